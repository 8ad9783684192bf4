/*
 * Binds the share layout. inflate creates its view tree and hands the root to bind, which looks up
 * an ImageView and a Button by id and stores both, with the root LinearLayout, in final fields for
 * callers to use.
 */
package com.tordadex.jjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.tordadex.jjing.R;

/**
 * The views of res/layout/activity_share.xml, as view binding generates them.
 */
public final class ActivityShareBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final Button btShare;

    private ActivityShareBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView, @NonNull Button btShare) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.btShare = btShare;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout root itself; attaching, if requested,
        // happens on the next lines.
        View root = inflater.inflate(R.layout.activity_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityShareBinding bind(@NonNull View rootView) {
        // Both lookups search the given root and its descendants, and the ids must match the
        // layout.
        return new ActivityShareBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.imageView),
                rootView.findViewById(R.id.btShare));
    }
}
