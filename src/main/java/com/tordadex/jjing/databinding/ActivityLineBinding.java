/*
 * Holds typed references to the line layout's map view and seven text views, found once under the
 * root by bind, while inflate creates the layout first. Callers use the public fields, and getRoot
 * returns the root view.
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
 * The views of res/layout/activity_line.xml, as view binding generates them.
 */
public final class ActivityLineBinding {
    @NonNull
    private final FrameLayout rootView;
    /**
     * Only referenced here, since this class makes no map lifecycle call.
     */
    @NonNull
    public final MapView mMapView;
    @NonNull
    public final TextView ivReturn;
    @NonNull
    public final TextView tvDistance;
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
     * Seven parameters are TextViews, so bind must pass the ids in this order; a swap still
     * compiles but mis-wires the fields.
     */
    private ActivityLineBinding(@NonNull FrameLayout rootView, @NonNull MapView mMapView, @NonNull TextView ivReturn, @NonNull TextView tvDistance, @NonNull TextView tvClear, @NonNull TextView ivRestartLocation, @NonNull TextView ivMapNear, @NonNull TextView ivMapFar, @NonNull TextView tvMapGaodeNo) {
        this.rootView = rootView;
        this.mMapView = mMapView;
        this.ivReturn = ivReturn;
        this.tvDistance = tvDistance;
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
    public static ActivityLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the layout's root, not parent, is what gets bound; it is
        // added to parent only on request, and parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLineBinding bind(@NonNull View rootView) {
        // A root other than a FrameLayout makes this cast throw.
        return new ActivityLineBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.mMapView),
                rootView.findViewById(R.id.ivReturn),
                rootView.findViewById(R.id.tvDistance),
                rootView.findViewById(R.id.tvClear),
                rootView.findViewById(R.id.ivRestartLocation),
                rootView.findViewById(R.id.ivMapNear),
                rootView.findViewById(R.id.ivMapFar),
                rootView.findViewById(R.id.tvMapGaodeNo));
    }
}
