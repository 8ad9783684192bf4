/*
 * Turns taps on an AMap map into a measured polygon and shows its perimeter and area. Each tap
 * adds a marker and a point to latLngs, removes the previous polygon and redraws one through all
 * points, and drawArea then refreshes both text labels. The my-location layer centres the camera
 * on the first valid fix only; later fixes just move the dot. The clear dialog removes the
 * polygon, empties the point list, resets the labels and destroys the markers. onCreate must run
 * initMap before initLocation, and the MapView receives each lifecycle callback the activity gets.
 */
package com.tordadex.jjing.activity;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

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
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.tordadex.jjing.R;
import com.tordadex.jjing.base.BaseActivity;
import com.tordadex.jjing.databinding.ActivityAreaBinding;
import com.tordadex.jjing.dialog.DialogTextViewBuilder;
import com.tordadex.jjing.util.ToastUtils;
import com.tordadex.net.util.PublicUtil;
import com.tordadex.net.util.SharePreferenceUtils;
import com.yingyongduoduo.ad.config.AdHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:    面积测量
 */
public class AreaActivity extends BaseActivity<ActivityAreaBinding> implements AMap.OnMapClickListener  {
    private AMap aMap = null;
    /**
     * Tapped points in tap order; this order gives the polygon's vertex order and the perimeter's
     * segment order.
     */
    private List<LatLng> latLngs = new ArrayList<>();
    /**
     * One marker per tap, kept so that clearing can destroy them.
     */
    private List<Marker> markerList=new ArrayList<>();
    /**
     * The polygon now on the map; null until the first tap, and replaced on every tap.
     */
    private Polygon polygon;

    /**********************地图-开始***********************************/
    AMap.OnMyLocationChangeListener mAMapLocationListener =location -> {
        updateLocation(location);
    };

