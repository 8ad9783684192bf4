/*
 * Holds the views of the home fragment layout. inflate turns it into a view tree under a
 * FrameLayout root, and bind finds the Baidu map SDK MapView plus six TextViews by id, storing
 * them in final fields. Several TextViews are named as map controls, such as map type, zoom in,
 * zoom out and location.
 */
package com.tordadex.jjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.baidu.mapapi.map.MapView;
import com.tordadex.jjing.R;

/**
 * The views of res/layout/fragment_home.xml, as view binding generates them.
 */
public final class FragmentHomeBinding {
    @NonNull
    private final FrameLayout rootView;
    /**
     * A Baidu map SDK MapView, so the view with id map must be of that class, or bind throws
     * ClassCastException.
     */
    @NonNull
    public final MapView map;
    @NonNull
    public final TextView search;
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

    private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull MapView map, @NonNull TextView search, @NonNull TextView ivMapType, @NonNull TextView ivZoomIn, @NonNull TextView ivZoomOut, @NonNull TextView btnLocation, @NonNull TextView tvMapGaodeNo) {
        this.rootView = rootView;
        this.map = map;
        this.search = search;
        this.ivMapType = ivMapType;
        this.ivZoomIn = ivZoomIn;
        this.ivZoomOut = ivZoomOut;
        this.btnLocation = btnLocation;
        this.tvMapGaodeNo = tvMapGaodeNo;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation returns the FrameLayout root that bind casts.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // The id btn_location maps to the field btnLocation, and the six TextView lookups are
        // matched to their fields only by position.
        return new FragmentHomeBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.map),
                rootView.findViewById(R.id.search),
                rootView.findViewById(R.id.ivMapType),
                rootView.findViewById(R.id.ivZoomIn),
                rootView.findViewById(R.id.ivZoomOut),
                rootView.findViewById(R.id.btn_location),
                rootView.findViewById(R.id.tvMapGaodeNo));
    }
}
