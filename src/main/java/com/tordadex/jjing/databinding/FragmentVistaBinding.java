/*
 * Gives typed access to the fragment_vista layout, a SmartRefreshLayout root that wraps one
 * RecyclerView. inflate builds the tree detached and adds it to the parent only on request. bind
 * looks up the list by id once.
 */
package com.tordadex.jjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tordadex.jjing.R;

/**
 * The views of res/layout/fragment_vista.xml, as view binding generates them.
 */
public final class FragmentVistaBinding {
    @NonNull
    private final SmartRefreshLayout rootView;
    @NonNull
    public final RecyclerView recyclerview;

    private FragmentVistaBinding(@NonNull SmartRefreshLayout rootView, @NonNull RecyclerView recyclerview) {
        this.rootView = rootView;
        this.recyclerview = recyclerview;
    }

    @NonNull
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVistaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_vista, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVistaBinding bind(@NonNull View rootView) {
        // The root passed in must itself be the SmartRefreshLayout, or the cast throws; the list
        // is then found by its id under that root.
        return new FragmentVistaBinding((SmartRefreshLayout) rootView,
                rootView.findViewById(R.id.recyclerview));
    }
}
