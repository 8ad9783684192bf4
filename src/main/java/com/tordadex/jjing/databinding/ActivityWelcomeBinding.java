/*
 * Binds the welcome layout, whose root is a RelativeLayout rather than a LinearLayout. inflate
 * builds it, and bind finds a nested RelativeLayout, an ImageView and the TextView tvAppName by
 * id, keeping all four in final fields.
 */
package com.tordadex.jjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.tordadex.jjing.R;

/**
 * The views of res/layout/activity_welcome.xml, as view binding generates them.
 */
public final class ActivityWelcomeBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RelativeLayout adsRl;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvAppName;

    private ActivityWelcomeBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout adsRl, @NonNull ImageView ivIcon, @NonNull TextView tvAppName) {
        this.rootView = rootView;
        this.adsRl = adsRl;
        this.ivIcon = ivIcon;
        this.tvAppName = tvAppName;
    }

    /**
     * Returns a RelativeLayout, matching the root type that the cast in bind enforces.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so root is the RelativeLayout itself.
        View root = inflater.inflate(R.layout.activity_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWelcomeBinding bind(@NonNull View rootView) {
        // A root of any other type makes this cast throw ClassCastException; the three lookups
        // search that root and its descendants.
        return new ActivityWelcomeBinding((RelativeLayout) rootView,
                rootView.findViewById(R.id.adsRl),
                rootView.findViewById(R.id.ivIcon),
                rootView.findViewById(R.id.tvAppName));
    }
}
