/*
 * Holds typed references to the views of the fragment_vista_all layout: a search text, then three
 * pairs of a "more" text and a list. inflate builds the view tree without attaching it, adds it to
 * the parent only when asked, and hands the root to bind. bind looks each view up by id once and
 * keeps it in a final field, so callers reach the views through these fields instead of repeated
 * lookups.
 */
package com.tordadex.jjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.tordadex.jjing.R;

/**
 * The views of res/layout/fragment_vista_all.xml, as view binding generates them.
 */
public final class FragmentVistaAllBinding {
    /**
     * The layout's root; bind casts the view it is given to NestedScrollView, so a root of any
     * other type throws ClassCastException.
     */
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final TextView search;
    @NonNull
    public final TextView vistaMore;
    @NonNull
    public final RecyclerView recyclerviewVista;
    @NonNull
    public final TextView vrMore;
    @NonNull
    public final RecyclerView recyclerviewVr;
    @NonNull
    public final TextView globalMore;
    @NonNull
    public final RecyclerView recyclerviewGlobal;

    private FragmentVistaAllBinding(@NonNull NestedScrollView rootView, @NonNull TextView search, @NonNull TextView vistaMore, @NonNull RecyclerView recyclerviewVista, @NonNull TextView vrMore, @NonNull RecyclerView recyclerviewVr, @NonNull TextView globalMore, @NonNull RecyclerView recyclerviewGlobal) {
        this.rootView = rootView;
        this.search = search;
        this.vistaMore = vistaMore;
        this.recyclerviewVista = recyclerviewVista;
        this.vrMore = vrMore;
        this.recyclerviewVr = recyclerviewVr;
        this.globalMore = globalMore;
        this.recyclerviewGlobal = recyclerviewGlobal;
    }

    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVistaAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still uses parent for the root's layout params.
        // Adding the view here instead means bind gets the inflated root, not the parent that
        // LayoutInflater returns when it attaches the view itself.
        View root = inflater.inflate(R.layout.fragment_vista_all, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVistaAllBinding bind(@NonNull View rootView) {
        return new FragmentVistaAllBinding((NestedScrollView) rootView,
                rootView.findViewById(R.id.search),
                rootView.findViewById(R.id.vistaMore),
                rootView.findViewById(R.id.recyclerviewVista),
                rootView.findViewById(R.id.vrMore),
                rootView.findViewById(R.id.recyclerviewVr),
                rootView.findViewById(R.id.globalMore),
                rootView.findViewById(R.id.recyclerviewGlobal));
    }
}
