/*
 * Exposes the address-search layout's views. inflate turns the layout into a view tree and passes
 * its root to bind, which finds eight child views by id and keeps them, with the root, in final
 * fields. Among them are an input field, a result list of the app's ListViewMore type and a plain
 * history list.
 */
package com.tordadex.jjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.tordadex.jjing.R;
import com.tordadex.jjing.view.ListViewMore;

/**
 * The views of res/layout/activity_search_address.xml, as view binding generates them.
 */
public final class ActivitySearchAddressBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout llReturn;
    @NonNull
    public final EditText editSearch;
    @NonNull
    public final TextView tvSearch;
    /**
     * Typed as the app's own ListViewMore, so the view with id list_result must be of that class,
     * or bind throws ClassCastException.
     */
    @NonNull
    public final ListViewMore listResult;
    @NonNull
    public final LinearLayout llHistoryContainer;
    @NonNull
    public final TextView tvClearAll;
    @NonNull
    public final ImageView ivDeleteAll;
    @NonNull
    public final ListView listHistory;

    private ActivitySearchAddressBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llReturn, @NonNull EditText editSearch, @NonNull TextView tvSearch, @NonNull ListViewMore listResult, @NonNull LinearLayout llHistoryContainer, @NonNull TextView tvClearAll, @NonNull ImageView ivDeleteAll, @NonNull ListView listHistory) {
        this.rootView = rootView;
        this.llReturn = llReturn;
        this.editSearch = editSearch;
        this.tvSearch = tvSearch;
        this.listResult = listResult;
        this.llHistoryContainer = llHistoryContainer;
        this.tvClearAll = tvClearAll;
        this.ivDeleteAll = ivDeleteAll;
        this.listHistory = listHistory;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps root as the layout's own LinearLayout rather than parent, which
        // the cast in bind relies on.
        View root = inflater.inflate(R.layout.activity_search_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchAddressBinding bind(@NonNull View rootView) {
        // Snake-case ids map to camel-case fields: edit_search to editSearch, list_result to
        // listResult and list_history to listHistory. The argument order must match the
        // constructor.
        return new ActivitySearchAddressBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.llReturn),
                rootView.findViewById(R.id.edit_search),
                rootView.findViewById(R.id.tvSearch),
                rootView.findViewById(R.id.list_result),
                rootView.findViewById(R.id.llHistoryContainer),
                rootView.findViewById(R.id.tvClearAll),
                rootView.findViewById(R.id.ivDeleteAll),
                rootView.findViewById(R.id.list_history));
    }
}
