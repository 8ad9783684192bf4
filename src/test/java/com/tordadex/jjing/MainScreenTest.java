package com.tordadex.jjing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.tordadex.jjing.activity.ProtocolActivity;
import com.tordadex.jjing.activity.xmyMainActivity;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.robolectric.Shadows.shadowOf;

/** The tabs and back, the local web server, the agreement texts. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private ActivityController<xmyMainActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        controller = Robolectric.buildActivity(xmyMainActivity.class).setup();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private TextView text(int id) {
        return controller.get().findViewById(id);
    }

    @Test
    public void tabsMoveThePagerAndColourTheirMenu() {
        ViewPager2 pager = controller.get().findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        // Pairs of menu view id and the pager page it should select. The list ends on menu2, page
        // 0, so the loop leaves the pager where it started.
        int[][] menus = {{R.id.menu1, 1}, {R.id.menu3, 2}, {R.id.menu4, 3}, {R.id.menu2, 0}};
        TextView[] labels = {text(R.id.tvMenu1), text(R.id.tvMenu3), text(R.id.tvMenu4), text(R.id.tvMenu2)};
        for (int i = 0; i < menus.length; i++) {
            controller.get().findViewById(menus[i][0]).performClick();
            assertEquals(menus[i][1], pager.getCurrentItem());
            // Each click tints its own label, the one at the same index i.
            assertEquals(Color.parseColor("#295FF3"), labels[i].getCurrentTextColor());
        }
        // the current tab again changes nothing
        text(R.id.tvMenu1).setTextColor(Color.BLACK);
        // menu2 is already current after the loop, so tvMenu1 staying black shows the click did
        // not run the recolouring again.
        controller.get().findViewById(R.id.menu2).performClick();
        assertEquals(Color.BLACK, text(R.id.tvMenu1).getCurrentTextColor());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void backTwiceWithinOneAndAHalfSecondsLeaves() {
        controller.get().onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        // The first press only shows the toast. The second follows at once, well inside the one
        // and a half seconds, so the activity finishes.
        assertFalse(controller.get().isFinishing());
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }

    private static String[] get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:9997" + path).openConnection();
        try (InputStream in = connection.getInputStream();
             Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            return new String[]{connection.getContentType(), scanner.next()};
        }
    }

    @Test
    public void localWebServerServesAssetsAndAnswersMissingOnes() throws Exception {
        String[] index = get("/");
        assertEquals("text/html", index[0]);
        assertTrue(index[1].contains("<title>全景街景地图</title>"));
        // getInputStream throws for statuses of 400 and up. Reading this body therefore shows the
        // missing file is answered with a non-error status and the text Failed Html.
        assertEquals("Failed Html", get("/missing.css")[1]);
    }

    @Test
    public void agreementAndPrivacyTextsOpen() {
        String[] expected = {RuntimeEnvironment.getApplication().getString(R.string.user_agreement),
                RuntimeEnvironment.getApplication().getString(R.string.privacy_policy)};
        // Type 1 maps to expected[0] and the agreement title, type 2 to expected[1] and the
        // privacy title.
        for (int type = 1; type <= 2; type++) {
            ProtocolActivity.startIntent(controller.get(), type);
            // startIntent only queues the intent on the shadow. The ProtocolActivity is then built
            // from that same intent, so it reads the extras startIntent put.
            Intent intent = shadowOf(controller.get()).getNextStartedActivity();
            ProtocolActivity activity = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
            assertEquals(expected[type - 1], ((TextView) activity.findViewById(R.id.tvContent)).getText().toString());
            assertEquals(type == 1 ? "用户协议" : "隐私政策", ((TextView) activity.findViewById(R.id.tvTitleCenter)).getText().toString());
        }
    }
}
