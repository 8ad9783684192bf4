/*
 * Holds typed references to the feedback layout's two edit texts, its counter text and its commit
 * button, found once under the root by bind; inflate creates the layout and then binds it.
 */
package com.tordadex.jjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.tordadex.jjing.R;

/**
 * The views of res/layout/activity_feedback.xml, as view binding generates them.
 */
public final class ActivityFeedbackBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final EditText etRemark;
    @NonNull
    public final TextView tvInputNumber;
    @NonNull
    public final Button btCommit;

    /**
     * Arguments go by position, and etPhone and etRemark share a type, so their order in bind must
     * match this parameter order.
     */
    private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText etPhone, @NonNull EditText etRemark, @NonNull TextView tvInputNumber, @NonNull Button btCommit) {
        this.rootView = rootView;
        this.etPhone = etPhone;
        this.etRemark = etRemark;
        this.tvInputNumber = tvInputNumber;
        this.btCommit = btCommit;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Unattached inflation makes the layout's root the returned view; with attachToParent true
        // that root is added to parent, which must then be non-null.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View rootView) {
        // The cast fails unless the layout's root is a LinearLayout.
        return new ActivityFeedbackBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.etPhone),
                rootView.findViewById(R.id.etRemark),
                rootView.findViewById(R.id.tvInputNumber),
                rootView.findViewById(R.id.btCommit));
    }
}
