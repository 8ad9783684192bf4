/*
 * Gives typed access to the radar fragment's views. inflate builds the layout and hands its root
 * LinearLayout to bind, which finds nine child views by id and stores them in final fields. They
 * include the app's CompassRadarView, text views named for direction, satellite type, latitude,
 * longitude and accuracy, and the tip view notLocationTip.
 */
package com.tordadex.jjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.tordadex.jjing.R;
import com.tordadex.jjing.view.CompassRadarView;

/**
 * The views of res/layout/fragment_radar.xml, as view binding generates them.
 */
public final class FragmentRadarBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * llReturn is a LinearLayout here, unlike the TextView ivReturn in the register layout.
     */
    @NonNull
    public final LinearLayout llReturn;
    @NonNull
    public final TextView notLocationTip;
    @NonNull
    public final TextView tvDirection;
    /**
     * Typed as the app's CompassRadarView, so the view with id mCompassRadarView must be of that
     * class, or bind throws ClassCastException.
     */
    @NonNull
    public final CompassRadarView mCompassRadarView;
    @NonNull
    public final TextView satelliteType;
    @NonNull
    public final TextView tvBottomRadar;
    @NonNull
    public final TextView tvLatitude;
    @NonNull
    public final TextView tvLongitude;
    @NonNull
    public final TextView tvAccuracy;

    private FragmentRadarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llReturn, @NonNull TextView notLocationTip, @NonNull TextView tvDirection, @NonNull CompassRadarView mCompassRadarView, @NonNull TextView satelliteType, @NonNull TextView tvBottomRadar, @NonNull TextView tvLatitude, @NonNull TextView tvLongitude, @NonNull TextView tvAccuracy) {
        this.rootView = rootView;
        this.llReturn = llReturn;
        this.notLocationTip = notLocationTip;
        this.tvDirection = tvDirection;
        this.mCompassRadarView = mCompassRadarView;
        this.satelliteType = satelliteType;
        this.tvBottomRadar = tvBottomRadar;
        this.tvLatitude = tvLatitude;
        this.tvLongitude = tvLongitude;
        this.tvAccuracy = tvAccuracy;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRadarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the returned view the layout root, not parent.
        View root = inflater.inflate(R.layout.fragment_radar, parent, false);
        // Attaching on request needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRadarBinding bind(@NonNull View rootView) {
        // Seven of the nine lookups return TextViews, so only argument order ties each id to its
        // field; reordering one breaks the match without any compile error.
        return new FragmentRadarBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.llReturn),
                rootView.findViewById(R.id.notLocationTip),
                rootView.findViewById(R.id.tvDirection),
                rootView.findViewById(R.id.mCompassRadarView),
                rootView.findViewById(R.id.satelliteType),
                rootView.findViewById(R.id.tvBottomRadar),
                rootView.findViewById(R.id.tvLatitude),
                rootView.findViewById(R.id.tvLongitude),
                rootView.findViewById(R.id.tvAccuracy));
    }
}
