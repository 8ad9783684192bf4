/*
 * Shows a compass heading with a radar of visible satellites, plus the current latitude, longitude
 * and accuracy. Compass readings come from CompassUtil, are moved onto the UI thread and drawn
 * together with the shared satelliteList. Satellite status arrives through a GnssStatus.Callback
 * on API 24 and above, or a GpsStatus.Listener below it. Either path rebuilds satelliteList and
 * the used/total counters in place. Position fixes come from a location client created once in
 * initLocation, which also fetches the LocationManager that satellite registration needs. Compass
 * and satellite listeners are started and stopped together as visibility and resume/pause change.
 */
package com.tordadex.jjing.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tordadex.jjing.R;
import com.tordadex.jjing.base.BaseFragment;
import com.tordadex.jjing.bean.SatelliteInfo;
import com.tordadex.jjing.databinding.FragmentRadarBinding;
import com.tordadex.jjing.dialog.DialogTextViewBuilder;
import com.tordadex.jjing.event.LocationPermissionAwardEventBus;
import com.tordadex.jjing.util.AppPhoneUtil;
import com.tordadex.jjing.util.CompassUtil;
import com.tordadex.jjing.util.LogUtil;
import com.tordadex.jjing.util.PermissionUtil;
import com.tordadex.net.util.PublicUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 罗盘卫星
 */
public class RadarFragment extends BaseFragment<FragmentRadarBinding> {
    /**
     * 定位客户端
     */
    private AMapLocationClient mLocationClient;
    /**
     * 位置管理
     */
    private LocationManager locationManager;
    /**
     * 打开GPS设置返回后请求定位权限时使用的回调
     */
    private PermissionUtil.OnGrantedListener listener;
    /**
     * Created in initSensorManager; the visibility and resume/pause handlers skip starting or
     * stopping it while it is still null.
     */
    private CompassUtil compassUtil;
    /**
     * 卫星个数
     */
    private int radarSum;
    /**
     * 参与校准的卫星个数
     */
    private int radarCalibrationSum;
    /**
     * Rebuilt in place by both satellite paths and handed to the radar view with each accepted
     * compass heading, so the two paths share this one list.
     */
    private List<SatelliteInfo> satelliteList = new ArrayList<>();
    /**
     * Last heading drawn. It is 0 until the first reading, and 0 also turns off the small-change
     * filter in setCompassData.
     */
    private float lastDegree;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_radar;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initViewObservable() {
        initView();
        initSensorManager();
        // The sensor is set up before location so that compassUtil exists by the time visibility
        // callbacks try to start it.
        PermissionUtil.jumpAwardLocationPermission(RadarFragment.this::initLocation);
    }

