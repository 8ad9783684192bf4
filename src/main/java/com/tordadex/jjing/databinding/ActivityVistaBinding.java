/*
 * Provides the views of the vista layout. inflate creates the tree and forwards its root to bind,
 * which finds six child views by id and keeps them with the root in final fields. Among them are a
 * title text, a search area, a content FrameLayout and a LinearLayout named adLinearLayout.
 */
package com.tordadex.jjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.tordadex.jjing.R;

/**
 * The views of res/layout/activity_vista.xml, as view binding generates them.
 */
public final class ActivityVistaBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout llReturn;
    @NonNull
    public final TextView tvTitleCenter;
    @NonNull
    public final LinearLayout searchLayoutRoot;
    @NonNull
    public final TextView search;
    /**
     * Uses the same id, frameContent, as the setting layout; each binding searches only its own
     * root, so the two never clash.
     */
    @NonNull
    public final FrameLayout frameContent;
    @NonNull
    public final LinearLayout adLinearLayout;

    private ActivityVistaBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llReturn, @NonNull TextView tvTitleCenter, @NonNull LinearLayout searchLayoutRoot, @NonNull TextView search, @NonNull FrameLayout frameContent, @NonNull LinearLayout adLinearLayout) {
        this.rootView = rootView;
        this.llReturn = llReturn;
        this.tvTitleCenter = tvTitleCenter;
        this.searchLayoutRoot = searchLayoutRoot;
        this.search = search;
        this.frameContent = frameContent;
        this.adLinearLayout = adLinearLayout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVistaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // root is this layout's LinearLayout, not parent, because attachToRoot is false.
        View root = inflater.inflate(R.layout.activity_vista, parent, false);
        // A true flag with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVistaBinding bind(@NonNull View rootView) {
        // Three lookups return LinearLayouts and two return TextViews, so argument order decides
        // which view each field gets.
        return new ActivityVistaBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.llReturn),
                rootView.findViewById(R.id.tvTitleCenter),
                rootView.findViewById(R.id.searchLayoutRoot),
                rootView.findViewById(R.id.search),
                rootView.findViewById(R.id.frameContent),
                rootView.findViewById(R.id.adLinearLayout));
    }
}
