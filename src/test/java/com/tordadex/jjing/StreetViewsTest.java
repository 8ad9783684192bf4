/*
 * Robolectric tests for the home tab's three sections and their more buttons, the paged domestic
 * list, the spot search, the viewer each spot type opens, the Baidu viewer found by coordinates,
 * the PayDialog flow, and the sort and coordinate helpers. Replies come from TestSupport's server.
 * Several tests stop it with ReplacementServer.stopRunning to force the network-error path, then
 * restart it in finally so later steps and tests still reach it. Asynchronous results are polled
 * with TestSupport.await, and started activities are read one at a time with next.
 */
package com.tordadex.jjing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tordadex.jjing.activity.SearchVistaActivity;
import com.tordadex.jjing.activity.VistaActivity;
import com.tordadex.jjing.activity.WebBaiduActivity;
import com.tordadex.jjing.activity.WebGoogleActivity;
import com.tordadex.jjing.activity.WebVrActivity;
import com.tordadex.jjing.activity.xmyMainActivity;
import com.tordadex.jjing.adapter.AdapterJiejing;
import com.tordadex.jjing.adapter.AdapterVista;
import com.tordadex.jjing.adapter.AdapterVr;
import com.tordadex.jjing.dialog.PayDialog;
import com.tordadex.jjing.fragment.VistaFragment;
import com.tordadex.jjing.util.Constant;
import com.tordadex.jjing.util.DataSortUtil;
import com.tordadex.jjing.util.StreetUtils;
import com.tordadex.net.CacheUtils;
import com.tordadex.net.common.vo.LoginVO;
import com.tordadex.net.common.vo.ScenicSpot;
import com.tordadex.net.constants.FeatureEnum;
import com.tordadex.net.event.PayResultEvent;
import com.tordadex.net.util.GsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import replacement.server.ReplacementServer;

/** The home tab, the lists, the search, opening a spot, the pay dialog. */
@RunWith(RobolectricTestRunner.class)
public class StreetViewsTest {

    @Before
    public void setUp() throws Exception {
        // Only the server is needed here; no location is used.
        TestSupport.startServer();
    }

    private static int count(Activity activity, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(id)).getAdapter();
        // -1 stands for no adapter yet, so an awaited count cannot match before the list is wired.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    private static Intent next(Activity activity) {
        // Takes the oldest started intent off the shadow's queue, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeTabFillsThreeSectionsAndMoreOpensTheLists() {
        xmyMainActivity main = Robolectric.buildActivity(xmyMainActivity.class).setup().get();
        // The counts 2, 3 and 2 are the section sizes from the server's replies.
        TestSupport.await(() -> count(main, R.id.recyclerviewVista) == 2 && count(main, R.id.recyclerviewVr) == 3
                && count(main, R.id.recyclerviewGlobal) == 2);
        // More buttons paired with the list index they pass to VistaActivity: global is 1 and VR
        // is 2.
        int[][] more = {{R.id.vistaMore, 0}, {R.id.globalMore, 1}, {R.id.vrMore, 2}};
        // Drains any intent started during launch, so each read below belongs to its click.
        next(main);
        for (int[] button : more) {
            main.findViewById(button[0]).performClick();
            Intent intent = next(main);
            assertEquals(VistaActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(button[1], intent.getIntExtra("index", -1));
        }

        // a first batch appended before any list is set
        List<ScenicSpot> batch = Arrays.asList(spot("长城航拍", "https://example.org/pano/0", false));
        // These adapters are built with null and fed addList before any setList. A total of 3
        // means each kept the one spot.
        AdapterVista vista = new AdapterVista(null);
        vista.addList(batch);
        AdapterVr vr = new AdapterVr(null);
        vr.addList(batch);
        AdapterJiejing jiejing = new AdapterJiejing(null);
        jiejing.addList(batch);
        assertEquals(3, vista.getItemCount() + vr.getItemCount() + jiejing.getItemCount());
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (ScenicSpot spot : ((AdapterVista) list.getAdapter()).getList()) {
            // A trailing * marks a VIP spot, so order checks also show where the paid spots sit.
            titles.add(spot.getTitle() + (spot.isVip() ? "*" : ""));
        }
        return titles;
    }

    @Test
    public void domesticListPagesAndRecoversAfterAFailure() {
        Intent intent = new Intent().putExtra("index", 0);
        // The class name is set on the intent by hand before the activity is built from it.
        VistaActivity activity = Robolectric.buildActivity(VistaActivity.class, intent.setClassName("com.tordadex.jjing", VistaActivity.class.getName())).setup().get();
        // VistaFragment1 is the tag of the fragment shown for index 0.
        VistaFragment fragment = (VistaFragment) activity.getSupportFragmentManager().findFragmentByTag("VistaFragment1");
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerview);
        SmartRefreshLayout refresh = fragment.requireView().findViewById(R.id.refresh_layout);
        // The first page holds 10 spots.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("国内街景", ((TextView) activity.findViewById(R.id.tvTitleCenter)).getText().toString());
        // free spots first, in the server's order
        assertEquals(Arrays.asList("故宫博物院", "颐和园", "西湖", "外滩", "鼓浪屿", "张家界", "天坛公园*", "八达岭长城*",
                "黄山*", "布达拉宫*"), titles(list));

