/*
 * Lists past search strings between a header row and a footer row, all built from one recycled
 * text-row layout. getCount and getItem set the position mapping, and getView picks each row's
 * styling by whether getItem returns text or null.
 */
package com.evmebex.android.main.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.StringUtils;

import java.util.ArrayList;

public class SearchHistoryAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;
    private ArrayList<String> history;

    public SearchHistoryAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setHistory(ArrayList<String> history) {
        this.history = history;
        // Notifies the list right away so the count and rows are recomputed from the new history.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Adds the header and footer to the entry count: 3 entries give 5 rows, with entries at
        // positions 1 to 3. A null or empty history gives 0 rows, so no header or footer appears.
        return history == null || history.size() == 0 ? 0 : history.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        // Header and footer positions return null, which getView relies on to style them; entries
        // shift by one, so position 1 maps to history index 0.
        if (position == 0 || position == getCount() - 1) {
            return null;
        } else if (history != null && position <= history.size()) {
            return history.get(position - 1);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_simple_text_item, null);
            holder.txtHistory = (TextView) convertView.findViewById(R.id.txt_history);
            holder.dividerLine = (TextView) convertView.findViewById(R.id.divider_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String history = (String) getItem(position);
        // Entry rows indent their divider by 15dp and use the regular font color with left-aligned
        // vertical centering.
        if (!StringUtils.isEmpty(history)) {
            holder.dividerLine.setPadding(DensityUtils.dip2px(context, 15), 0, 0, 0);
            holder.txtHistory.setTextColor(context.getResources().getColor(R.color.lyg_font_color_2));
            holder.txtHistory.setGravity(Gravity.CENTER_VERTICAL);
            holder.txtHistory.setText(history);
        } else {
            // The header shows string a_0386 in the lighter color; the footer shows a_0387
            // centered, with its divider padding reset to 0.
            if (position == 0) {
                holder.txtHistory.setTextColor(context.getResources().getColor(R.color.lyg_font_color_3));
                holder.txtHistory.setGravity(Gravity.CENTER_VERTICAL);
                holder.txtHistory.setText(context.getResources().getString(R.string.a_0386));
            } else if (position == getCount() - 1) {
                holder.txtHistory.setTextColor(context.getResources().getColor(R.color.lyg_font_color_3));
                holder.dividerLine.setPadding(0, 0, 0, 0);
                holder.txtHistory.setGravity(Gravity.CENTER);
                holder.txtHistory.setText(context.getResources().getString(R.string.a_0387));
            }
        }
        return convertView;
    }

    private class ViewHolder extends BaseViewHold {
        public TextView txtHistory;
        public TextView dividerLine;
    }
}
