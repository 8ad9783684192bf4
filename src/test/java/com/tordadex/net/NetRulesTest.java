/*
 * Tests CacheUtils' pay, login and feature-expiry rules, the PublicUtil conversions, and the
 * StreetViewDataUtils requests to the replacement server. Those requests answer asynchronously by
 * posting events on the default EventBus. Collector is registered to catch them, and the test
 * polls it through TestSupport.await.
 */
package com.tordadex.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tordadex.jjing.TestSupport;
import com.tordadex.jjing.api.StreetViewDataUtils;
import com.tordadex.jjing.event.BaseMessageEvent;
import com.tordadex.jjing.event.StreetMessageEvent;
import com.tordadex.net.common.vo.LoginVO;
import com.tordadex.net.common.vo.Panorama;
import com.tordadex.net.common.vo.StreetView;
import com.tordadex.net.constants.FeatureEnum;
import com.tordadex.net.util.GsonUtil;
import com.tordadex.net.util.PublicUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** The net library's rules, and the street-view data calls against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class NetRulesTest {
    /**
     * The Robolectric application, whose manifest metadata PublicUtil.metadata reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A login whose single feature, MAP_VR, expires at the given epoch milliseconds. The test
     * passes one minute before or after now.
     */
    static LoginVO loginWithFeature(long expireTime) {
        return GsonUtil.fromJson("{\"userName\":\"u1\",\"features\":[{\"feature\":\"MAP_VR\",\"expireTime\":"
                + expireTime + "}]}", LoginVO.class);
    }

    @Test
    public void payAndFeatureRules() {
        // Before any server config arrives, paying counts as needed. An is_need_pay of "0" turns
        // that off.
        assertTrue("paying is asked for until the server says otherwise", CacheUtils.isNeedPay());
        CacheUtils.setConfigs(Collections.singletonMap("is_need_pay", "0"));
        assertFalse(CacheUtils.isNeedPay());

        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
        CacheUtils.setLoginData(loginWithFeature(System.currentTimeMillis() - 60_000));
        assertTrue(CacheUtils.isLogin());
        assertFalse("an expired feature is not usable", CacheUtils.canUse(FeatureEnum.MAP_VR));
        CacheUtils.setLoginData(loginWithFeature(System.currentTimeMillis() + 60_000));
        assertTrue(CacheUtils.canUse(FeatureEnum.MAP_VR));

        CacheUtils.setUserNamePassword("u1", "secret1");
        // Logging out clears the login state and the stored password, but getLoginData still
        // returns an object, and config lookups fall back to the default given.
        CacheUtils.exitLogin();
        assertFalse(CacheUtils.isLogin());
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
        assertEquals("", CacheUtils.getUserPassword().getPassword());
        assertNotNull(CacheUtils.getLoginData());
        assertEquals("fallback", CacheUtils.getLoginData().getConfig("app_download_url", "fallback"));
    }

    @Test
    public void publicUtilConversions() {
        // 0.391° is 23.46', that is 23' and 27.60". For -33.866666666 the seconds come to about
        // 59.99999", and the expected text shows them carried into 52'0.00" instead of 51'60.00".
        assertEquals("116°23'27.60\"", PublicUtil.latLongitudeTransition(116.391));
        assertEquals("-33°52'0.00\"", PublicUtil.latLongitudeTransition(-33.866666666));
        // In both cases the half rounds up, to 1.35 and 1.3.
        assertEquals(1.35, PublicUtil.round(1.345, 2), 0);
        assertEquals(1.3, PublicUtil.round(1.25, 1), 0);
        // A metadata key that does not exist gives an empty string, not null.
        assertEquals("", PublicUtil.metadata(context, "NO_SUCH_KEY"));
        assertEquals("10000", PublicUtil.metadata(context, "KEFU_QQ"));
    }

    public static class Collector {
        /**
         * Volatile, so a value written on whatever thread EventBus delivers on is seen by the
         * polling loop in await.
         */
        public volatile BaseMessageEvent event;

        @Subscribe
        public void onEvent(StreetMessageEvent.StreetViewListMessageEvent received) {
            event = received;
        }

        @Subscribe
        public void onEvent(StreetMessageEvent.PanoramaListMessageEvent received) {
            event = received;
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void streetViewDataCallsPostTheServersPage() throws Exception {
        TestSupport.startServer();
        Collector collector = new Collector();
        // Registered before the requests so no reply is missed, and unregistered in finally even
        // when an assertion fails.
        EventBus.getDefault().register(collector);
        try {
            StreetViewDataUtils.getPanoramas("", false, 0, 4, new StreetMessageEvent.PanoramaListMessageEvent());
            TestSupport.await(() -> collector.event != null);
            assertTrue(collector.event.success);
            List<Panorama> panoramas = ((PagedList<Panorama>) collector.event.response.getData()).getContent();
            assertEquals(4, panoramas.size());
            assertEquals("天安门", panoramas.get(0).getTitle());

            // Reset so the next await waits for the second reply instead of passing on the first.
            collector.event = null;
            StreetViewDataUtils.getStreetList("", true, 1, 5, new StreetMessageEvent.StreetViewListMessageEvent());
            TestSupport.await(() -> collector.event != null);
            StreetMessageEvent.StreetViewListMessageEvent event = (StreetMessageEvent.StreetViewListMessageEvent) collector.event;
            assertTrue(event.international);
            List<StreetView> streets = ((PagedList<StreetView>) event.response.getData()).getContent();
            // Pages are counted from 0: page 1 of size 5 over 7 streets holds items 6 and 7, so 7
            // - 5 = 2.
            assertEquals("the second page of 7 world streets holds 2", 2, streets.size());
            assertEquals("东京塔", streets.get(0).getTitle());
        } finally {
            EventBus.getDefault().unregister(collector);
        }
    }
}
