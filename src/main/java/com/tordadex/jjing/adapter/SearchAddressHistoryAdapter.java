/*
 * Lists past search strings, each with a close button. Tapping the button passes that string to
 * the delete listener; the adapter does not remove the entry from its own list.
 */
package com.tordadex.jjing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordadex.jjing.R;

import java.util.List;

public class SearchAddressHistoryAdapter extends BaseListAdapter<String> {

    private OnSearchHistoryDeleteListener onSearchHistoryDeleteListener;

    public SearchAddressHistoryAdapter(Context context, List<String> list) {
        super(context, list);
    }

    public void setOnSearchHistoryDeleteListener(OnSearchHistoryDeleteListener onSearchHistoryDeleteListener) {
        this.onSearchHistoryDeleteListener = onSearchHistoryDeleteListener;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {

        if (itemView == null) {
            itemView = getInflater().inflate(R.layout.item_search_address_history, parent, false);
        }

        TextView tvStartAddressHistory = ViewHolder.get(itemView, R.id.text_start);
        ImageView imageCloseAddress = ViewHolder.get(itemView, R.id.btn_close);

        tvStartAddressHistory.setText(getList().get(position));

        // A fresh listener is created on every bind, replacing the one left on a recycled view,
        // and it reads the string at the bound position when tapped.
        imageCloseAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap has no effect.
                if (onSearchHistoryDeleteListener != null)
                    onSearchHistoryDeleteListener.onSearchHistoryDelete(getList().get(position));
            }
        });

        return itemView;
    }

    public interface OnSearchHistoryDeleteListener {
        void onSearchHistoryDelete(String address);
    }
}
