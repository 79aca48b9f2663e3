package com.evmebex.android.rebindgames.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The grid of special characters that role names often hold and keyboards lack; a tap inserts
 * the character into the role name.
 */
public class BindGameSpecialCharAdapter extends BaseAdapter {

    private static final String[] SPECIAL_CHARS = {
            "\u00b7", "\u4e36", "\u309e", "\u706c", "\u30fe", "\u5f61", "\u3123", "\u3006",
            "\u4e28", "\u2121", "\u2605", "\u2606", "\u2642", "\u2640", "\u3005", "\u309b",
            "\u2022", "\u3001", "\u2018", "\u2019", "\u300e", "\u300f", "\u3010", "\u3011",
            "\u2550", "\u256c", "\u2570", "\u256f", "\u221e", "\u2727", "\u2665", "\u2020"};

    private final Context context;

    public BindGameSpecialCharAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return SPECIAL_CHARS.length;
    }

    @Override
    public Object getItem(int position) {
        return SPECIAL_CHARS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String getSpecialChar(int position) {
        return SPECIAL_CHARS[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
        view.setText(SPECIAL_CHARS[position]);
        return view;
    }
}