    private void initView() {
        viewBinding.llReturn.setOnClickListener(this::onReturnClick);
        viewBinding.notLocationTip.setOnClickListener(this::onNotLocationTipClick);
        // The satellite type legend is shown only on API 24 and above, because only the GnssStatus
        // path fills in constellation type.
        viewBinding.satelliteType.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? View.VISIBLE : View.GONE);
        viewBinding.mCompassRadarView.setHaveSatelliteType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N);
    }

    private void onReturnClick(View view) {
        Objects.requireNonNull(getActivity()).finish();
    }

    /**
     * 未定位提示
     */
    private void onNotLocationTipClick(View view) {
        // Goes through the same GPS check and permission flow as the event handler below, so
        // tapping the tip can retry a failed start.
        getLocation(new PermissionUtil.OnGrantedListenerRealize());
    }

    private void requestLocationPermission(PermissionUtil.OnGrantedListener onGrantedListener) {
        // Wraps the caller's listener so a grant always starts location first, before the caller's
        // onConsent runs; a refusal is passed straight through.
        PermissionUtil.requestFragmentPermission(this, PermissionUtil.locationPermissionDescribe, PermissionUtil.locationPermission, new PermissionUtil.OnGrantedListener() {
            @Override
            public void onConsent() {
                initLocation();
                onGrantedListener.onConsent();
            }

            @Override
            public void onReject() {
                onGrantedListener.onReject();
            }
        });
    }

    private void initLocation() {
        // The null check makes this idempotent. Grant callbacks, the settings return and the event
        // round trip can all call it again, yet only one client is ever created.
        if (mLocationClient != null) return;
        //初始化client
        try {
            mLocationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // 设置定位监听
        mLocationClient.setLocationListener(mAMapLocationListener);
        // 设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(30 * 1000);
        //开启传感器
        mLocationOption.setSensorEnable(true);
        // 设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
        // locationManager is set only here, so satellite registration done before this point
        // returns early in registerGnssStatusCallback.
        locationManager = (LocationManager) Objects.requireNonNull(getActivity()).getSystemService(Context.LOCATION_SERVICE);
        registerGnssStatusCallback();
        // This fragment subscribes to this event itself, and the handler re-enters getLocation.
        // Because the client now exists, a later grant reaching initLocation returns at the null
        // check.
        EventBus.getDefault().post(new LocationPermissionAwardEventBus());
    }

    /**
     * 传感器
     */
    private void initSensorManager() {
        compassUtil = new CompassUtil(context);
        compassUtil.setListener(getCompassListener());
    }

    /**
     * 定位回调
     */
    private final AMapLocationListener mAMapLocationListener = amapLocation -> updateLocationInfo(amapLocation);

    private void updateLocationInfo(AMapLocation amapLocation) {
        // A non-zero error code leaves the previous coordinates on screen and only logs, so the
        // not-located tip stays visible until a fix succeeds.
        if (amapLocation == null) return;
        if (amapLocation.getErrorCode() == 0) {
            //定位成功回调信息，设置相关消息
            double latitude = amapLocation.getLatitude();//获取纬度
            double longitude = amapLocation.getLongitude();//获取经度
            double accuracy = amapLocation.getAccuracy();//获取精度信息
            String latitudeStr = PublicUtil.latLongitudeTransition(latitude);
            String longitudeStr = PublicUtil.latLongitudeTransition(longitude);
            viewBinding.tvLatitude.setText(latitudeStr);
            viewBinding.tvLongitude.setText(longitudeStr);
            // Accuracy is rounded to whole metres, so 12.6 is shown as "13M".
            viewBinding.tvAccuracy.setText(Math.round(accuracy) + "M");
            viewBinding.notLocationTip.setVisibility(View.GONE);
        } else {
            //显示错误信息ErrCode是错误码，errInfo是错误信息
            LogUtil.e("AmapError", "location Error, ErrCode:"
                    + amapLocation.getErrorCode() + ", errInfo:"
                    + amapLocation.getErrorInfo());
        }
    }

    /**
     * gps卫星状态回调
     */
    private final GpsStatus.Listener statusListener = event -> onGpsStatusChanged(event);

    private void onGpsStatusChanged(int event) {
        // Both coarse and fine location must be granted, otherwise the event is ignored and the
        // counters keep their last values.
        if (!PermissionUtil.isAccredit(context, Manifest.permission.ACCESS_COARSE_LOCATION)) return;
        if (!PermissionUtil.isAccredit(context, Manifest.permission.ACCESS_FINE_LOCATION)) return;
        LocationManager locationManager = (LocationManager) Objects.requireNonNull(getActivity()).getSystemService(Context.LOCATION_SERVICE);
        //获取GPS状态
        GpsStatus gpsStatus = locationManager.getGpsStatus(null);
        //获取可用的定位提供器
        locationManager.getProviders(true);
        //更新GPS状态
        updateGpsStatus(event, gpsStatus);
        // The label shows satellites used in the fix over satellites seen, e.g. "5/12".
        viewBinding.tvBottomRadar.setText(radarCalibrationSum + "/" + radarSum);
        // The list is pushed here only while the radar view still holds no satellites. After that,
        // updates reach the view through the next compass heading in setCompassData.
        if (viewBinding.mCompassRadarView.getSatelliteList().size() == 0) {
            viewBinding.mCompassRadarView.setData(lastDegree, satelliteList);
        }
    }

    private void registerSatelliteCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The callback is created lazily and then reused, so the instance later passed to
            // unregisterGnssStatusCallback is the one that was registered.
            if (satelliteCallback == null) {
                satelliteCallback = new SatelliteCallback();
            }
            locationManager.registerGnssStatusCallback(satelliteCallback);
        } else {
            locationManager.addGpsStatusListener(statusListener);
        }
    }

    /**
     * 卫星回调
     */
    private void registerGnssStatusCallback() {
        if (locationManager == null) return;
        // Registration goes through PermissionUtil instead of calling registerSatelliteCallback
        // directly.
        PermissionUtil.jumpAwardLocationPermission(this::registerSatelliteCallback);
    }

    private CompassUtil.CompassListener getCompassListener() {
        return degree -> postCompassData(degree);
    }

    private void applyCompassData(float degree) {
        setCompassData(degree);
    }

    private void setCompassData(float degree) {
        // Tiny changes are skipped. With a last heading of 90.3 and a new one of 90.6,
        // Math.round(-0.3) is 0, so nothing is redrawn. While lastDegree is 0, every reading
        // passes.
        if (lastDegree != 0 && Math.abs(Math.round(lastDegree - degree)) == 0) {
            return;
        }
        lastDegree = degree;
        viewBinding.mCompassRadarView.setData(degree, satelliteList);
        String direction = null;
        // The first branch wraps around north: 350 and 10 both give "N". A boundary value such as
        // 337.5 also lands here because this branch is tested first. 100 falls through to "E".
        if (22.5 >= degree || degree >= 337.5) {
            direction = "N";
        } else if (22.5 < degree && degree <= 67.5) {
            direction = "NE";
        } else if (67.5 < degree && degree <= 112.5) {
            direction = "E";
        } else if (112.5 < degree && degree <= 157.5) {
            direction = "SE";
        } else if (157.5 < degree && degree <= 202.5) {
            direction = "S";
        } else if (202.5 < degree && degree <= 247.5) {
            direction = "SW";
        } else if (247.5 < degree && degree <= 292.5) {
            direction = "W";
        } else if (292.5 < degree && degree <= 337.5) {
            direction = "NW";
        }
        viewBinding.tvDirection.setText(Math.round(degree) + "°" + direction);
    }

    /**
     * 可见性变化时注册或注销监听
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // compassUtil is null until initViewObservable has run, which keeps an early visibility
        // change from starting listeners on an unset fragment.
        if (compassUtil == null) return;
        if (isVisibleToUser) {
            registerListener();
        } else {
            unregisterListener();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9000 is the request code used when opening location settings from the GPS dialog. If GPS
        // is on afterwards, the permission request continues with the listener saved by
        // getLocation.
        if (requestCode == 9000) {
            //打开gps之后的回调
            if (AppPhoneUtil.isOpenGPS(context)) {
                requestLocationPermission(listener);
            }
        } else if (requestCode == PermissionUtil.REQUEST_SETTINGS) {
            // On return from the app settings screen, location starts only if every location
            // permission is now granted.
            if (PermissionUtil.isAllAccredit(context, PermissionUtil.locationPermission)) {
                initLocation();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mLocationClient != null) {
            // The location client is released before super.onDestroy. It exists only if
            // initLocation has run.
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause act only while the fragment is marked visible, so a hidden page does
        // not start the sensor or satellite listeners.
        if (getUserVisibleHint()) {
            registerListener();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            unregisterListener();
        }
    }

    private void registerListener() {
        if (compassUtil != null) {
            compassUtil.start();
        }
        registerGnssStatusCallback();
    }

    private void unregisterListener() {
        if (compassUtil != null) {
            compassUtil.stop();
        }
        unregisterGnssStatusCallback();
    }

    private void unregisterGnssStatusCallback() {
        if (locationManager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locationManager.unregisterGnssStatusCallback(satelliteCallback);
        } else {
            locationManager.removeGpsStatusListener(statusListener);
        }
    }

    private void postCompassData(float degree) {
        // Compass readings are moved onto the UI thread because they update views. requireNonNull
        // throws if a reading arrives after the fragment has left its activity.
        Objects.requireNonNull(getActivity()).runOnUiThread(() -> applyCompassData(degree));
    }

    /**
     * 获取定位权限
     */
    private void getLocation(PermissionUtil.OnGrantedListener listenerRealize) {
        //调用方法判断GPS是否开启
        listener = listenerRealize;
        // If GPS is off, a dialog is shown and the request code 9000 handled in onActivityResult
        // continues the flow. The cancel button does nothing.
        if (!AppPhoneUtil.isOpenGPS(context)) {
            DialogTextViewBuilder.Builder builder = new DialogTextViewBuilder.Builder(context, "提示",
                    "您的GPS未打开，某些功能不能使用，请打开GPS", "打开").twoButton("取消").listener(new DialogTextViewBuilder.DialogOnClickListener() {
                @Override
                public void oneClick() {
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 9000);
                }

                @Override
                public void twoClick() {

                }
            });
            builder.build(false);
        } else {
            requestLocationPermission(listenerRealize);
        }
    }

    private SatelliteCallback satelliteCallback;

    @RequiresApi(api = Build.VERSION_CODES.N)
    class SatelliteCallback extends GnssStatus.Callback {
        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            super.onSatelliteStatusChanged(status);
            // Each status replaces the earlier data: the counters are reset, the list is cleared,
            // then refilled from indices 0 to count-1.
            int satelliteCount = status.getSatelliteCount();
            radarSum = satelliteCount;
            radarCalibrationSum = 0;
            satelliteList.clear();
            if (satelliteCount > 0) {
                for (int i = 0; i < satelliteCount; i++) {
                    if (status.usedInFix(i)) {
                        radarCalibrationSum++;
                    }
                    // This path records id, constellation, elevation, azimuth, signal strength,
                    // almanac, ephemeris and fix use. The older GpsStatus path stores only
                    // elevation and azimuth.
                    satelliteList.add(new SatelliteInfo(status.getSvid(i), status.getConstellationType(i), status.getElevationDegrees(i), status.getAzimuthDegrees(i), status.getCn0DbHz(i), status.hasAlmanacData(i), status.hasEphemerisData(i), status.usedInFix(i)));
                }
            }
            LogUtil.e("卫星个数", "卫星个数：" + satelliteCount);
            viewBinding.tvBottomRadar.setText(radarCalibrationSum + "/" + radarSum);
            if (viewBinding.mCompassRadarView.getSatelliteList().size() == 0) {
                viewBinding.mCompassRadarView.setData(lastDegree, satelliteList);
            }
        }
    }

    private void updateGpsStatus(int event, GpsStatus gpsStatus) {
        // Only satellite-status events rebuild the list. Start, stop and first-fix events leave
        // the list and counters unchanged.
        if (event != GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
            return;
        }
        int maxSatellites = gpsStatus.getMaxSatellites();
        Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();
        satelliteList.clear();
        radarSum = 0;
        radarCalibrationSum = 0;
        int count = 0;
        // Iteration is also capped by getMaxSatellites from the same GpsStatus.
        while (iters.hasNext() && count <= maxSatellites) {
            GpsSatellite satellite = iters.next();
            if (satellite.usedInFix()) {//这里是是否定位的星，
                radarCalibrationSum += 1;
            }
            radarSum += 1;
            satelliteList.add(new SatelliteInfo(satellite.getElevation(), satellite.getAzimuth()));
            count++;
        }
        LogUtil.e("卫星个数", "卫星个数：" + radarSum);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationPermissionAwardEventBus(LocationPermissionAwardEventBus event) {
        // Posted by initLocation; starts the GPS check and permission flow with a default
        // listener.
        getLocation(new PermissionUtil.OnGrantedListenerRealize());
    }
}
