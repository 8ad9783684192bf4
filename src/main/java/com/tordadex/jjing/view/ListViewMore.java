package com.tordadex.jjing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that asks for more once it is scrolled to its last row, while loading is allowed; each
 * request turns loading off until setCanLoad(true) allows the next one.
 */
public class ListViewMore extends ListView implements AbsListView.OnScrollListener {
    private OnLoadMoreListener onLoadMoreListener;
    private boolean canLoad;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public ListViewMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setCanLoad(boolean canLoad) {
        this.canLoad = canLoad;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (canLoad && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && onLoadMoreListener != null) {
            canLoad = false;
            onLoadMoreListener.onLoadMore();
        }
    }
}
