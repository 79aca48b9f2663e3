package com.evmebex.android.find.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmebex.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The choices of the selfie quiz's gender filter, shown in the filter grid; the chosen one is
 * highlighted.
 */
public class GenderSreeningAdapter extends BaseAdapter {

    private final Context context;
    private final int type;
    private List<String> data;
    private int selected;

    /**
     * @param type     the kind of filter grid (0 for the gender filter)
     * @param selected the index of the chosen item, or -1
     */
    public GenderSreeningAdapter(Context context, List<String> data, int type, int selected) {
        this.context = context;
        this.type = type;
        this.data = data == null ? new ArrayList<String>() : data;
        this.selected = selected;
    }

    public void setData(List<String> data, int selected) {
        this.data = data == null ? new ArrayList<String>() : data;
        this.selected = selected;
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_screening_game, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.screening_name);
        name.setText(data.get(position));
        boolean chosen = position == selected;
        name.setSelected(chosen);
        name.setTextColor(context.getResources().getColor(chosen ? R.color.lyg_color_green_3 : R.color.lyg_font_color_6));
        return convertView;
    }
}
