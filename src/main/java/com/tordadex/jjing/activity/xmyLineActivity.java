/*
 * Lets the user measure a route by tapping points on an AMap map, and shows the running total
 * length. Each tap in onMapClick adds a marker and a new polyline through every marker so far,
 * then shows that marker's info window. The info window and the tvDistance label both get their
 * text from getInfoWindowText. Tapping the info window calls removeLastMarker, which undoes the
 * last tap. The clear dialog resets markerList, polylines and lastLatLng together. The first valid
 * location fix recentres the camera once, and the MapView lifecycle is forwarded from the activity
 * callbacks.
 */
package com.tordadex.jjing.activity;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.tordadex.jjing.R;
import com.tordadex.jjing.base.BaseActivity;
import com.tordadex.jjing.databinding.ActivityLineBinding;
import com.tordadex.jjing.dialog.DialogTextViewBuilder;
import com.tordadex.jjing.util.ToastUtils;
import com.tordadex.net.util.PublicUtil;
import com.tordadex.net.util.SharePreferenceUtils;
import com.yingyongduoduo.ad.config.AdHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路测量
 */
public class xmyLineActivity extends BaseActivity<ActivityLineBinding> implements AMap.OnMapClickListener {

    /**
     * Set once in initMap from the MapView; initLocation and the click handlers assume it is
     * non-null after onCreate.
     */
    private AMap aMap = null;

    /**
     * Markers in tap order; index 0 is the start point.
     */
    private List<Marker> markerList = new ArrayList<>();
    /**
     * Each tap adds one marker and one polyline, so this list stays as long as markerList, and its
     * last entry spans the whole current route.
     */
    private List<Polyline> polylines = new ArrayList<>();

    /**
     * Position of the newest marker; initInfoWindowView compares against it so only that marker
     * gets a custom info window view. It is null after a clear.
     */
    private LatLng lastLatLng;


    private void onBackClick(View view) {
        finish();
    }


