/*
 * Shows the search history in a RecyclerView as a header row, one row per stored query, and a
 * closing clear row with a delete icon. getItemCount and getItem apply the same one-row offset for
 * the header. bindItemHolder styles each row from that mapping. Clicks are passed with the adapter
 * position to an optional listener, which has to apply the offset itself.
 */
package com.evmebex.android.search.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;

import java.util.ArrayList;

public class SearchHistoryDataAdapter extends RecyclerView.Adapter<SearchHistoryDataAdapter.ItemHolder> {


    private LayoutInflater inflater;
    private Context context;
    private ArrayList<String> items;
    public ItemClickListener itemClickListener;

    /**
     * Keeps the given list by reference and rebinds every row; a null or empty list hides the
     * whole section, header included.
     */
    public void setItems(ArrayList<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public SearchHistoryDataAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // A header row and a "clear" row surround the history entries.
    @Override
    public int getItemCount() {
        // With three entries this returns 5: row 0 is the header, rows 1 to 3 are entries, and row
        // 4 is the clear row.
        return ((items == null || items.isEmpty()) ? 0 : (items.size() + 2));
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public SearchHistoryDataAdapter.ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.row_simple_text_item, parent, false);
        ItemHolder holder = new ItemHolder(v);
        return holder;
    }


    /**
     * Picks the row kind from getItem: non-empty text means a history entry, otherwise position 0
     * is the header and the last position is the clear row. Branches reset color, icon, padding,
     * bold and gravity because a recycled holder keeps whatever the previous row set.
     */
    public void bindItemHolder(ItemHolder holder, int position) {

        String text = getItem(position);
        if (!StringUtils.isEmpty(text)) {
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.color_44));
            holder.textView.setText(text);
            holder.textView.setCompoundDrawablesWithIntrinsicBounds(ResUtil.getDrawable(R.drawable.icon_search_history), null, null, null);
            holder.textView.setCompoundDrawablePadding(ResUtil.getDimens(context, R.dimen.dp_18));
            holder.textView.getPaint().setFakeBoldText(false);
            // The cast requires the text view's parent in the row layout to be a LinearLayout;
            // left gravity undoes the centering that a recycled clear row applies.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.textView.getLayoutParams();
            if (lp != null) {
                lp.gravity = Gravity.LEFT;
            }
        } else {
            if (position == 0) {
                holder.textView.setTextColor(ContextCompat.getColor(context, R.color.lyg_font_color_39));
                holder.textView.setText("" + context.getResources().getString(R.string.a_0386));
                holder.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.textView.setCompoundDrawablePadding(0);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.textView.getLayoutParams();
                if (lp != null) {
                    lp.gravity = Gravity.LEFT;
                }
                holder.textView.getPaint().setFakeBoldText(true);
            } else {
                if (position == getItemCount() - 1) {
                    holder.textView.setTextColor(ContextCompat.getColor(context, R.color.lyg_font_color_39));
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.textView.getLayoutParams();
                    if (lp != null) {
                        lp.gravity = Gravity.CENTER;
                    }
                    holder.textView.setText("" + context.getResources().getString(R.string.a_0387));
                    holder.textView.setCompoundDrawablesWithIntrinsicBounds(ResUtil.getDrawable(R.drawable.icon_search_history_delete), null, null, null);
                    holder.textView.setCompoundDrawablePadding(ResUtil.getDimens(context, R.dimen.dp_6));
                    holder.textView.getPaint().setFakeBoldText(false);
                }
            }
        }
        // Reads getAdapterPosition at click time rather than the bound position, so the index
        // stays current after rows move; it still counts the header, so entry i of the list is
        // reported as i + 1.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        bindItemHolder(holder, position);
    }

    public String getItem(int position) {
        // Shifts by one for the header: with three entries, position 2 returns items.get(1), while
        // positions 0 and 4 return null so the binder draws the header and clear rows.
        return (position == 0 || position == getItemCount() - 1 || items == null || position > items.size()) ? null : items.get(position - 1);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public ItemHolder(View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(R.id.txt_history);
        }
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    /**
     * Receives the raw adapter position, with the header and clear row counted, plus the clicked
     * row view.
     */
    public interface ItemClickListener {
        void onItemClick(int postion, View v);
    }
}
