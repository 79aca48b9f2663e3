package com.evmebex.android.common;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * A list adapter over an ArrayList whose rows are all alike: createItemView builds one (its
 * holder is the row's tag) and bindView fills it.
 */
public abstract class CommonListAdapter extends BaseAdapter {

    protected Context context;
    protected ListView listView;
    protected LayoutInflater inflater;
    protected ArrayList data;

    public CommonListAdapter(Context context, ListView listView, ArrayList data) {
        this.context = context;
        this.listView = listView;
        this.inflater = LayoutInflater.from(context);
        this.data = data == null ? new ArrayList() : data;
    }

    protected abstract View createItemView();

    protected abstract void bindView(Object holder, Object item, int position, ViewGroup parent);

    public void setData(ArrayList data) {
        this.data = data == null ? new ArrayList() : data;
        notifyDataSetChanged();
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
        if (convertView == null) {
            convertView = createItemView();
        }
        bindView(convertView.getTag(), getItem(position), position, parent);
        return convertView;
    }
}
