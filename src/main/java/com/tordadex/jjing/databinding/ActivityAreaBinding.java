/*
 * Holds typed references to the area layout's map view and eight text views, each looked up once
 * by bind, while inflate builds the layout and then binds it. Callers reach the views through the
 * public fields and the root through getRoot.
 */
package com.tordadex.jjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.amap.api.maps.MapView;
import com.tordadex.jjing.R;

/**
 * The views of res/layout/activity_area.xml, as view binding generates them.
 */
public final class ActivityAreaBinding {
    @NonNull
    private final FrameLayout rootView;
    /**
     * Only referenced here, since this class makes none of the map view's lifecycle calls.
     */
    @NonNull
    public final MapView mMapView;
    @NonNull
    public final TextView ivReturn;
    @NonNull
    public final TextView tvPerimeter;
    @NonNull
    public final TextView tvArea;
    @NonNull
    public final TextView tvClear;
    @NonNull
    public final TextView ivRestartLocation;
    @NonNull
    public final TextView ivMapNear;
    @NonNull
    public final TextView ivMapFar;
    @NonNull
    public final TextView tvMapGaodeNo;

    /**
     * Arguments are matched by position, and eight of them are TextViews, so swapping two in bind
     * still compiles but hands each field the other view.
     */
    private ActivityAreaBinding(@NonNull FrameLayout rootView, @NonNull MapView mMapView, @NonNull TextView ivReturn, @NonNull TextView tvPerimeter, @NonNull TextView tvArea, @NonNull TextView tvClear, @NonNull TextView ivRestartLocation, @NonNull TextView ivMapNear, @NonNull TextView ivMapFar, @NonNull TextView tvMapGaodeNo) {
        this.rootView = rootView;
        this.mMapView = mMapView;
        this.ivReturn = ivReturn;
        this.tvPerimeter = tvPerimeter;
        this.tvArea = tvArea;
        this.tvClear = tvClear;
        this.ivRestartLocation = ivRestartLocation;
        this.ivMapNear = ivMapNear;
        this.ivMapFar = ivMapFar;
        this.tvMapGaodeNo = tvMapGaodeNo;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout's root is inflated unattached and then added, so the method returns that
        // root's binding; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_area, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAreaBinding bind(@NonNull View rootView) {
        // The root view must be a FrameLayout, and the ids are passed in the constructor's
        // parameter order.
        return new ActivityAreaBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.mMapView),
                rootView.findViewById(R.id.ivReturn),
                rootView.findViewById(R.id.tvPerimeter),
                rootView.findViewById(R.id.tvArea),
                rootView.findViewById(R.id.tvClear),
                rootView.findViewById(R.id.ivRestartLocation),
                rootView.findViewById(R.id.ivMapNear),
                rootView.findViewById(R.id.ivMapFar),
                rootView.findViewById(R.id.tvMapGaodeNo));
    }
}
