/*
 * Holds typed references to the level layout's LevelView and two text views, found once under the
 * root by bind; inflate creates the layout and passes its root to bind.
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
import com.tordadex.jjing.view.LevelView;

/**
 * The views of res/layout/activity_level.xml, as view binding generates them.
 */
public final class ActivityLevelBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LevelView mLevelView;
    @NonNull
    public final TextView tvHorz;
    @NonNull
    public final TextView tvVert;

    /**
     * tvHorz and tvVert share a type, so only their position in bind decides which view each one
     * gets.
     */
    private ActivityLevelBinding(@NonNull LinearLayout rootView, @NonNull LevelView mLevelView, @NonNull TextView tvHorz, @NonNull TextView tvVert) {
        this.rootView = rootView;
        this.mLevelView = mLevelView;
        this.tvHorz = tvHorz;
        this.tvVert = tvVert;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the layout's own root by inflating unattached and adding it only when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_level, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLevelBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or the cast throws.
        return new ActivityLevelBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.mLevelView),
                rootView.findViewById(R.id.tvHorz),
                rootView.findViewById(R.id.tvVert));
    }
}
