package com.evmebex.android.common;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.evmebex.android.core.utils.LogUtils;

import java.util.ArrayList;

/**
 * A list adapter over an ArrayList. A subclass builds a row in createView (or createItemView),
 * keeping its BaseViewHold as the row's tag, and fills it in bindView (or bindItemView).
 */
public abstract class BaseListAdapter extends BaseAdapter {

    protected Context context;
    protected ListView listView;
    protected LayoutInflater inflater;
    protected ArrayList data;
    /** Notes bad rows (such as a null entry) of the subclasses. */
    protected LogUtils logUtils;

    public BaseListAdapter(Context context, ListView listView, ArrayList data) {
        this.context = context;
        this.listView = listView;
        this.inflater = LayoutInflater.from(context);
        this.logUtils = new LogUtils(context);
        this.data = data == null ? new ArrayList() : data;
    }

    /**
     * Shows the given rows; null shows none.
     */
    public void setData(ArrayList data) {
        this.data = data == null ? new ArrayList() : data;
        notifyDataSetChanged();
    }

    public ArrayList getData() {
        return data;
    }

    public Resources getResources() {
        return context.getResources();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        if (convertView == null) {
            convertView = createView(item);
        }
        Object tag = convertView.getTag();
        bindView(tag instanceof BaseViewHold ? (BaseViewHold) tag : null, item, position, convertView);
        return convertView;
    }

    protected View createView(Object item) {
        return createItemView(item);
    }

    protected View createItemView(Object item) {
        throw new UnsupportedOperationException("createView or createItemView must be overridden");
    }

    protected void bindView(BaseViewHold holder, Object item, int position, View view) {
        bindItemView(holder, item, position, view);
    }

    protected void bindItemView(BaseViewHold holder, Object item, int position, View view) {
    }
}
