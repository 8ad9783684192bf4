package com.tordadex.jjing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

/** J1: the splash, its privacy dialog and the way to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void firstLaunchConsentFetchesConfigsAndOpensMain() {
        ActivityController<xmyWelcomeActivity> controller = Robolectric.buildActivity(xmyWelcomeActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FirstDialog);
        dialog.findViewById(R.id.btnAgree).performClick();
        assertTrue((Boolean) SharePreferenceUtils.get("IS_READ_PRIVACY", false));
        TestSupport.await(() -> shadowOf(controller.get()).getNextStartedActivity() != null || controller.get().isFinishing());
        assertEquals("86", CacheUtils.getConfig("MAPVR_CHINA_ID", ""));
        assertTrue(controller.get().isFinishing());
    }
}
