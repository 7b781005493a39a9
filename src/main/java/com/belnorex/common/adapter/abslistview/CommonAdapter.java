/*
 * Base adapter for lists whose rows all share one layout. getView gets or recycles a ViewHolder
 * for the row and passes it, with the item at that position, to the subclass's convert. Count and
 * items come from the adapter's own list; updateRes replaces it, addRes appends to it, and each
 * then tells the list to redraw.
 */
package com.belnorex.common.adapter.abslistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belnorex.common.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-layout BaseAdapter; keeps its own copy of the items.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    /**
     * Items are copied in, so later changes to a list passed to updateRes or addRes are not seen
     * until one of them is called again.
     */
    protected List<T> mDatas = new ArrayList<>();
    private final int mLayoutId;

    public CommonAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.mLayoutId = layoutId;
    }

    public void updateRes(List<T> items) {
        // A null argument still clears the list, leaving the adapter empty.
        mDatas.clear();
        if (items != null) {
            mDatas.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addRes(List<T> items) {
        if (items != null) {
            mDatas.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item);
}
