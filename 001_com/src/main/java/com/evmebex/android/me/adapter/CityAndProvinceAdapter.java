package com.evmebex.android.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmebex.android.R;

import java.util.List;

/**
 * One row per province or city, showing its name.
 */
public class CityAndProvinceAdapter extends BaseAdapter {
    private final Context context;
    private final List<CityAndProvinceBean> items;

    public CityAndProvinceAdapter(Context context, List<CityAndProvinceBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null || position < 0 || position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_province, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_name)).setText(items.get(position).getName());
        return convertView;
    }
}
