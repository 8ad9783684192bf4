/*
 * Robolectric tests of the splash screen: the first-launch consent dialog, refusing it, and a
 * later launch that logs in with stored credentials. A server is started before each test. Consent
 * is kept in SharePreferenceUtils under "IS_READ_PRIVACY", and login state and configs live in
 * CacheUtils. Asynchronous steps are polled with TestSupport.await until the splash finishes, and
 * then its started intent is checked.
 */
package com.tordadex.jjing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.tordadex.jjing.activity.xmyMainActivity;
import com.tordadex.jjing.activity.xmyWelcomeActivity;
import com.tordadex.jjing.dialog.FirstDialog;
import com.tordadex.net.CacheUtils;
import com.tordadex.net.util.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The splash, its privacy dialog and the way to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void firstLaunchConsentFetchesConfigsAndOpensMain() {
        // setup runs create, start and resume, so the consent dialog is already showing on return.
        ActivityController<xmyWelcomeActivity> controller = Robolectric.buildActivity(xmyWelcomeActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FirstDialog);
        dialog.findViewById(R.id.btnAgree).performClick();
        // The consent flag is read straight after the click, before anything asynchronous happens;
        // the default of false stands for "never agreed".
        assertTrue((Boolean) SharePreferenceUtils.get("IS_READ_PRIVACY", false));
        TestSupport.await(controller.get()::isFinishing);
        // After the splash finishes, the config "MAPVR_CHINA_ID" is cached as the text "86".
        assertEquals("86", CacheUtils.getConfig("MAPVR_CHINA_ID", ""));
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(xmyMainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void refusingClosesWithoutStoringConsent() {
        ActivityController<xmyWelcomeActivity> controller = Robolectric.buildActivity(xmyWelcomeActivity.class).setup();
        // Refusing finishes the splash at once, so no await is needed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRefuse).performClick();
        assertTrue(controller.get().isFinishing());
        assertFalse((Boolean) SharePreferenceUtils.get("IS_READ_PRIVACY", false));
        // Null shows that no further screen was started.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void laterLaunchLogsInWithStoredCredentialsWithoutTheDialog() {
        TestSupport.register("launcher1", "abc123");
        // Stored consent and stored credentials together take the path without the dialog, logging
        // in automatically.
        SharePreferenceUtils.put("IS_READ_PRIVACY", true);
        CacheUtils.setUserNamePassword("launcher1", "abc123");
        ActivityController<xmyWelcomeActivity> controller = Robolectric.buildActivity(xmyWelcomeActivity.class).setup();
        // getLatestDialog may return null here; instanceof is false for null, so the check still
        // holds.
        assertFalse(ShadowDialog.getLatestDialog() instanceof FirstDialog);
        TestSupport.await(() -> controller.get().isFinishing());
        // The login comes from the stored credentials alone, since no form was filled in.
        assertTrue(CacheUtils.isLogin());
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(xmyMainActivity.class.getName(), next.getComponent().getClassName());
    }
}