    private void initMap(Bundle savedInstanceState) {
        // The MapView has to get the saved state before getMap is used.
        viewBinding.mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = viewBinding.mMapView.getMap();
        }
    }


    private void zoomOutMap(View view) {
        // Steps out one zoom level, with no animation.
        aMap.moveCamera(CameraUpdateFactory.zoomOut());
    }

    private void zoomInMap(View view) {
        aMap.moveCamera(CameraUpdateFactory.zoomIn());
    }

    /**
     * 显示确认弹窗
     */
    private void showClearDialog(View view) {
        // The first button clears and the second, cancel, only closes the dialog; only oneClick is
        // overridden.
        new DialogTextViewBuilder.Builder(context,"提示", "是否清除当前面积测量数据？","清除")
                .twoButton("取消")
                .listener(new DialogTextViewBuilder.ListenerRealize() {
                    @Override
                    public void oneClick() {
                        super.oneClick();
                        // Null when the dialog is confirmed before any tap.
                        if (polygon!=null) {
                            polygon.remove();
                        }
                        latLngs.clear();
                        latLngs=new ArrayList<>();
                        // Labels go back to their default strings, since drawArea only writes them
                        // on the next tap.
                        viewBinding.tvPerimeter.setText(getResources().getString(R.string.perimeter_default));
                        viewBinding.tvArea.setText(getResources().getString(R.string.area_default));
                        for (Marker marker:markerList){
                            marker.destroy();
                        }
                    }
                }).build(false);
    }

    /**
     * 显示提示
     */
    private void initHint() {
        // Defaults to true, so the hint shows on first launch; it stays on until the user taps the
        // confirm button.
        boolean first =(boolean) SharePreferenceUtils.get("IS_FIRST_PLANIMETERING", true);
        if (first) {
            new DialogTextViewBuilder.
                    Builder(context,
                    "使用说明",
                    "点击地图上至少三个点形成面积，可连接多点",
                    "确定")
                    .listener(new DialogTextViewBuilder.ListenerRealize() {
                        @Override
                        public void oneClick() {
                            SharePreferenceUtils.put("IS_FIRST_PLANIMETERING", false);
                        }
                    }).build(false);
        }
    }

    /**
     * 地图初始化定位
     */
    private void initLocation() {
        // Uses aMap, so it needs initMap to have run first.
        aMap.setMyLocationEnabled(true);//设置是否显示当前位置
        UiSettings settings = aMap.getUiSettings();
        settings.setZoomControlsEnabled(false);//设置缩放按钮是否显示 默认是true
        settings.setScaleControlsEnabled(false);//控制比例尺控件是否显示。

        settings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);//设置logo位置 默认logo是放置在底部居中的
        MyLocationStyle mMyLocationStyle=new MyLocationStyle();
        mMyLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_icon));// 设置小蓝点的图标
        mMyLocationStyle.interval(5*1000);//每隔5秒发起一次网络定位去拿定位结果
        // updateLocation checks for this type and switches to the no-centre one after the first
        // fix, so the camera recentres only once.
        mMyLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE);
        aMap.setMyLocationStyle(mMyLocationStyle);
        // Taps on the map reach onMapClick in this class.
        aMap.setOnMapClickListener(this);
        aMap.setOnMyLocationChangeListener(mAMapLocationListener);
    }

    /**
     * 重新定位
     * @param view
     */
    private void restartLocation(View view) {
        // A zero latitude or longitude counts as no fix yet, and a toast is shown instead of
        // moving the camera.
        if(aMap != null && aMap.getMyLocation() != null && aMap.getMyLocation().getLatitude() != 0 && aMap.getMyLocation().getLongitude() != 0){
            // Recentres at zoom level 15, the same level the first automatic fix uses.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aMap.getMyLocation().getLatitude(),aMap.getMyLocation().getLongitude()),15));
        }else {
            ToastUtils.show("还未获取到定位");
        }

    }

    /**
     * 当定位位置变化的时候，中心点移动到定位位置
     */
    private void updateLocation(Location location) {
        //地图会自动定位到当前位置
        if (location!=null &&
                viewBinding.mMapView.getMap().getMyLocationStyle().getMyLocationType()==MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE&& location.getLongitude()!=0 && location.getLatitude()!=0) {
            // Replacing the style with the no-centre type fails the check on later callbacks, so
            // later fixes no longer move the camera.
            MyLocationStyle mMyLocationStyle=new MyLocationStyle();
            mMyLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
            viewBinding.mMapView.getMap().setMyLocationStyle(mMyLocationStyle);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()),15));
        }
    }
    /**********************地图-结束***********************************/

    /*********************绘制-开始-面积-周长***************************/
    private void drawArea() {
        // Builds a new polygon from all current points; the caller must have removed the old one
        // already.
        PolygonOptions polygonOptions=new PolygonOptions();
        polygonOptions.addAll(latLngs);
        polygonOptions.strokeWidth(4)
                .strokeColor(Color.argb( 255, 3, 169, 244))
                .fillColor(Color.argb( 35, 3, 169, 244));
        polygon = aMap.addPolygon(polygonOptions);

        double perimeterMeter = getPerimeterMeter();
        // Area in square metres, computed by the map library from the points.
        float areaMeterFloat = AMapUtils.calculateArea(latLngs);
        String areaShow;
        // Shows the perimeter in metres and again as the same value divided by 1000 for
        // kilometres.
        String perimeter="周长："+PublicUtil.round(perimeterMeter,1)+"m    "+PublicUtil.round((perimeterMeter/1000),1)+"km";
        viewBinding.tvPerimeter.setText(perimeter);
        // Over one square kilometre the area is shown in km², otherwise in m²; 2,500,000 m² gives
        // 2.5 km², and 800,000 m² stays in m².
        if (areaMeterFloat/1000000>1) {
            areaShow="面积："+PublicUtil.round(areaMeterFloat/1000000.0,2)+"km²";
        }else {
            areaShow="面积："+PublicUtil.round(areaMeterFloat,2)+"m²";
        }
        // The mu figure always comes from square metres times 0.0015, whatever unit is shown;
        // 10,000 m² gives 15 亩.
        String area=areaShow+"  "+PublicUtil.round(areaMeterFloat * 0.0015,2)+"亩";
        viewBinding.tvArea.setText(area);
    }

    /**
     * 获取周长m单位
     * @return
     */
    private double getPerimeterMeter() {
        // Zero or one point has no segment, so the perimeter is 0.
        if (latLngs.size()<=1) {
            return 0.0;
        }else {
            double perimeterDouble = 0;
            LatLng latLng1 = null;
            // Consecutive segments in click order are summed, then the edge from the last point
            // back to the first that closes the polygon. For example, a 100 m square gives 400 m.
            for (int i = 0; i <latLngs.size() ; i++) {
                if (latLng1==null) {
                    latLng1 =latLngs.get(i);
                }else {
                    perimeterDouble+=AMapUtils.calculateLineDistance(latLng1,latLngs.get(i));
                    latLng1=latLngs.get(i);
                }
            }
            // The closing edge is added only from three points up, so two points give one segment,
            // counted once.
            if (latLngs.size()>2) {
                perimeterDouble+=AMapUtils.calculateLineDistance(latLng1,latLngs.get(0));
            }
            return perimeterDouble;
        }
    }

    /**
     * 绘制标志物
     * @param latLng
     */
    private void drawMarker(LatLng latLng) {
        //设置标志物
        MarkerOptions markerOptions=new MarkerOptions();
        // Every tapped point gets the same dot icon.
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.planimetering_dot_icon));
        markerOptions.position(latLng);
        //设置信息窗口偏移
        markerOptions.setInfoWindowOffset(0, 20);
        Marker marker= aMap.addMarker(markerOptions);
        // Without this, a clear could not reach the marker to destroy it.
        markerList.add(marker);
    }
    /*********************绘制-结束***************************/

    /**
     * 返回
     * @param view
     */
    private void closeActivity(View view) {
        finish();
    }

    /**
     * 初始化控件方法（注意事件的绑定）
     */
    @Override
    protected void initView() {
        viewBinding.ivReturn.setOnClickListener(this::closeActivity);
        // AdHelper decides both whether this label shows and what text it holds.
        viewBinding.tvMapGaodeNo.setVisibility(AdHelper.isShowGaodeNo() ? View.VISIBLE : View.GONE);
        viewBinding.tvMapGaodeNo.setText(AdHelper.getGaodeNo());
        viewBinding.ivRestartLocation.setOnClickListener(this::restartLocation);
        viewBinding.ivMapNear.setOnClickListener(this::zoomInMap);
        viewBinding.ivMapFar.setOnClickListener(this::zoomOutMap);
        viewBinding.tvClear.setOnClickListener(this::showClearDialog);
    }


    /**
     * activity启动后需要初始化的东西写在这里，例如：请求接口数据，为集合添加数据等
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map has to exist before initLocation sets its style and listeners.
        initMap(savedInstanceState);
        initLocation();
        initHint();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭地图相关资源，销毁地图
        viewBinding.mMapView.onDestroy();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The marker goes down before the point joins the list, so a marker appears even on the
        // first tap, when no area exists yet.
        drawMarker(latLng);
        // The old polygon, of whatever size, is removed before drawArea adds one that includes
        // the new point.
        if (polygon!=null) {
            polygon.remove();
        }
        latLngs.add(latLng);
        // Redraws from all points, so from the third tap on the shape closes into an area.
        drawArea();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //暂停地图 释放资源
        viewBinding.mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //重新绘制加载地图
        viewBinding.mMapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存地图状态
        viewBinding.mMapView.onSaveInstanceState(outState);
    }

    /**
     * 获取布局资源文件id
     *
     * @return 布局资源文件id
     */
    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_area;
    }

    @Override
    public boolean isUserADControl() {
        // Returns true here, as FeedbackActivity does.
        return true;
    }
}
