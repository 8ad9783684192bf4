/*
 * Holds the views of the protocol layout: inflate builds the view tree from the layout and hands
 * its root to bind, which finds the one text view by id and keeps it, with the root, in final
 * fields.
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

/**
 * The views of res/layout/activity_protocol.xml, as view binding generates them.
 */
public final class ActivityProtocolBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvContent;

    private ActivityProtocolBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.tvContent = tvContent;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityProtocolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes root the layout's own LinearLayout, which bind
        // casts; with true the inflater would return parent instead.
        View root = inflater.inflate(R.layout.activity_protocol, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityProtocolBinding bind(@NonNull View rootView) {
        return new ActivityProtocolBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.tvContent));
    }
}