        // With false the list grows from 10 to 12, so false loads the next page; true reloads the
        // first.
        TestSupport.pull(refresh, false);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 12);
        // After the merge, 兵马俑 sits at 6 and 九寨沟* last. The combined list therefore keeps free
        // spots before VIP ones across pages, not page by page.
        assertEquals("兵马俑", titles(list).get(6));
        assertEquals("九寨沟*", titles(list).get(11));

        TestSupport.pull(refresh, false);
        // A third page has nothing, so a toast shows and the count stays 12.
        TestSupport.await(() -> "没有更多街景数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, list.getAdapter().getItemCount());

        // With the server down a refresh shows the network toast. The server comes back in finally
        // even if the wait fails.
        ReplacementServer.stopRunning();
        try {
            TestSupport.pull(refresh, true);
            TestSupport.await(() -> "网络错误，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestSupport.startServerQuietly();
        }
        // After the failure a refresh loads the first page again, back to 10.
        TestSupport.pull(refresh, true);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 10);

        activity.findViewById(R.id.search).performClick();
        Intent search = next(activity);
        assertEquals(SearchVistaActivity.class.getName(), search.getComponent().getClassName());
        // The search screen is given type 0, the same index this list was opened with.
        assertEquals(0, search.getIntExtra("type", -1));
    }

    @Test
    public void searchRefusesAnEmptyKeywordAndShowsHitsOrTheEmptyView() {
        Intent intent = new Intent().setClassName("com.tordadex.jjing", SearchVistaActivity.class.getName()).putExtra("type", 2);
        SearchVistaActivity activity = Robolectric.buildActivity(SearchVistaActivity.class, intent).setup().get();
        EditText keyword = activity.findViewById(R.id.et_search);
        // With the field empty the search shows a toast and gives no results.
        activity.findViewById(R.id.btn_search).performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        keyword.setText("桂林");
        activity.findViewById(R.id.btn_search).performClick();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        // Hits show the content view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content).getVisibility());

        keyword.setText("没有这个地方");
        activity.findViewById(R.id.btn_search).performClick();
        // No hits switch the empty view on and the content off, with a toast.
        TestSupport.await(() -> activity.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.content).getVisibility());
        assertEquals("没有搜索到街景", ShadowToast.getTextOfLatestToast());

        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        keyword.setText("桂林");
        ReplacementServer.stopRunning();
        try {
            activity.findViewById(R.id.btn_search).performClick();
            TestSupport.await(() -> "网络错误，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestSupport.startServerQuietly();
        }
        // The refresh after the restart repeats the 桂林 search and its one hit.
        TestSupport.pull(refresh, true);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 1);

        // a new keyword goes out while a load-more is pending, and the load-more's reply is ignored
        TestSupport.pull(refresh, false);
        keyword.setText("喀纳斯");
        activity.findViewById(R.id.btn_search).performClick();
        TestSupport.await(() -> titles(list).equals(Arrays.asList("喀纳斯*")));
    }

    private static ScenicSpot spot(String title, String url, boolean vip) {
        // Title and url go into the JSON unescaped, so they must hold no quote or backslash.
        return GsonUtil.fromJson("{\"title\":\"" + title + "\",\"url\":\"" + url + "\",\"vip\":" + vip + "}", ScenicSpot.class);
    }

    @Test
    public void eachTypeOpensItsViewerOnTheSpotsUrl() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Types 0 and 3 both open the Baidu viewer, 1 the Google one and 2 the VR one.
        Class<?>[] viewers = {WebBaiduActivity.class, WebGoogleActivity.class, WebVrActivity.class, WebBaiduActivity.class};
        for (int type = 0; type < 4; type++) {
            Constant.goToStreetView(host, type, spot("景点" + type, "https://example.org/pano/" + type, false));
            Intent intent = next(host);
            assertEquals(viewers[type].getName(), intent.getComponent().getClassName());
            // Every entry in viewers is an Activity subclass, which the unchecked cast relies on.
            Activity viewer = (Activity) Robolectric.buildActivity((Class<? extends Activity>) viewers[type], intent).setup().get();
            WebView web = (WebView) ((LinearLayout) viewer.findViewById(R.id.web_layout)).getChildAt(0);
            // The viewer loads the spot's url unchanged and shows its title.
            assertEquals("https://example.org/pano/" + type, shadowOf(web).getLastLoadedUrl());
            assertEquals("景点" + type, ((TextView) viewer.findViewById(R.id.tv_title)).getText().toString());
        }
    }

    @Test
    public void baiduViewerByCoordinatesLoadsThePanoramaTheLookUpFinds() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The point is converted from the COMMON coordinate type before being passed. The look-up
        // then yields the same panorama id the place screen test expects.
        LatLng converted = new CoordinateConverter().from(CoordinateConverter.CoordType.COMMON).coord(new LatLng(39.915119, 116.403963)).convert();
        WebBaiduActivity.startMe(host, converted.latitude, converted.longitude);
        WebBaiduActivity viewer = Robolectric.buildActivity(WebBaiduActivity.class, next(host)).setup().get();
        LinearLayout web = viewer.findViewById(R.id.web_layout);
        TestSupport.await(() -> web.getChildCount() == 1);
        assertTrue(shadowOf((WebView) web.getChildAt(0)).getLastLoadedUrl().endsWith("&pid=09002200011601080929428966C"));

        ReplacementServer.stopRunning();
        try {
            // With the server down the look-up fails: a toast shows and no WebView is added.
            WebBaiduActivity.startMe(host, 31.2451, 121.5063);
            WebBaiduActivity failing = Robolectric.buildActivity(WebBaiduActivity.class, next(host)).setup().get();
            TestSupport.await(() -> "加载街景出错".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, ((LinearLayout) failing.findViewById(R.id.web_layout)).getChildCount());
        } finally {
            TestSupport.startServerQuietly();
        }
    }

    public static class PayResults {
        /**
         * With the default thread mode EventBus delivers on the posting thread, not necessarily
         * the polling test thread, hence volatile.
         */
        public volatile PayResultEvent event;

        @Subscribe
        public void onPayResult(PayResultEvent received) {
            event = received;
        }
    }

    @Test
    public void vipSpotAsksUnpaidUsersToPayAndTheOrderStaysUnpaid() {
        xmyMainActivity main = Robolectric.buildActivity(xmyMainActivity.class).setup().get();
        RecyclerView vista = main.findViewById(R.id.recyclerviewVista);
        TestSupport.await(() -> count(main, R.id.recyclerviewVista) == 2);
        // Drains the launch intent, so the later null check sees only this test's clicks.
        next(main);
        // Row 1 is the VIP spot 天坛公园, so an unpaid click opens PayDialog.
        TestSupport.clickRow(vista, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PayDialog);
        RecyclerView products = dialog.findViewById(R.id.rvProducts);
        // Products load after the dialog shows; three are expected.
        TestSupport.await(() -> products.getAdapter().getItemCount() == 3);
        TestSupport.clickRow(products, 0);
        TextView price = TestSupport.row(products, 0).findViewById(R.id.tv_current_price);
        // Row 0 shows 10 and row 1 shows 58.8 as current price; tvMarker is visible on row 0 only.
        assertEquals("10", price.getText().toString());
        TextView yearly = TestSupport.row(products, 1).findViewById(R.id.tv_current_price);
        assertEquals("58.8", yearly.getText().toString());
        assertEquals(View.VISIBLE, TestSupport.row(products, 0).findViewById(R.id.tvMarker).getVisibility());
        assertEquals(View.GONE, TestSupport.row(products, 1).findViewById(R.id.tvMarker).getVisibility());

        PayResults results = new PayResults();
        EventBus.getDefault().register(results);
        try {
            // The pay attempt posts a PayResultEvent with paid false. As a result a toast shows,
            // MAP_VR stays unusable and no spot opens.
            dialog.findViewById(R.id.btnPay).performClick();
            TestSupport.await(() -> results.event != null);
        } finally {
            EventBus.getDefault().unregister(results);
        }
        assertFalse(results.event.paid);
        assertEquals("支付未完成，会员未开通", ShadowToast.getTextOfLatestToast());
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
        assertNull(next(main));

        // a user made paid here opens the VIP spot
        CacheUtils.setLoginData(GsonUtil.fromJson("{\"userName\":\"vip\",\"features\":[{\"feature\":\"MAP_VR\",\"expireTime\":"
                + (System.currentTimeMillis() + 3_600_000) + "}]}", LoginVO.class));
        // After caching a login with MAP_VR for an hour, the same row opens the Baidu viewer with
        // the spot's title.
        TestSupport.clickRow(vista, 1);
        Intent opened = next(main);
        assertEquals(WebBaiduActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("天坛公园", opened.getStringExtra("title"));
    }

    @Test
    public void sortAndProjectionRules() {
        List<ScenicSpot> spots = new ArrayList<>(Arrays.asList(spot("a", "", true), spot("b", "", false),
                spot("c", "", true), spot("d", "", false)));
        // Free spots move before VIP ones and each group keeps its order, giving b, d, a, c.
        DataSortUtil.sortList(spots);
        List<String> order = new ArrayList<>();
        for (ScenicSpot spot : spots) {
            order.add(spot.getTitle());
        }
        assertEquals(Arrays.asList("b", "d", "a", "c"), order);

        // Arguments are longitude, then latitude; 116.404,39.915 gives x 12958175.00 and y
        // 4825923.77.
        Map<String, Double> beijing = StreetUtils.convertLL2MC(116.404, 39.915);
        assertEquals(12958175.00, beijing.get("x"), 0.01);
        assertEquals(4825923.77, beijing.get("y"), 0.01);
        // A western, southern point gives negative x and y, so the signs follow the hemisphere.
        Map<String, Double> south = StreetUtils.convertLL2MC(-73.985130, -33.9);
        assertTrue(south.get("x") < 0 && south.get("y") < 0);
    }
}
