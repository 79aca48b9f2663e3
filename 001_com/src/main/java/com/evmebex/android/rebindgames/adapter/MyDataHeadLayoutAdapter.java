/*
 * Fills a header list of name and value pairs, each in the same item layout, with an optional rank
 * per item. setItems swaps the list and refreshes the whole view. Create and bind calls hand off
 * to createItemHolder and bindItem.
 */
package com.evmebex.android.rebindgames.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsKeyValueBean;

import java.util.List;

public class MyDataHeadLayoutAdapter extends RecyclerView.Adapter {

    private List<JdqsKeyValueBean> items;
    private Context context;

    public MyDataHeadLayoutAdapter(Context context, List<JdqsKeyValueBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Uses the position as the id, so an id follows the slot, not the item in it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 设置列表数据
     *
     * @param items
     */
    public void setItems(List<JdqsKeyValueBean> items) {
        this.items = items;
        // Without this call the RecyclerView would keep showing the old rows.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    /**
     * Inflates with the parent's context, not the stored one.
     */
    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_my_data_header_item, parent, false);
        return new ItemViewHolder(view);
    }

    public void bindItem(ItemViewHolder holder, int position) {
        // An out-of-range position or a null list leaves the holder as it was.
        if (items != null && position < items.size()) {
            JdqsKeyValueBean hero = items.get(position);
            holder.valueText.setText(hero.getValue());
            holder.nameText.setText(hero.getName());
            // An empty rank hides the view. A non-empty rank sets the text and shows the
            // view.
            if (!TextUtils.isEmpty(hero.getRank())) {
                holder.rankText.setText(hero.getRank());
                holder.rankText.setVisibility(View.VISIBLE);
            } else {
                holder.rankText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 列表项 ViewHolder
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each view is found once per inflated row, in the constructor.
         */
        private TextView valueText;
        private TextView nameText;
        private TextView rankText;

        ItemViewHolder(View itemView) {
            super(itemView);
            valueText = (TextView) itemView.findViewById(R.id.tv_num);
            nameText = (TextView) itemView.findViewById(R.id.tv_num_text);
            rankText = (TextView) itemView.findViewById(R.id.tv_ranking);
        }
    }
}
