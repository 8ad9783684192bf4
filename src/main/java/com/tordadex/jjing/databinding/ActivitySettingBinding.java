/*
 * Wraps the setting layout: inflate builds it, and bind keeps the root LinearLayout plus the
 * FrameLayout it finds by the id frameContent.
 */
package com.tordadex.jjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.tordadex.jjing.R;

/**
 * The views of res/layout/activity_setting.xml, as view binding generates them.
 */
public final class ActivitySettingBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout frameContent;

    private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameContent) {
        this.rootView = rootView;
        this.frameContent = frameContent;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        // The new root is added to parent only when asked, and parent must then be non-null;
        // otherwise the caller places it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the view passed in is not a LinearLayout.
        return new ActivitySettingBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.frameContent));
    }
}
