/*
 * Collects the views of the poi fragment layout. inflate builds the tree under a FrameLayout root
 * and passes it to bind, which finds twelve child views by id and stores them in final fields.
 * They are a Baidu map SDK MapView, nine TextViews including ivBack, title and ivNavi, a
 * LinearLayout panoramaInclude and an ImageView ivStreetView.
 */
package com.tordadex.jjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.baidu.mapapi.map.MapView;
import com.tordadex.jjing.R;

/**
 * The views of res/layout/fragment_poi.xml, as view binding generates them.
 */
public final class FragmentPoiBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final MapView map;
    /**
     * ivBack, ivNavi, ivMapType, ivZoomIn and ivZoomOut are all typed TextView; the layout views
     * with those ids must be TextViews or subclasses, or bind throws ClassCastException.
     */
    @NonNull
    public final TextView ivBack;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView ivNavi;
    @NonNull
    public final TextView ivMapType;
    @NonNull
    public final TextView ivZoomIn;
    @NonNull
    public final TextView ivZoomOut;
    @NonNull
    public final TextView btnLocation;
    @NonNull
    public final TextView tvMapGaodeNo;
    @NonNull
    public final TextView tvStreetAddress;
    /**
     * panoramaInclude is typed LinearLayout, so its id must name a LinearLayout in the layout.
     */
    @NonNull
    public final LinearLayout panoramaInclude;
    @NonNull
    public final ImageView ivStreetView;

    private FragmentPoiBinding(@NonNull FrameLayout rootView, @NonNull MapView map, @NonNull TextView ivBack, @NonNull TextView title, @NonNull TextView ivNavi, @NonNull TextView ivMapType, @NonNull TextView ivZoomIn, @NonNull TextView ivZoomOut, @NonNull TextView btnLocation, @NonNull TextView tvMapGaodeNo, @NonNull TextView tvStreetAddress, @NonNull LinearLayout panoramaInclude, @NonNull ImageView ivStreetView) {
        this.rootView = rootView;
        this.map = map;
        this.ivBack = ivBack;
        this.title = title;
        this.ivNavi = ivNavi;
        this.ivMapType = ivMapType;
        this.ivZoomIn = ivZoomIn;
        this.ivZoomOut = ivZoomOut;
        this.btnLocation = btnLocation;
        this.tvMapGaodeNo = tvMapGaodeNo;
        this.tvStreetAddress = tvStreetAddress;
        this.panoramaInclude = panoramaInclude;
        this.ivStreetView = ivStreetView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPoiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation returns the FrameLayout itself for bind to cast.
        View root = inflater.inflate(R.layout.fragment_poi, parent, false);
        // With attachToParent true, parent must be non-null for addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPoiBinding bind(@NonNull View rootView) {
        // Twelve positional lookups, nine of them TextViews: keep this list in the constructor's
        // order. Note that btn_location maps to btnLocation.
        return new FragmentPoiBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.map),
                rootView.findViewById(R.id.ivBack),
                rootView.findViewById(R.id.title),
                rootView.findViewById(R.id.ivNavi),
                rootView.findViewById(R.id.ivMapType),
                rootView.findViewById(R.id.ivZoomIn),
                rootView.findViewById(R.id.ivZoomOut),
                rootView.findViewById(R.id.btn_location),
                rootView.findViewById(R.id.tvMapGaodeNo),
                rootView.findViewById(R.id.tvStreetAddress),
                rootView.findViewById(R.id.panoramaInclude),
                rootView.findViewById(R.id.ivStreetView));
    }
}
