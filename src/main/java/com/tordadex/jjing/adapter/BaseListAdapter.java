/*
 * Base for ListView adapters: it holds a typed list and a context, answers count, item and id from
 * that list, and leaves getView to subclasses. ViewHolder caches child views on each row. None of
 * the list mutators calls notifyDataSetChanged, so callers must refresh the view themselves.
 */
package com.tordadex.jjing.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 适配器基础类
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private List<T> list;
    public Context context;

    public BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }


    /**
     * With no list held, it adopts the argument by reference, so later appends also change the
     * caller's list; otherwise it appends, and a null argument makes addAll throw.
     */
    public void addList(List<T> list) {
        if (this.list == null) {
            this.list = list;
        } else {
            this.list.addAll(list);
        }
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public LayoutInflater getInflater() {
        return LayoutInflater.from(context);
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list is held; an out-of-range position still throws.
        return list == null ? null : list.get(position);
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across inserts.
        return position;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    public void setContext(Context context) {
        this.context = context;
    }

    public void setList(List<T> list) {
        // Once a list is held, its contents are replaced in place. A null argument leaves it
        // empty, and the held list itself is kept as it is.
        if (this.list == null || this.list == list) {
            this.list = list;
        } else {
            this.list.clear();
            if (list != null) {
                this.list.addAll(list);
            }
        }
    }

    /**
     * isOverride true adopts the new list by reference, which the two-argument form's in-place
     * copy does not do.
     */
    public void setList(List<T> list, boolean isOverride) {
        if (isOverride) {
            this.list = list;
        } else {
            setList(list);
        }
    }

    protected static class ViewHolder {
        /**
         * Caches looked-up children in a SparseArray stored as the row's tag, so each id costs one
         * findViewById per row. The row's tag must not be used for anything else, or the cast
         * fails.
         */
        public static <T extends View> T get(View convertView, int id) {
            SparseArray<View> array = (SparseArray) convertView.getTag();
            if (array == null) {
                array = new SparseArray();
                convertView.setTag(array);
            }
            View childView = array.get(id);
            if (childView == null) {
                childView = convertView.findViewById(id);
                array.put(id, childView);
            }
            return (T) childView;
        }

    }

}
