/*
 * Exposes the tool fragment's views. inflate builds the layout and passes its root LinearLayout to
 * bind, which finds a LinearLayout caAddress, a TextView tvAddress and five LinearLayouts, tool1
 * to tool5, by id and keeps them in final fields.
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
 * The views of res/layout/fragment_tool.xml, as view binding generates them.
 */
public final class FragmentToolBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout caAddress;
    @NonNull
    public final TextView tvAddress;
    /**
     * tool1 through tool5 share one type, so their order in bind alone decides which layout view
     * each field holds.
     */
    @NonNull
    public final LinearLayout tool1;
    @NonNull
    public final LinearLayout tool2;
    @NonNull
    public final LinearLayout tool3;
    @NonNull
    public final LinearLayout tool4;
    @NonNull
    public final LinearLayout tool5;

    private FragmentToolBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout caAddress, @NonNull TextView tvAddress, @NonNull LinearLayout tool1, @NonNull LinearLayout tool2, @NonNull LinearLayout tool3, @NonNull LinearLayout tool4, @NonNull LinearLayout tool5) {
        this.rootView = rootView;
        this.caAddress = caAddress;
        this.tvAddress = tvAddress;
        this.tool1 = tool1;
        this.tool2 = tool2;
        this.tool3 = tool3;
        this.tool4 = tool4;
        this.tool5 = tool5;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentToolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation returns the layout root itself, which bind casts to LinearLayout.
        View root = inflater.inflate(R.layout.fragment_tool, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentToolBinding bind(@NonNull View rootView) {
        // Each lookup searches rootView and its descendants. The ids tool1 to tool5 reach the
        // matching constructor parameters by position only, so inserting or moving one line shifts
        // every later field.
        return new FragmentToolBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.caAddress),
                rootView.findViewById(R.id.tvAddress),
                rootView.findViewById(R.id.tool1),
                rootView.findViewById(R.id.tool2),
                rootView.findViewById(R.id.tool3),
                rootView.findViewById(R.id.tool4),
                rootView.findViewById(R.id.tool5));
    }
}
