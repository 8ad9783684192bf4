package com.ralvavan.datetime.listener;

import android.view.View;

/**
 * Interface to handle click events on Views.
 */
public interface OnItemClickListener {
    /**
     * Called with the clicked view and its item position.
     */
    void onItemClick(View v, int position);
}
