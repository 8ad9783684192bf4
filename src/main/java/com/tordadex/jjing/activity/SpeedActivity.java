/*
 * Speed meter built on the AMap location client. It delivers a fix every 2 seconds to
 * handleLocation, which shows coordinates, altitude and current speed in m/s, feeds the dial in
 * km/h, and keeps the highest speed. The first good fix is stored as startLatLng. An RxJava
 * interval on the main thread then calls updateDistance every 5 seconds to show the largest
 * straight-line distance from that point to the client's last known location. onDestroy disposes
 * the timer and destroys the client.
 */
package com.tordadex.jjing.activity;

import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.tordadex.jjing.R;
import com.tordadex.jjing.base.BaseActivity;
import com.tordadex.jjing.databinding.ActivitySpeedBinding;
import com.tordadex.jjing.util.LogUtil;
import com.tordadex.net.util.PublicUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

/**
 * 测速仪
 */
public class SpeedActivity extends BaseActivity<ActivitySpeedBinding> {

    /**
     * Raw speed in m/s, before rounding; it only ever grows.
     */
    private double maxSpeed;
    /**
     * Largest straight-line distance in meters from startLatLng seen so far; it is not the length
     * of the path travelled.
     */
    private float maxDistance;
    private Disposable disposable;
    /**
     * Set from the first successful fix and never reset, so distance is always measured from where
     * tracking began.
     */
    private LatLng startLatLng;
    private AMapLocationClient mLocationClient;

    /**
     * Kept as one field so the same listener object is registered with the client.
     */
    private final AMapLocationListener mAMapLocationListener = this::handleLocation;

    @Override
    protected void initView() {
        viewBinding.tvSpeedCurrent.setText("当前速度：0.0米/秒");
        viewBinding.tvSpeedMax.setText("最高速度：0.0米/秒");

        initLocation();

        countDownInMain();
        viewBinding.mProgressView.initView(240);
    }

    private void cancelCountDown() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    // 使用定时器 每隔5秒更新一次距离
    private void countDownInMain() {
        // The first tick comes after 5 seconds, then every 5 seconds. observeOn moves the ticks to
        // the main thread because updateDistance writes to views.
        disposable = Observable.interval(5, 5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCountDownTick);
    }

    private void onCountDownTick(Long tick) {
        updateDistance();
    }

    // 定位回调，在该方法中获取定位信息。
    private void handleLocation(AMapLocation location) {
        if (null != location) {
            if (location.getErrorCode() == 0) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                double altitude = location.getAltitude();
                double speed = location.getSpeed();

                // "#.00000" gives five decimals and drops a leading zero, so 0.5 prints as
                // ".50000".
                final DecimalFormat decimalFormat = new DecimalFormat("#.00000");
                viewBinding.tvLatitude.setText(decimalFormat.format(latitude));
                viewBinding.tvLongitude.setText(decimalFormat.format(longitude));

                viewBinding.tvElevation.setText(Math.round(altitude) + "米");
                double roundedSpeed = PublicUtil.round(speed, 1);
                viewBinding.tvSpeedCurrent.setText("当前速度：" + roundedSpeed + "米/秒");
                // The dial gets km/h: m/s times 3600/1000, so 3.5 m/s becomes 12.6.
                viewBinding.mProgressView.setData((float) (roundedSpeed * 3600 / 1000));

                if(startLatLng == null) {
                    startLatLng = new LatLng(latitude, longitude);
                }

                // The raw speed is compared, not the rounded value shown.
                if (speed > maxSpeed) {
                    maxSpeed = speed;
                    viewBinding.tvSpeedMax.setText("最高速度：" + PublicUtil.round(maxSpeed, 1) + "米/秒");
                }
            } else {
                //定位失败时，可以通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                LogUtil.e("AmapError", "location Error, ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo());
            }
        }
    }

    // 初始化定位服务
    private void initLocation() {
        // If the constructor throws, mLocationClient stays null. No updates arrive then, and
        // updateDistance returns early on every tick.
        try {
            //初始化client
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mLocationClient == null) {
            return;
        }

        // 设置定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // 设置定位监听
        mLocationClient.setLocationListener(mAMapLocationListener);
        // 设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        // 设置是否使用传感器
        mLocationOption.setSensorEnable(true);
        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        // 启动定位
        mLocationClient.startLocation();
    }

    private void updateDistance() {
        // Returns until the first fix has set startLatLng, and whenever the client has no last
        // known location.
        if (startLatLng == null || mLocationClient == null || mLocationClient.getLastKnownLocation() == null) {
            return;
        }
        LatLng latLng = new LatLng(mLocationClient.getLastKnownLocation().getLatitude(),
                mLocationClient.getLastKnownLocation().getLongitude());
        float distance = AMapUtils.calculateLineDistance(startLatLng, latLng);
        // The maxDistance == 0 test lets the first measurement be shown even when it is 0. For
        // example, 1500 m gives 1.5 > 1 and shows "2km" after rounding, 800 m shows "800m", and
        // exactly 1000 m fails the > 1 test and shows "1000m".
        if (distance > maxDistance || maxDistance == 0) {
            maxDistance = distance;
            viewBinding.tvDistance.setText(distance / 1000 > 1 ? (Math.round(maxDistance / 1000) + "km") :
                    (Math.round(distance) + "m"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is disposed so ticks stop updating views after destruction.
        cancelCountDown();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_speed;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }
}
