/*
 * Gives typed access to the speed layout's views. inflate builds the layout and calls bind, which
 * finds the app's SpeedProgressView and six text views by id and keeps them with the root
 * LinearLayout. The text views are named for current and maximum speed, latitude, longitude,
 * elevation and distance.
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
import com.tordadex.jjing.view.SpeedProgressView;

/**
 * The views of res/layout/activity_speed.xml, as view binding generates them.
 */
public final class ActivitySpeedBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Typed as the app's SpeedProgressView, so the view with id mProgressView must be of that
     * class, or bind throws ClassCastException.
     */
    @NonNull
    public final SpeedProgressView mProgressView;
    @NonNull
    public final TextView tvSpeedCurrent;
    @NonNull
    public final TextView tvSpeedMax;
    @NonNull
    public final TextView tvLatitude;
    @NonNull
    public final TextView tvLongitude;
    @NonNull
    public final TextView tvElevation;
    @NonNull
    public final TextView tvDistance;

    private ActivitySpeedBinding(@NonNull LinearLayout rootView, @NonNull SpeedProgressView mProgressView, @NonNull TextView tvSpeedCurrent, @NonNull TextView tvSpeedMax, @NonNull TextView tvLatitude, @NonNull TextView tvLongitude, @NonNull TextView tvElevation, @NonNull TextView tvDistance) {
        this.rootView = rootView;
        this.mProgressView = mProgressView;
        this.tvSpeedCurrent = tvSpeedCurrent;
        this.tvSpeedMax = tvSpeedMax;
        this.tvLatitude = tvLatitude;
        this.tvLongitude = tvLongitude;
        this.tvElevation = tvElevation;
        this.tvDistance = tvDistance;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySpeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only informs layout parameters here; root is the inflated LinearLayout, not
        // parent.
        View root = inflater.inflate(R.layout.activity_speed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySpeedBinding bind(@NonNull View rootView) {
        // Six of the seven lookups yield TextViews passed by position, so the ids must follow the
        // constructor's parameter order, or each text lands in the wrong view.
        return new ActivitySpeedBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.mProgressView),
                rootView.findViewById(R.id.tvSpeedCurrent),
                rootView.findViewById(R.id.tvSpeedMax),
                rootView.findViewById(R.id.tvLatitude),
                rootView.findViewById(R.id.tvLongitude),
                rootView.findViewById(R.id.tvElevation),
                rootView.findViewById(R.id.tvDistance));
    }
}
