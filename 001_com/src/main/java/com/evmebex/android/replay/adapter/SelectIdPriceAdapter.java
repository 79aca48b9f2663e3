/*
 * Shows price options in a RecyclerView, one row each, with the option's name and its unit price.
 * The price goes through MoneyUtils.feeToYuan and is then formatted by a string resource. Tapping
 * a row's background hands that option to the SelectDialog callback and then dismisses the dialog.
 * The context, listener and dialog fields are used without null checks, so they must be set before
 * rows are bound or tapped.
 */
package com.evmebex.android.replay.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.MoneyUtils;
import com.evmebex.android.replay.model.PriceOption;
import com.evmebex.android.replay.view.SelectDialog;

import java.util.List;

public class SelectIdPriceAdapter<T extends PriceOption> extends RecyclerView.Adapter {
    private Context context;
    private List<T> items;
    private SelectDialog.SelectCallback listener;
    private Dialog dialog;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPriceItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent
                .getContext())
                .inflate(R.layout.item_play_price_select, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * When getItem returns null, which only happens while items is null, the row is left as it
     * was. The click handler reads the item again at the position captured at bind time, so that
     * position must still be valid when the row is tapped.
     */
    public void bindPriceItem(ViewHolder holder, final int position) {
        final PriceOption item = getItem(position);
        if (item != null) {
            holder.tvName.setText(item.getName());
            holder.tvPrice.setText(context.getString(R.string.a_1697, MoneyUtils.feeToYuan(item.getUnitprice())));
            holder.viewBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSelected(getItem(position));
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown until items is set.
        return items != null ? items.size() : 0;
    }

    public PriceOption getItem(int position) {
        // Returns null when the list is null; a position outside the list makes List.get throw.
        return items != null ? items.get(position) : null;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.tv_price)
        TextView tvPrice;

        @BindView(R.id.play_select_ly)
        View viewBg;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding class, which throws if any
            // of the three ids is missing from the row.
            ButterKnife.bind(this,itemView);

        }
    }
}
