/*
 * Shows one point of interest on a Baidu map and, when street-level imagery exists there, a
 * panorama preview and an entry into a panorama page. The point arrives as a parcelable argument,
 * which initBundle copies into mLat and mLng; initData takes the map and wires clicks, and
 * initViewObservable configures the map, adds the marker and starts the panorama lookup. That
 * lookup runs off the main thread and posts a PanoramaEvent through EventBus, which panoramaEvent
 * receives on the main thread to show the info window and preview. Zooming beyond level 17 and
 * opening the panorama are both gated by the payment checks in CacheUtils.
 */
package com.tordadex.jjing.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.annotation.Nullable;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.model.BaiduPanoData;
import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tordadex.jjing.R;
import com.tordadex.jjing.activity.WebBaiduActivity;
import com.tordadex.jjing.base.BaseApplication;
import com.tordadex.jjing.base.BaseFragment;
import com.tordadex.jjing.bean.PoiBean;
import com.tordadex.jjing.databinding.FragmentPoiBinding;
import com.tordadex.jjing.dialog.DialogNavi;
import com.tordadex.jjing.dialog.DialogTextViewBuilder;
import com.tordadex.jjing.dialog.PayDialog;
import com.tordadex.jjing.event.PanoramaEvent;
import com.tordadex.jjing.listener.OrientationListener;
import com.tordadex.jjing.util.ToastUtils;
import com.tordadex.net.AppExecutors;
import com.tordadex.net.CacheUtils;
import com.tordadex.net.constants.FeatureEnum;
import com.tordadex.net.util.PublicUtil;
import com.yingyongduoduo.ad.config.AdHelper;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PoiFragment extends BaseFragment<FragmentPoiBinding> implements OrientationListener.OnOrientationListener, View.OnClickListener {
  private BaiduMap mBaiduMap;
  private OrientationListener orientationListener;

  /**
   * Copied from poiBean in initBundle; these drive the panorama lookup, the info window and the
   * coordinate conversion.
   */
  private double mLat;
  private double mLng;
  private PoiBean poiBean;
  /**
   * Lets moveCenter set the zoom level only on its first call.
   */
  private boolean isFirstLoc = true;
  /**
   * Stays -1 until the first orientation reading arrives.
   */
  private int mXDirection = -1;
  /**
   * Created lazily and reused, so repeated over-zoom events never stack dialogs.
   */
  private PayDialog zoomPayDialog;

  /**
   * Runs on a network IO thread, so the result goes back through EventBus rather than touching
   * views here.
   */
  private void queryPanoramaInfo() {
    LogUtils.d("mLng = " + mLng + ", mLat = " + mLat);
    // Longitude is passed before latitude.
    BaiduPanoData baiduPanoData = PanoramaRequest.getInstance(getContext()).getPanoramaInfoByLatLon(mLng, mLat);
    if (baiduPanoData.hasStreetPano()) {
      LogUtils.d("有街景 = " + baiduPanoData);
    } else {
      LogUtils.d("无街景");
    }
    PanoramaEvent panoramaEvent = new PanoramaEvent();
    panoramaEvent.success = baiduPanoData.hasStreetPano();
    // The pid may be empty; showVistaInfo only adds it to the image URL when it is not.
    panoramaEvent.result = baiduPanoData.getPid();
    EventBus.getDefault().post(panoramaEvent);
  }

  private void configMap() {
    //隐藏地图自带的第二个子控件（图标或缩放控件）
    View child = viewBinding.map.getChildAt(1);
    // Only the map view's second child is hidden, and only when it is an ImageView or
    // ZoomControls.
    if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
      child.setVisibility(View.INVISIBLE);
    }
    viewBinding.map.showZoomControls(false);
  }

  private void moveCenter() {
    MapStatus.Builder builder = new MapStatus.Builder();
    builder.target(new LatLng(poiBean.getLatitude(), poiBean.getLongitude()));
    // Later calls, such as from the location button, recenter but keep whatever zoom the user
    // chose: 8 for a world point and 12 otherwise, on the first call only.
    if (isFirstLoc) {
      if (poiBean.isWorld()) {
        builder.zoom(8f);
      } else {
        builder.zoom(12f);
      }
      isFirstLoc = false;
    }
    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
  }

  /**
   * Both values go into the arguments bundle under the keys "poiBean" and "isSearchWorld";
   * initBundle reads back the "poiBean" key.
   */
  public static PoiFragment newInstance(PoiBean poiBean, boolean isSearchWorld) {
    PoiFragment fragment = new PoiFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("poiBean", poiBean);
    bundle.putBoolean("isSearchWorld", isSearchWorld);
    fragment.setArguments(bundle);
    return fragment;
  }

  private void panoramaInclude() {
    // The pay dialog appears only when payment is required and the MAP_VR feature is not usable;
    // otherwise the panorama page opens.
    if (!CacheUtils.canUse(FeatureEnum.MAP_VR) && CacheUtils.isNeedPay()) {
      PayDialog payDialog = new PayDialog(context, 0);
      payDialog.show();
      return;
    }
    CoordinateConverter coordinateConverter = new CoordinateConverter();
    // CoordType.COMMON表明输入的坐标是普通经纬度坐标经纬度坐标转换到百度那边的坐标
    coordinateConverter.from(CoordinateConverter.CoordType.COMMON);
    coordinateConverter.coord(new LatLng(mLat, mLng));
    LatLng convert = coordinateConverter.convert();
    if (convert != null) {
      WebBaiduActivity.startMe(getContext(), convert.latitude, convert.longitude);
    } else {
      ToastUtils.show("坐标转换失败");
    }
  }

  private void requestPanorama() {
    // The panorama request blocks, so it is moved off the main thread.
    AppExecutors.runNetworkIO(() -> {
      queryPanoramaInfo();
    });
  }

  private void showInfoWindow() {
    BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.infowindow_icon);
    InfoWindow.OnInfoWindowClickListener listener = this::panoramaInclude;
    LatLng point = new LatLng(mLat, mLng);

    //创建InfoWindow
    InfoWindow infoWindow = new InfoWindow(icon, point, -250, listener);
    mBaiduMap.showInfoWindow(infoWindow);
  }

  private void showVistaInfo(PanoramaEvent event) {
    if (event.success) {
      // The listener is added at most once, however many events arrive.
      if (!viewBinding.panoramaInclude.hasOnClickListeners()) {
        viewBinding.panoramaInclude.setOnClickListener(this);
      }
      ImageView imageView = viewBinding.panoramaInclude.findViewById(R.id.ivStreetView);

      TextView textView = viewBinding.panoramaInclude.findViewById(R.id.title);
      textView.setText(poiBean.getName());
      // The panorama image URL uses the API key and mcode from manifest metadata plus the package
      // name; the location is given as longitude, then latitude.
      String formatUrl = String.format("http://api.map.baidu.com/panorama/v2?ak=%s&width=512&height=256&location=%s,%s&fov=180&mcode=%s;%s"
        , PublicUtil.metadata(context, "com.baidu.lbsapi.API_KEY"),
        mLng, mLat, PublicUtil.metadata(getContext(), "baidu_mcode"), BaseApplication.getContext().getPackageName());
      if (!TextUtils.isEmpty(event.result)) {
        formatUrl = formatUrl + "&panoid=" + event.result;
      }

      LogUtils.d("formatUrl = " + formatUrl);
      // A failed or slow load shows the same fallback drawable, and results are cached on disk.
      Glide.with(rootView)
        .load(formatUrl)
        .apply(new RequestOptions().placeholder(R.drawable.jingse_icon).error(R.drawable.jingse_icon).diskCacheStrategy(DiskCacheStrategy.ALL))
        .into(imageView);
    }
  }

  private void showZoomDialog() {
    // Shows at most one dialog; the return covers zoom-finish events that arrive while it is still
    // open.
    if (zoomPayDialog == null) {
      zoomPayDialog = new PayDialog(context, 1);
    }
    if (zoomPayDialog.isShowing()) {
      return;
    }
    zoomPayDialog.show();
  }

  public void addMarker() {
    if (poiBean != null) {
      //构建Marker图标
      BitmapDescriptor bitmap = BitmapDescriptorFactory
        .fromResource(R.drawable.location_icon);
      //构建MarkerOption，用于在地图上添加Marker
      MarkerOptions option = new MarkerOptions()
        .position(new LatLng(poiBean.getLatitude(), poiBean.getLongitude()))
        .icon(bitmap);
      //在地图上添加Marker，并显示
      mBaiduMap.clear();
      mBaiduMap.addOverlay(option);
      moveCenter();
    }
  }

  @Override
  protected void initBundle(Bundle bundle) {
    super.initBundle(bundle);
    if (getArguments() != null) {
      poiBean = getArguments().getParcelable("poiBean");
    }

    if (poiBean != null) {
      mLat = poiBean.getLatitude();
      mLng = poiBean.getLongitude();
      // Either coordinate being exactly 0.0 is treated as missing data. The notice is shown, but
      // setup still continues with those values.
      if (mLat == 0.0 || mLng == 0.0) {
        new DialogTextViewBuilder.Builder(context, "温馨提示"
          , "您抱歉，没有查到该位置的地理信息"
          , "我知道了").build(false);

      }
    }
  }

  @Override
  protected void initData() {
    // Paired with the unregister in onDestroy, so events only reach a live fragment.
    EventBus.getDefault().register(this);
    viewBinding.tvMapGaodeNo.setVisibility(AdHelper.isShowGaodeNo() ? View.VISIBLE : View.GONE);
    viewBinding.tvMapGaodeNo.setText(AdHelper.getGaodeNo());
    // mBaiduMap is set only here; initLocationSdk, the click handlers and the lifecycle methods
    // all assume this has run.
    mBaiduMap = viewBinding.map.getMap();
    viewBinding.ivBack.setOnClickListener(this);
    viewBinding.btnLocation.setOnClickListener(this);
    viewBinding.ivMapType.setOnClickListener(this);
    viewBinding.ivNavi.setOnClickListener(this);
    viewBinding.ivZoomIn.setOnClickListener(this);
    viewBinding.ivZoomOut.setOnClickListener(this);
  }

  /**
   * Caps the free zoom: a gesture that finishes above level 17 while the feature is locked snaps
   * back to 12 and offers payment.
   */
  BaiduMap.OnMapStatusChangeListener mapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
      LogUtils.d("map.zoom = " + mapStatus.zoom);
      if (mapStatus.zoom > 17) {
        try {
          if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(12f));
            showZoomDialog();
          }
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
      }
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }
  };

  /**
   * The orientation listener is created here; onResume and onPause call start and stop on it, so
   * this must run first.
   */
  public void initLocationSdk() {
    orientationListener = new OrientationListener(getActivity());
    orientationListener.setOnOrientationListener(this);
    viewBinding.map.showZoomControls(false);

    mBaiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);
    //设置定位图层配置信息，只有先允许定位图层后设置定位图层配置信息才会生效
    //该方法需要传入一个复杂的参数，特此进行说明
    //第一个参必须为MyLocationConfiguration.LocationMode类型的枚，具体可以选择：1.MyLocationConfiguration.LocationMode.COMPASS罗盘态 2.MyLocationConfiguration.LocationMode.FOLLOWING跟随态，3.MyLocationConfiguration.LocationMode.NORMAL普通态
    //第二个参数代表是否允许显示方向信息
    //第三个参数代表设定用户自己的定位图标
    MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
    mBaiduMap.setMyLocationConfiguration(configuration);
    // The marker is added here, after the map listener and location layer are configured.
    addMarker();
  }

  @Override
  protected void initViewObservable() {
    if (poiBean != null) {
      viewBinding.title.setText(poiBean.getName());
      viewBinding.tvStreetAddress.setText(poiBean.getAddress());
    }
    // configMap, then initLocationSdk, then the asynchronous panorama request.
    configMap();
    initLocationSdk();
    requestPanorama();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ivBack:
        Objects.requireNonNull(getActivity()).finish();
        break;
      case R.id.ivMapType:
        // Stepping the type down wraps to satellite once it reaches zero or below, so repeated
        // taps cycle the map types.
        int type = mBaiduMap.getMapType();
        type--;
        if (type <= 0) type = BaiduMap.MAP_TYPE_SATELLITE;
        mBaiduMap.setMapType(type);
        break;
      case R.id.ivNavi:
        new DialogNavi(context)
          .setPoiBean(poiBean)
          .show();
        break;
      case R.id.ivZoomIn:
        zoomIn();
        break;
      case R.id.ivZoomOut:
        zoomOut();
        break;
      case R.id.btn_location:
        moveCenter();
        break;
      case R.id.panoramaInclude:
        panoramaInclude();
        break;
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // The panorama SDK manager is initialised before super.onCreate runs; its result callback is
    // ignored.
    new BMapManager(Objects.requireNonNull(getContext()).getApplicationContext())
      .init(s -> {

      });
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    // Turns off the location layer enabled in onResume, before the map view is destroyed.
    if (mBaiduMap != null) {
      mBaiduMap.setMyLocationEnabled(false);
    }
    if (zoomPayDialog != null && zoomPayDialog.isShowing()) {
      zoomPayDialog.dismiss();
    }
    if (viewBinding.map != null) {
      viewBinding.map.onDestroy();
    }
  }

  @Override
  public void onOrientationChanged(float x) {
    // The reading is truncated to an int.
    mXDirection = (int) x;
    // 构造定位数据
    if (mBaiduMap != null && mBaiduMap.getLocationData() != null) {
      MyLocationData locData = new MyLocationData.Builder()
        .direction(x)
        .latitude(mBaiduMap.getLocationData().latitude)
        .longitude(mBaiduMap.getLocationData().longitude)
        .accuracy(mBaiduMap.getLocationData().accuracy).build();
      // 设置定位数据
      mBaiduMap.setMyLocationData(locData);
    }
  }

  @Override
  public void onPause() {
    //生命周期管理
    viewBinding.map.onPause();
    //关闭定位
    mBaiduMap.setMyLocationEnabled(false);
    // Stops the orientation listener started in onResume while the fragment is not visible.
    orientationListener.stop();
    super.onPause();
  }

  @Override
  public void onResume() {
    //生命周期管理
    viewBinding.map.onResume();
    //打开定位
    mBaiduMap.setMyLocationEnabled(true);
    // The map's extra child is hidden again on every resume.
    configMap();
    orientationListener.start();
    super.onResume();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Lets the map view save its own state along with the fragment's.
    viewBinding.map.onSaveInstanceState(outState);
  }

  /**
   * 直接在该方法声明线程
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void panoramaEvent(PanoramaEvent panoramaEvent) {
    // The info window appears only when street imagery exists; showVistaInfo does its own success
    // check.
    if (panoramaEvent.success) {
      showInfoWindow();
    }
    showVistaInfo(panoramaEvent);
  }

  /**
   * 放大
   */
  public void zoomIn() {
    // Zooms in by one level only while the current zoom is below the map's maximum.
    if (mBaiduMap.getMaxZoomLevel() > mBaiduMap.getMapStatus().zoom) {
      mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
    }
  }

  /**
   * 缩小
   */
  public void zoomOut() {
    // Zooms out by one level only while the current zoom is above the map's minimum.
    if (mBaiduMap.getMinZoomLevel() < mBaiduMap.getMapStatus().zoom) {
      mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
    }
  }


  @Override
  public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return R.layout.fragment_poi;
  }
}
