/*
 * Holds typed references to the about layout's icon and three texts. bind looks each id up once
 * under a given root, and inflate builds the layout first and then calls bind. The root stays
 * private and is reached through getRoot.
 */
package com.tordadex.jjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.tordadex.jjing.R;

/**
 * The views of res/layout/activity_about.xml, as view binding generates them.
 */
public final class ActivityAboutBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvAppName;
    @NonNull
    public final TextView tvAppVersion;
    @NonNull
    public final TextView tvQQ;

    private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvAppName, @NonNull TextView tvAppVersion, @NonNull TextView tvQQ) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvAppName = tvAppName;
        this.tvAppVersion = tvAppVersion;
        this.tvQQ = tvQQ;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so that the returned view is the layout's own root rather
        // than parent, and then added by hand; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        // The layout's root must be a LinearLayout for this cast to work, and each field gets
        // whatever findViewById returns for its id.
        return new ActivityAboutBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.ivIcon),
                rootView.findViewById(R.id.tvAppName),
                rootView.findViewById(R.id.tvAppVersion),
                rootView.findViewById(R.id.tvQQ));
    }
}
