/*
 * Home screen that shows a Baidu map, gets GPS and location permission, runs a location client and
 * limits zooming for users who must pay. initViewObservable sets up the map, then on the very
 * first visit asks for location through getLocation, and on later visits hands initLocation to
 * PermissionUtil.jumpAwardLocationPermission. getLocation checks GPS and then calls
 * requestLocationPermission, whose consent path starts the client in initLocation before it calls
 * the caller's listener. Each fix goes to showLocation, which stores it in
 * BaseApplication.MY_LOCATION and CacheConfig but moves the map only on the first fix. The
 * listener field, mLocClient and isFirstLocation are shared by these calls and the lifecycle
 * methods.
 */
package com.tordadex.jjing.fragment;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ZoomControls;

import androidx.annotation.Nullable;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.LogUtils;
import com.tordadex.jjing.R;
import com.tordadex.jjing.activity.SearchAddressActivity;
import com.tordadex.jjing.base.BaseApplication;
import com.tordadex.jjing.base.BaseFragment;
import com.tordadex.jjing.bean.CacheConfig;
import com.tordadex.jjing.databinding.FragmentHomeBinding;
import com.tordadex.jjing.dialog.DialogTextViewBuilder;
import com.tordadex.jjing.dialog.PayDialog;
import com.tordadex.jjing.event.LocationPermissionAwardEventBus;
import com.tordadex.jjing.util.PermissionUtil;
import com.tordadex.net.CacheUtils;
import com.tordadex.net.constants.FeatureEnum;
import com.tordadex.net.util.SharePreferenceUtils;
import com.yingyongduoduo.ad.config.AdHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment<FragmentHomeBinding> implements View.OnClickListener {

    /**
     * Request code for the location settings screen; onActivityResult matches it to retry the
     * permission request once GPS is on.
     */
    private final int REQUEST_GPS_CODE = 2002;
    /**
     * Stays true until the first valid fix animates the map; after that, fixes only move the
     * location marker and leave the user's pan and zoom alone.
     */
    private boolean isFirstLocation = true;

    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    private PayDialog zoomPayDialog;
    /**
     * Set by each getLocation call so that onActivityResult can pass the latest caller's listener
     * to requestLocationPermission after the user returns from the GPS settings screen.
     */
    private PermissionUtil.OnGrantedListener listener;


    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_home;
    }


    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Below API 23 the GPS check is skipped and the permission request runs at once. When GPS is
     * off, only the dialog is shown and the method returns, so the listener gets neither consent
     * nor reject; choosing cancel does nothing at all.
     */
    private void getLocation(PermissionUtil.OnGrantedListener listener) {
        this.listener = listener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断GPS是否正常启动
            if (!isOpenGPS(context)) {
                new DialogTextViewBuilder.Builder(context, "提示", "您的GPS未打开，某些功能不能使用，请打开GPS", "打开").twoButton("取消").listener(new DialogTextViewBuilder.DialogOnClickListener() {
                    @Override
                    public void oneClick() {
                        // The result comes back to onActivityResult under REQUEST_GPS_CODE.
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_GPS_CODE);
                    }

                    @Override
                    public void twoClick() {

                    }
                }).build(false);
                return;
            }
        }
        requestLocationPermission(listener);
    }

    /**
     * 地图初始化
     */
    private void initMap() {
        viewBinding.tvMapGaodeNo.setVisibility(AdHelper.isShowGaodeNo() ? View.VISIBLE : View.GONE);
        viewBinding.tvMapGaodeNo.setText(AdHelper.getGaodeNo());
        mBaiduMap = viewBinding.map.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setIndoorEnable(false);//关闭室内图
        // This listener enforces the paid zoom limit in onMapStatusChangeFinish.
        mBaiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);//设置地图状态监听器
    }

    /**
     * 判断GPS是否打开
     *
     * @param context
     * @return
     */
    public static boolean isOpenGPS(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so a device with only network location enabled still
        // counts as off here.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return false;
        }
        return true;
    }

    /**
     * 地图配置
     */
    private void mapConfig() {
        // The child at index 1 is hidden only when it is an image or a zoom control, so a
        // different child there is left alone; the built-in zoom controls are turned off next
        // because ivZoomIn and ivZoomOut do zooming.
        View child = viewBinding.map.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        viewBinding.map.showZoomControls(false);
    }

    @Override
    protected void initData() {
        super.initData();
        // INVISIBLE, unlike GONE, keeps the search button's space in the layout when it is hidden.
        if (CacheUtils.isNeedPay()) {
            viewBinding.search.setVisibility(View.VISIBLE);
        } else {
            viewBinding.search.setVisibility(View.INVISIBLE);
        }
        viewBinding.ivMapType.setOnClickListener(this);
        viewBinding.ivZoomIn.setOnClickListener(this);
        viewBinding.ivZoomOut.setOnClickListener(this);
        viewBinding.btnLocation.setOnClickListener(this);
        viewBinding.search.setOnClickListener(this);
    }

    /**
     * 请求权限
     *
     * @param listener
     */
    private void requestLocationPermission(PermissionUtil.OnGrantedListener listener) {
        // The caller's listener is wrapped so that initLocation runs before the caller's
        // onConsent; listener must be non-null, because both callbacks use it without a check.
        PermissionUtil.requestFragmentPermission(this, PermissionUtil.locationPermissionDescribe, PermissionUtil.locationPermission, new PermissionUtil.OnGrantedListener() {
            @Override
            public void onConsent() {
                initLocation();
                listener.onConsent();
            }

            @Override
            public void onReject() {
                listener.onReject();
            }
        });
    }

    /**
     * 定位配置
     */
    public void initLocation() {
        // Only one client exists per view: this guard makes repeat calls return at once, and
        // onDestroyView sets the field back to null.
        if (mLocClient != null) {
            return;
        }
        // Called before the LocationClient constructor, as the Baidu location SDK requires privacy
        // agreement before a client is created.
        LocationClient.setAgreePrivacy(true);
        // 定位初始化
        try {
            mLocClient = new LocationClient(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 可选，设置定位模式，默认高精度
        // bd09ll is the Baidu map's own coordinate type, so showLocation passes the values to
        // LatLng without converting them.
        option.setCoorType("bd09ll"); // 可选，设置返回经纬度坐标类型，默认gcj02
        option.setOpenGps(true);
        // 60 * 1000 = 60000 ms, so a location request is made once a minute.
        option.setScanSpan(60 * 1000); // 可选，设置发起定位请求的间隔，int类型，单位ms
        option.setIsNeedAltitude(true); // 可选，设置定位结果是否包含海拔高度
        option.setIsNeedAddress(true); // 可选，设定是否需要地址信息，默认不需要
        option.setLocationNotify(true);//当GPS有效时按照1s/1次频率输出GPS结果
        option.setNeedDeviceDirect(true);

        mLocClient.setLocOption(option);
        mLocClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                //此处的BDLocation为定位结果信息类
                LogUtils.d("HomeFragment", "" + location.getAddress().address);
                // Every fix, including the repeated ones, goes through showLocation.
                showLocation(location);
            }
        });
        mLocClient.start();
        // The subscriber below handles this event by calling getLocation again; if consent leads
        // back here, the mLocClient check at the top returns early, so no second client is made.
        EventBus.getDefault().post(new LocationPermissionAwardEventBus());
    }

    @Override
    protected void initViewObservable() {

        initMap();
        mapConfig();
        // The default true makes a missing key count as the first visit, and the flag is cleared
        // before prompting, so the direct GPS and permission prompt runs once; later visits go
        // through jumpAwardLocationPermission with initLocation as the callback.
        if ((Boolean) SharePreferenceUtils.get("IS_FIRST_IN_MAIN", true)) {
            SharePreferenceUtils.put("IS_FIRST_IN_MAIN", false);
            getLocation(new PermissionUtil.OnGrantedListenerRealize());
        } else {
            PermissionUtil.jumpAwardLocationPermission(this::initLocation);
        }
    }

    /**
     * Each event runs the full GPS check and permission request with a default listener;
     * ThreadMode.MAIN keeps the dialog and map calls on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationPermissionAwardEventBus(LocationPermissionAwardEventBus event) {
        getLocation(new PermissionUtil.OnGrantedListenerRealize());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored and the GPS state is read again instead; if GPS is still off,
        // nothing more happens.
        if (requestCode == REQUEST_GPS_CODE) {
            if (isOpenGPS(context)) {
                requestLocationPermission(listener);
            }
        } else if (requestCode == PermissionUtil.REQUEST_SETTINGS) {
            // After returning from the permission settings screen, the client starts directly once
            // all location permissions are granted, without any listener.
            if (PermissionUtil.isAllAccredit(context, PermissionUtil.locationPermission)) {
                initLocation();
            }
        }
    }

    /**
     * 展示定位
     *
     * @param location
     */
    private void showLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        // A coordinate of exactly 0 or Double.MIN_VALUE counts as no fix: the toast is shown, and
        // neither the stored location nor the map changes.
        if (location.getLatitude() == 0 || location.getLongitude() == 0 || location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE) {
            Toast.makeText(rootView.getContext(), "无法获取到位置信息，请检查网络或定位是否打开", Toast.LENGTH_SHORT).show();
            return;
        }
        //存储定位的地点
        BaseApplication.MY_LOCATION.setLongitude(location.getLongitude());
        BaseApplication.MY_LOCATION.setLatitude(location.getLatitude());
        BaseApplication.MY_LOCATION.setName("我的位置");
        BaseApplication.MY_LOCATION.setCity(location.getCity());
        BaseApplication.MY_LOCATION.setAddress(location.getAddrStr());
        CacheConfig.setCity(location.getCity());
        CacheConfig.setLatitude(location.getLatitude());
        CacheConfig.setLongitude(location.getLongitude());
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(location.getLatitude(), location.getLongitude()));
        // Zoom 14 is used only when the first fix animates the map below.
        builder.zoom(14.0f);
        MyLocationData locData = new MyLocationData.Builder()
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .accuracy(location.getRadius()).
                build();
        mBaiduMap.setMyLocationData(locData);
        // Only the first fix moves the camera; clearing the flag stops the once-a-minute fixes
        // from pulling the view back.
        if (isFirstLocation) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            isFirstLocation = false;
        }
    }

    BaiduMap.OnMapStatusChangeListener mapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            //地图状态改变开始
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
            //地图状态改变中
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            //地图状态改变完成
            LogUtils.d("map.zoom = " + mapStatus.zoom);
            // Example: a zoom to 19 on a paying build without MAP_VR access snaps back to 15 and
            // opens the pay dialog; the next finish callback reports 15, which is not above 18, so
            // the check does not repeat. A NumberFormatException from these checks is only
            // printed, and the zoom stays.
            if (mapStatus.zoom > 18) {
                try {
                    if (CacheUtils.isNeedPay()) {
                        if (!CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(15f));
                            showZoomDialog();
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 展示vip提醒dialog
     */
    private void showVipDialog() {
        new PayDialog(context, 0).show();
    }

    /**
     * 展示放大提醒dialog
     */
    private void showZoomDialog() {
        // One dialog instance is reused, and the isShowing check stops it from being shown again
        // while several zoom callbacks arrive.
        if (zoomPayDialog == null) {
            zoomPayDialog = new PayDialog(context, 1);
        }
        if (zoomPayDialog.isShowing()) {
            return;
        }
        zoomPayDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_location:
                // Each tap runs the GPS check and permission request again; after consent, the map
                // recenters on the stored location.
                getLocation(new PermissionUtil.OnGrantedListenerRealize() {
                    @Override
                    public void onConsent() {
                        super.onConsent();
                        requestLocation();
                    }
                });
                break;
            case R.id.search:
                // The search screen opens only after location permission is granted.
                getLocation(new PermissionUtil.OnGrantedListenerRealize() {
                    @Override
                    public void onConsent() {
                        super.onConsent();
                        startActivity(new Intent(context, SearchAddressActivity.class));
                    }
                });
                break;
            case R.id.ivMapType:
                // With the SDK's MAP_TYPE_NORMAL = 1 and MAP_TYPE_SATELLITE = 2: normal gives 0,
                // which maps to satellite, and satellite gives 1, normal, so each tap toggles
                // between the two.
                int type = mBaiduMap.getMapType() - 1;
                type = type <= 0 ? BaiduMap.MAP_TYPE_SATELLITE : type;
                setMapType(type);
                break;
            case R.id.ivZoomIn:
                zoomIn();
                break;
            case R.id.ivZoomOut:
                zoomOut();
                break;
            default:
                break;
        }
    }

    /**
     * 切换地图类型
     *
     * @param mapType 地图类型 {@link BaiduMap}
     */
    public void setMapType(int mapType) {
        mBaiduMap.setMapType(mapType);
    }

    /**
     * 地图放大
     */
    public void zoomIn() {
        // Steps in only below the maximum level; zooming past 18 this way still triggers the pay
        // check in the status listener.
        if (mBaiduMap.getMaxZoomLevel() > mBaiduMap.getMapStatus().zoom) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
        }
    }

    /**
     * 地图缩小
     */
    public void zoomOut() {
        // Steps out only while above the minimum level.
        if (mBaiduMap.getMinZoomLevel() < mBaiduMap.getMapStatus().zoom) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
        }
    }

    /**
     * 定位
     */
    public void requestLocation() {
        // Recenters only once a fix has been stored; before the first valid fix the latitude is 0,
        // so the tap does nothing.
        if (BaseApplication.MY_LOCATION != null && BaseApplication.MY_LOCATION.getLatitude() != 0) {
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(new LatLng(BaseApplication.MY_LOCATION.getLatitude(), BaseApplication.MY_LOCATION.getLongitude()));
            builder.zoom(14.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    @Override
    public void onDestroyView() {
        // mLocClient is stopped and dropped, so a recreated view starts a new one.
        if (mLocClient != null) {
            mLocClient.stop();
            mLocClient = null;
        }
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        viewBinding.map.onDestroy();
        if (zoomPayDialog != null && zoomPayDialog.isShowing()) {
            zoomPayDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // The MapView gets the fragment's resume, pause and save callbacks, as the Baidu map view
        // needs for its own lifecycle.
        viewBinding.map.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        viewBinding.map.onPause();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's state is written into the same bundle after the fragment's own state.
        viewBinding.map.onSaveInstanceState(outState);
    }
}
