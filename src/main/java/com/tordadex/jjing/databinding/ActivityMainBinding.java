/*
 * Holds typed references to the main layout's ViewPager2 and four menu entries, each given as a
 * LinearLayout, an ImageView and a TextView, all found once under the root by bind; inflate
 * creates the layout and binds it. The fields are grouped by entry, with menu2 first, then menu1,
 * menu3 and menu4.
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
import androidx.viewpager2.widget.ViewPager2;
import com.tordadex.jjing.R;

/**
 * The views of res/layout/activity_main.xml, as view binding generates them.
 */
public final class ActivityMainBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ViewPager2 viewPager;
    /**
     * Each entry's three fields share the number in their names.
     */
    @NonNull
    public final LinearLayout menu2;
    @NonNull
    public final ImageView ivMenu2;
    @NonNull
    public final TextView tvMenu2;
    @NonNull
    public final LinearLayout menu1;
    @NonNull
    public final ImageView ivMenu1;
    @NonNull
    public final TextView tvMenu1;
    @NonNull
    public final LinearLayout menu3;
    @NonNull
    public final ImageView ivMenu3;
    @NonNull
    public final TextView tvMenu3;
    @NonNull
    public final LinearLayout menu4;
    @NonNull
    public final ImageView ivMenu4;
    @NonNull
    public final TextView tvMenu4;

    /**
     * Four LinearLayouts, four ImageViews and four TextViews arrive by position, so a mismatch
     * between this order and bind's still compiles but hands one entry's views to another.
     */
    private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 viewPager, @NonNull LinearLayout menu2, @NonNull ImageView ivMenu2, @NonNull TextView tvMenu2, @NonNull LinearLayout menu1, @NonNull ImageView ivMenu1, @NonNull TextView tvMenu1, @NonNull LinearLayout menu3, @NonNull ImageView ivMenu3, @NonNull TextView tvMenu3, @NonNull LinearLayout menu4, @NonNull ImageView ivMenu4, @NonNull TextView tvMenu4) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.menu2 = menu2;
        this.ivMenu2 = ivMenu2;
        this.tvMenu2 = tvMenu2;
        this.menu1 = menu1;
        this.ivMenu1 = ivMenu1;
        this.tvMenu1 = tvMenu1;
        this.menu3 = menu3;
        this.ivMenu3 = ivMenu3;
        this.tvMenu3 = tvMenu3;
        this.menu4 = menu4;
        this.ivMenu4 = ivMenu4;
        this.tvMenu4 = tvMenu4;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the layout's root is what gets bound; it joins parent only
        // when attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, and the ids follow the constructor's order, with
        // menu2's three views before menu1's.
        return new ActivityMainBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.viewPager),
                rootView.findViewById(R.id.menu2),
                rootView.findViewById(R.id.ivMenu2),
                rootView.findViewById(R.id.tvMenu2),
                rootView.findViewById(R.id.menu1),
                rootView.findViewById(R.id.ivMenu1),
                rootView.findViewById(R.id.tvMenu1),
                rootView.findViewById(R.id.menu3),
                rootView.findViewById(R.id.ivMenu3),
                rootView.findViewById(R.id.tvMenu3),
                rootView.findViewById(R.id.menu4),
                rootView.findViewById(R.id.ivMenu4),
                rootView.findViewById(R.id.tvMenu4));
    }
}
