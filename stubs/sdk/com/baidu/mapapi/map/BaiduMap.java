package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's map: draws nothing, keeps its state. Each camera change is
 * applied at once, within the zoom bounds, and reported to the status listener.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    private static final float MIN_ZOOM = 4f;
    private static final float MAX_ZOOM = 21f;

    private int mapType = MAP_TYPE_NORMAL;
    private MapStatus mapStatus = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private MyLocationData locationData;
    private boolean myLocationEnabled;
    private MyLocationConfiguration myLocationConfiguration;
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private InfoWindow infoWindow;
    private OnMapStatusChangeListener statusChangeListener;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChangeStart(MapStatus mapStatus, int reason);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    /**
     * Applies the change at once and fires all three callbacks together; the SDK animates and
     * reports over time.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        MapStatus next = update.change.apply(mapStatus);
        mapStatus = new MapStatus(next.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom)));
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(mapStatus);
            statusChangeListener.onMapStatusChange(mapStatus);
            statusChangeListener.onMapStatusChangeFinish(mapStatus);
        }
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    /**
     * Ignored in this stub; the SDK turns the indoor map on or off.
     */
    public void setIndoorEnable(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
        this.locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        this.myLocationConfiguration = configuration;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.statusChangeListener = listener;
    }

    /**
     * Only stored: nothing is drawn and no Overlay is returned, unlike the SDK's addOverlay.
     */
    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    public List<OverlayOptions> getOverlays() {
        return overlays;
    }

    public void clear() {
        overlays.clear();
        infoWindow = null;
    }

    public void showInfoWindow(InfoWindow window) {
        this.infoWindow = window;
    }

    public InfoWindow getInfoWindow() {
        return infoWindow;
    }
}