    private void moveToMyLocation(View view) {
        // No location, or a zero latitude or longitude, is treated as "no fix yet".
        if (aMap == null || aMap.getMyLocation() == null || aMap.getMyLocation().getLatitude() == 0 || aMap.getMyLocation().getLongitude() == 0) {
            ToastUtils.show("还未获取到定位");
            return;
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aMap.getMyLocation().getLatitude(), aMap.getMyLocation().getLongitude()), 15f));
    }

    /**
     * Sums the straight-line lengths (AMapUtils.calculateLineDistance, in metres) between
     * consecutive markers; with zero or one marker it returns the start label.
     */
    private String getInfoWindowText() {

        if (markerList.size() <= 1) {
            return "起点";
        }

        Marker lastMarker = null;
        double distance = 0;
        for (int i = 0; i < markerList.size(); i++) {
            if (lastMarker == null) {
                lastMarker = markerList.get(i);
            } else {
                distance += AMapUtils.calculateLineDistance(lastMarker.getPosition(), markerList.get(i).getPosition());
                lastMarker = markerList.get(i);
            }
        }

        // Example: legs of 600 m and 700 m give 1300 m, so km is 1.3 and the text is in km;
        // exactly 1000 m gives km 1, which is not above 1, so it stays in metres.
        double km = distance / 1000;

        if (km > 1) {
            return PublicUtil.round(km, 1) + "km";
        } else {
            return PublicUtil.round(distance, 1) + "m";
        }
    }

    private void zoomInMap(View view) {
        aMap.moveCamera(CameraUpdateFactory.zoomIn());
    }

    private void zoomOutMap(View view) {
        aMap.moveCamera(CameraUpdateFactory.zoomOut());
    }

    /**
     * On confirm, takes every marker and polyline off the map and drops all references. Resetting
     * lastLatLng means the next tap starts a new route with the start icon.
     */
    private void showClearDialog(View view) {
        new DialogTextViewBuilder.Builder(context, "提示", "是否清除当前线路测量数据？", "清除")
                .twoButton("取消")
                .listener(new DialogTextViewBuilder.ListenerRealize() {
                    @Override
                    public void oneClick() {
                        super.oneClick();

                        for (Marker oneMarker : markerList) {
                            oneMarker.destroy();
                        }
                        markerList.clear();
                        markerList = new ArrayList<>();

                        for (Polyline polyline : polylines) {
                            polyline.remove();
                        }
                        polylines.clear();
                        polylines = new ArrayList<>();

                        lastLatLng = null;

                        viewBinding.tvDistance.setText("路线长：0.0m");
                    }
                }).build(false);
    }

    /**
     * Draws one polyline through all current marker positions instead of just the newest leg. This
     * is why removing only the last polyline in removeLastMarker leaves the earlier route drawn.
     */
    private void markerLine() {
        if (markerList.size() < 1) {
            return;
        }
        List<LatLng> latLngs = new ArrayList<>();
        for (Marker oneMarker : markerList) {
            latLngs.add(oneMarker.getPosition());
        }
        Polyline polyline = aMap.addPolyline(new PolylineOptions().
                addAll(latLngs).width(16).color(Color.argb(255, 14, 101, 231)));
        polylines.add(polyline);
    }

    /**
     * Undoes the last tap: drops the last marker and the last polyline, refreshes the label, and
     * moves lastLatLng and the open info window to the new last marker. Any exception is only
     * logged.
     */
    private void removeLastMarker(Marker marker) {
        try {

            markerList.remove(markerList.size() - 1);
            marker.destroy();

            if (polylines.size() != 0) {
                Polyline polyline = polylines.get(polylines.size() - 1);
                polyline.remove();
                polylines.remove(polyline);
            }


            // With one marker left there is no leg, so the label shows zero instead of the start
            // label.
            viewBinding.tvDistance.setText(markerList.size() <= 1 ? "路线长：0.0m" : "路线长：" + getInfoWindowText());

            if (markerList.size() != 0) {

                Marker lastMarker = markerList.get(markerList.size() - 1);

                // Must be updated before showInfoWindow, because initInfoWindowView only builds a
                // view for the marker at lastLatLng.
                lastLatLng = lastMarker.getPosition();

                lastMarker.showInfoWindow();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Info windows are only shown for the newest marker, so a click here removes the last point.
     */
    AMap.OnInfoWindowClickListener listener = marker -> {
        removeLastMarker(marker);
    };

    /**
     * Both callbacks return the same view, so the custom window replaces the whole default frame
     * and its contents.
     */
    AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {

        @Override
        public View getInfoContents(Marker marker) {
            return initInfoWindowView(marker);
        }

        @Override
        public View getInfoWindow(Marker marker) {
            return initInfoWindowView(marker);
        }
    };

    /**
     * Needs aMap to be set. It turns on the location dot, hides the built-in zoom and scale
     * controls, and registers the map-click, info-window and location listeners used by the rest
     * of the screen.
     */
    private void initLocation() {
        aMap.setMyLocationEnabled(true);//获取到用户点

        // 控制地图属性
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setScaleControlsEnabled(false);
        mUiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);

        MyLocationStyle myLocationStyle = new MyLocationStyle(); //初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_icon));
        myLocationStyle.interval(5000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        // This is the type moveToLocation checks for and leaves after the first valid fix.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE);//连续定位、且将视角移动到地图中心点，定位点依照设备方向旋转，并且会跟随设备移动。

        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setInfoWindowAdapter(infoWindowAdapter);
        aMap.setOnMapClickListener(this);
        aMap.setOnInfoWindowClickListener(listener);
        aMap.setOnMyLocationChangeListener(mAMapLocationListener);
    }

    /**
     * Shows the usage hint until the user confirms it once; the flag is stored in shared
     * preferences, so the hint does not come back on later visits.
     */
    private void initHint() {
        //首次进入页面弹框提示
        boolean isFirst = (boolean) SharePreferenceUtils.get("IS_FIRST_ROUTE_SURVEY", true);
        if (isFirst) {
            new DialogTextViewBuilder.Builder(context, "使用说明", "点击地图上任意多点进行测距", "确定")
                    .listener(new DialogTextViewBuilder.ListenerRealize() {
                        @Override
                        public void oneClick() {
                            SharePreferenceUtils.put("IS_FIRST_ROUTE_SURVEY", false);
                        }
                    }).build(false);
        }
    }

    /**
     * MapView.onCreate must get the saved state before getMap is used.
     */
    private void initMap(Bundle savedInstanceState) {
        viewBinding.mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = viewBinding.mMapView.getMap();
        }
    }


    /**
     * initMap has to run before initLocation, because initLocation dereferences aMap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMap(savedInstanceState);
        initLocation();
        initHint();
    }


    @Override
    protected void initView() {
        viewBinding.ivReturn.setOnClickListener(this::onBackClick);

        viewBinding.tvMapGaodeNo.setVisibility(AdHelper.isShowGaodeNo() ? View.VISIBLE : View.GONE);
        viewBinding.tvMapGaodeNo.setText(AdHelper.getGaodeNo());
        viewBinding.tvDistance.setText("线路长：0.0m");

        viewBinding.ivRestartLocation.setOnClickListener(this::moveToMyLocation);
        viewBinding.ivMapNear.setOnClickListener(this::zoomInMap);
        viewBinding.ivMapFar.setOnClickListener(this::zoomOutMap);
        viewBinding.tvClear.setOnClickListener(this::showClearDialog);
    }


    /**
     * Builds the info window only for the marker whose position is the stored lastLatLng object
     * and returns null for every other marker. The distance shown is the same text as
     * getInfoWindowText.
     */
    private View initInfoWindowView(Marker marker) {

        //最后一个标注显示
        if (marker.getPosition() != lastLatLng) {
            return null;
        }

        //监听到点击的水滴，先把InfoWindow添加进去
        View view = LayoutInflater.from(context).inflate(R.layout.inforwindow_route_survey, null);
        TextView textView = view.findViewById(R.id.tvDistance);
        textView.setText(getInfoWindowText());
        return view;
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_line;
    }

    AMap.OnMyLocationChangeListener mAMapLocationListener = new AMap.OnMyLocationChangeListener() {

        @Override
        public void onMyLocationChange(Location location) {
            moveToLocation(location);
        }
    };

    private void moveToLocation(Location location) {

        // Swapping the style away from this type runs this branch only once, so the camera jumps
        // to the user on the first non-zero fix only.
        if (location != null && viewBinding.mMapView.getMap().getMyLocationStyle().getMyLocationType() == MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE &&
                location.getLongitude() != 0 && location.getLatitude() != 0) {
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
            viewBinding.mMapView.getMap().setMyLocationStyle(myLocationStyle);//设置蓝点的样式

            //首次定位移到用户这里
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15f));
        }
    }


    /**
     * This and the onPause, onResume and onSaveInstanceState overrides pass each lifecycle event
     * on to the MapView, which the map SDK requires.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewBinding.mMapView.onDestroy();
    }

    /**
     * Stores the tap as the newest point before adding the marker, so the adapter builds the info
     * window for it when showInfoWindow runs below.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        lastLatLng = latLng;
        MarkerOptions markerOption = new MarkerOptions();

        // The first marker of a route gets the start icon; later ones get the current-point icon.
        if (markerList.size() == 0) {
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.play_start_focus));
        } else {
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.route_survey_current_dot_map));
        }

        markerOption.position(latLng);
        markerOption.setInfoWindowOffset(0, 20);
        Marker oneMarker = aMap.addMarker(markerOption);


        // Turns the previous newest marker into a plain dot, but only when it is not the start.
        // For example, with 2 markers the one at index 1 is changed, and with 1 marker the start
        // icon is kept.
        if (markerList.size() > 1) {
            markerList.get(markerList.size() - 1).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.route_survey_dot_map));
        }

        markerList.add(oneMarker);

        markerLine();


        oneMarker.showInfoWindow();

        // After the first tap the label is left unchanged, because the text would be the start
        // label and not a length.
        if (markerList.size() > 1) {
            viewBinding.tvDistance.setText("路线长：" + getInfoWindowText());
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        viewBinding.mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewBinding.mMapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        viewBinding.mMapView.onSaveInstanceState(outState);
    }


    @Override
    public boolean isUserADControl() {
        return true;
    }
}
