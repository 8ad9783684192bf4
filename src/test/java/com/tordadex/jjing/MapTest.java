/*
 * Robolectric tests for the map tab, the address search screen, the distance text in its adapter,
 * the place screen and SearchAddressApi's place searches. Positions enter through the shadow
 * LocationManager via fix and feed, replies come from TestSupport's server, and later results are
 * polled with TestSupport.await. Paid access is switched on by caching a LoginVO whose MAP_VR
 * feature expires an hour ahead; without it, zooming too far or opening a panorama brings up
 * PayDialog. Search replies arrive as SearchBaiduPoiEvent posts, caught by the Results subscriber.
 */
package com.tordadex.jjing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.tordadex.jjing.activity.PoiActivity;
import com.tordadex.jjing.activity.SearchAddressActivity;
import com.tordadex.jjing.activity.WebBaiduActivity;
import com.tordadex.jjing.activity.xmyMainActivity;
import com.tordadex.jjing.adapter.SearchAddressAdapter;
import com.tordadex.jjing.api.SearchAddressApi;
import com.tordadex.jjing.base.BaseApplication;
import com.tordadex.jjing.bean.CacheConfig;
import com.tordadex.jjing.bean.PoiBean;
import com.tordadex.jjing.dialog.PayDialog;
import com.tordadex.jjing.event.SearchBaiduPoiEvent;
import com.tordadex.net.CacheUtils;
import com.tordadex.net.common.vo.LoginVO;
import com.tordadex.net.util.GsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The map tab, the address search, the place screen, the place search calls. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts the server and grants location first. It then puts a new PoiBean in the
        // shared static MY_LOCATION, so a position set by an earlier test does not carry over.
        TestSupport.startServer();
        TestSupport.grantLocation();
        BaseApplication.MY_LOCATION = new PoiBean();
    }

    static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Accuracy and a current timestamp make the fix a complete, recent GPS reading.
        location.setAccuracy(12f);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    static void feed(Location location) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The provider is switched on before the location is simulated, so the fix goes to
        // listeners of the GPS provider.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(location);
    }

    @Test
    public void mapTabCentresOnTheFirstFixAndLimitsZoomForUnpaidUsers() {
        xmyMainActivity main = Robolectric.buildActivity(xmyMainActivity.class).setup().get();
        BaiduMap map = ((MapView) main.findViewById(R.id.map)).getMap();
        feed(fix(39.9151, 116.4039));
        // The map recentres only after the fix is handled, so the test waits for the exact
        // latitude instead of reading at once.
        TestSupport.await(() -> map.getMapStatus().target.latitude == 39.9151);
        assertEquals(14f, map.getMapStatus().zoom, 0);
        assertEquals(116.4039, BaseApplication.MY_LOCATION.getLongitude(), 0);
        // The fix carries no address, so city and address come from a look-up of the fed point.
        assertEquals("北京市", CacheConfig.getCity());
        assertEquals("北京市东城区长安街", BaseApplication.MY_LOCATION.getAddress());

        // From the starting zoom of 14, four presses reach 18 with no dialog. The fifth press ends
        // at 15 with PayDialog shown, so 18 is the highest zoom a user without MAP_VR keeps here.
        for (int i = 0; i < 4; i++) {
            main.findViewById(R.id.ivZoomIn).performClick();
        }
        assertEquals(18f, map.getMapStatus().zoom, 0);
        assertNull(ShadowDialog.getLatestDialog());
        main.findViewById(R.id.ivZoomIn).performClick();
        assertEquals(15f, map.getMapStatus().zoom, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayDialog);

        // Each press toggles the map type, 1 to 2 and back.
        main.findViewById(R.id.ivMapType).performClick();
        assertEquals(2, map.getMapType());
        main.findViewById(R.id.ivMapType).performClick();
        assertEquals(1, map.getMapType());

        // the map tab's view recreated locates again
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("f1");
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        feed(fix(31.2397, 121.4998));
        TestSupport.await(() -> BaseApplication.MY_LOCATION.getLatitude() == 31.2397);
    }

    @Test
    public void addressSearchListsPlacesOfTheCityAndKeepsHistory() {
        // City, history and position are set before the activity is built, because the screen
        // reads them at creation. That yields two history rows and distances measured from this
        // point.
        CacheConfig.setCity("北京市");
        CacheConfig.setSearchHistoryKeyword(Arrays.asList("西湖", "外滩"));
        BaseApplication.MY_LOCATION.setLatitude(39.908722);
        BaseApplication.MY_LOCATION.setLongitude(116.397496);
        SearchAddressActivity activity = Robolectric.buildActivity(SearchAddressActivity.class).setup().get();
        ListView history = activity.findViewById(R.id.list_history);
        assertEquals(2, history.getAdapter().getCount());
        // The close button on row 0 removes 西湖 from both the cached history and the adapter,
        // leaving 外滩.
        history.getAdapter().getView(0, null, history).findViewById(R.id.btn_close).performClick();
        assertEquals(Arrays.asList("外滩"), CacheConfig.getSearchHistoryKeyword());
        assertEquals(1, history.getAdapter().getCount());

        ((EditText) activity.findViewById(R.id.edit_search)).setText("天安门");
        ListView results = activity.findViewById(R.id.list_result);
        TestSupport.await(() -> results.getAdapter() != null && results.getAdapter().getCount() == 2);
        View first = results.getAdapter().getView(0, null, results);
        assertEquals("天安门", ((TextView) first.findViewById(R.id.text_name)).getText().toString());
        // The distance from MY_LOCATION to the result is shown in metres.
        assertEquals("901米", ((TextView) first.findViewById(R.id.text_info)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.llHistoryContainer).getVisibility());
        // A searched keyword goes to the head of the history, and the history block is hidden
        // while results show.
        assertEquals("天安门", CacheConfig.getSearchHistoryKeyword().get(0));

        // A result click opens PoiActivity with the chosen place as the parcelable poiBean extra.
        results.performItemClick(first, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PoiActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("天安门", ((PoiBean) intent.getParcelableExtra("poiBean")).getName());

        ((EditText) activity.findViewById(R.id.edit_search)).setText("没有这个地方");
        TestSupport.await(() -> "未搜索到相关信息，换个关键词试试".equals(ShadowToast.getTextOfLatestToast()));

        // Clearing asks first. Only the dialog's positive button empties the history, which may
        // finish after the click returns, hence the wait.
        activity.findViewById(R.id.tvClearAll).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> CacheConfig.getSearchHistoryKeyword().isEmpty());
    }

    @Test
    public void distanceTextIsMetresWholeKilometresOrHidden() {
        // A bare Activity is enough as the adapter's context.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BaseApplication.MY_LOCATION.setLatitude(39.9);
        BaseApplication.MY_LOCATION.setLongitude(116.4);
        // Distances from 39.9,116.4 along the meridian: 0 m hides the text, and 0.001 degree is
        // about 111 m. 0.0225 degree is about 2.5 km but shows as 2公里, so kilometres drop the
        // fraction rather than round.
        String[] expected = {"", "111米", "2公里"};
        double[] latitudes = {39.9, 39.901, 39.9225};
        List<PoiBean> places = new ArrayList<>();
        for (int i = 0; i < latitudes.length; i++) {
            PoiBean poi = new PoiBean();
            poi.setName("点" + i);
            poi.setLatitude(latitudes[i]);
            poi.setLongitude(116.4);
            places.add(poi);
        }
        SearchAddressAdapter adapter = new SearchAddressAdapter(host, places);
        View row = null;
        for (int i = 0; i < latitudes.length; i++) {
            // Row 0 hides the text, so reusing that row for row 1 checks that getView shows it
            // again.
            row = adapter.getView(i, row, null); // each place reuses the row of the one before
            TextView info = row.findViewById(R.id.text_info);
            assertEquals(expected[i], info.getVisibility() == View.GONE ? "" : info.getText().toString());
        }
        // Setting the adapter's own list back keeps all three places.
        adapter.setList(adapter.getList());
        assertEquals(3, adapter.getCount());
    }

    /**
     * One fixed place shared by the place screen and navigation tests.
     */
    static PoiBean tiananmen() {
        PoiBean poi = new PoiBean();
        poi.setName("天安门");
        poi.setAddress("北京市东城区长安街");
        poi.setLatitude(39.915119);
        poi.setLongitude(116.403963);
        return poi;
    }

    @Test
    public void placeScreenShowsThePanoramaAndOpensItForPaidUsersOnly() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PoiActivity.startIntent(host, tiananmen(), false);
        PoiActivity activity = Robolectric.buildActivity(PoiActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        BaiduMap map = ((MapView) activity.findViewById(R.id.map)).getMap();
        // The place screen centres on the place at zoom 12, with a single overlay for it.
        assertEquals(39.915119, map.getMapStatus().target.latitude, 0);
        assertEquals(12f, map.getMapStatus().zoom, 0);
        assertEquals(1, map.getOverlays().size());
        // The info window appears only after an asynchronous panorama look-up, so its presence is
        // awaited.
        TestSupport.await(() -> map.getInfoWindow() != null);
        View card = activity.findViewById(R.id.panoramaInclude);
        assertEquals("天安门", ((TextView) card.findViewById(R.id.title)).getText().toString());
        assertTrue(card.hasOnClickListeners());

        // Without MAP_VR a card click shows PayDialog and starts nothing.
        card.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The cached login grants MAP_VR until an hour from now (3_600_000 ms), which the next
        // click checks.
        CacheUtils.setLoginData(GsonUtil.fromJson("{\"userName\":\"vip\",\"features\":[{\"feature\":\"MAP_VR\",\"expireTime\":"
                + (System.currentTimeMillis() + 3_600_000) + "}]}", LoginVO.class));
        map.getInfoWindow().performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebBaiduActivity.class.getName(), intent.getComponent().getClassName());
        // The viewer receives 39.92148,116.41034 within 0.0001, not the place's own
        // 39.915119,116.403963. The info window therefore passes a coordinate that differs from
        // the raw one.
        assertEquals(39.92148, intent.getDoubleExtra("latitude", 0), 0.0001);
        assertEquals(116.41034, intent.getDoubleExtra("longitude", 0), 0.0001);
        WebBaiduActivity viewer = Robolectric.buildActivity(WebBaiduActivity.class, intent).setup().get();
        LinearLayout web = viewer.findViewById(R.id.web_layout);
        // The viewer adds its WebView only after its own look-up, then loads a URL ending with
        // that panorama id.
        TestSupport.await(() -> web.getChildCount() == 1);
        assertTrue(shadowOf((WebView) web.getChildAt(0)).getLastLoadedUrl().endsWith("&pid=09002200011601080929428966C"));
    }

    @Test
    public void navigationListsTheInstalledMapApps() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PoiActivity.startIntent(host, tiananmen(), false);
        PoiActivity activity = Robolectric.buildActivity(PoiActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        activity.findViewById(R.id.ivNavi).performClick();
        // With no app able to take the navigation intent, the screen shows a toast instead of a
        // dialog.
        assertEquals("未安装可导航的地图应用", ShadowToast.getTextOfLatestToast());

        // A component with a VIEW filter in the DEFAULT category for the baidumap scheme lets the
        // package manager resolve that intent. It then counts as an installed navigation app.
        ComponentName baidu = new ComponentName("com.baidu.BaiduMap", "com.baidu.BaiduMap.Navi");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("baidumap");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(baidu);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(baidu, filter);
        activity.findViewById(R.id.ivNavi).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, dialog.getListView().getAdapter().getCount());
        assertEquals("百度地图", dialog.getListView().getAdapter().getItem(0));
        shadowOf(dialog.getListView()).performItemClick(0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The started URI carries the place's own coordinates, 39.915119 and 116.403963, as the
        // destination.
        assertTrue(started.getDataString().startsWith("baidumap://map/direction?destination=latlng:39.915119,116.403963"));
    }

    @Test
    public void placeScreenPullsUnpaidUsersBackPastZoom17() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PoiActivity.startIntent(host, tiananmen(), false);
        PoiActivity activity = Robolectric.buildActivity(PoiActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        BaiduMap map = ((MapView) activity.findViewById(R.id.map)).getMap();
        // Starting at 12, six presses go past 17; the map ends back at 12 and PayDialog is shown.
        for (int i = 0; i < 6; i++) {
            activity.findViewById(R.id.ivZoomIn).performClick();
        }
        assertEquals(12f, map.getMapStatus().zoom, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayDialog);
    }

    public static class Results {
        /**
         * With the default thread mode EventBus calls onEvent on the posting thread. That may not
         * be the test thread polling in await, hence volatile.
         */
        public volatile SearchBaiduPoiEvent event;

        @Subscribe
        public void onEvent(SearchBaiduPoiEvent received) {
            event = received;
        }
    }

    @SuppressWarnings("unchecked")
    private static List<PoiBean> places(Results results) {
        // The response data is untyped, so the list is cast without a check.
        return (List<PoiBean>) results.event.response.getData();
    }

    @Test
    public void placeSearchCallsPostPlacesOrFailure() {
        Results results = new Results();
        EventBus.getDefault().register(results);
        try {
            // The Shanghai city search succeeds, with 上海外滩 first at latitude 31.240213.
            SearchAddressApi.searchPoiInCityByBaidu("外滩", "上海", 0, 10, new SearchBaiduPoiEvent());
            TestSupport.await(() -> results.event != null);
            assertTrue(results.event.success);
            assertEquals("上海外滩", places(results).get(0).getName());
            assertEquals(31.240213, places(results).get(0).getLatitude(), 0);

            // Each call starts from a cleared event, so await waits for that call's own post.
            results.event = null;
            // The same keyword in Beijing fails and carries search as its result.
            SearchAddressApi.searchPoiInCityByBaidu("外滩", "北京", 0, 10, new SearchBaiduPoiEvent());
            TestSupport.await(() -> results.event != null);
            assertFalse(results.event.success);
            assertEquals("search", results.event.result);

            results.event = null;
            SearchAddressApi.searchBaiduWorldApi(true, "埃菲尔", "0", new SearchBaiduPoiEvent());
            TestSupport.await(() -> results.event != null);
            assertTrue(results.event.success);
            assertTrue(places(results).get(0).isWorld());
            assertEquals("巴黎", places(results).get(0).getCity());

            results.event = null;
            // Page 1 of a world search fails because the only place is on page 0.
            SearchAddressApi.search(true, "埃菲尔", null, 1, 10, new SearchBaiduPoiEvent());
            TestSupport.await(() -> results.event != null);
            assertFalse(results.event.success); // the one place is on page 0

            results.event = null;
            // This failure still carries an empty list rather than null, so places() can be read.
            SearchAddressApi.searchBaiduWorldApi(false, "埃菲尔", "北京市", new SearchBaiduPoiEvent());
            TestSupport.await(() -> results.event != null);
            assertFalse(results.event.success);
            assertTrue(places(results).isEmpty());
        } finally {
            // EventBus.getDefault() is process-wide, so the subscriber is removed even when an
            // assertion fails.
            EventBus.getDefault().unregister(results);
        }
    }
}
