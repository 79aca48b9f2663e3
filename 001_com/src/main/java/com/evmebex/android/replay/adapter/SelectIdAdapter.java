/*
 * Lists NameProvider items by name for a selection dialog. Tapping a row's background view reports
 * the item to a SelectDialog.SelectCallback and then dismisses the dialog. The ViewHolder's fields
 * are filled through ButterKnife by the generated binding class. A null item list shows as an
 * empty list.
 */
package com.evmebex.android.replay.adapter;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmebex.android.R;
import com.evmebex.android.replay.model.NameProvider;
import com.evmebex.android.replay.view.SelectDialog;

import java.util.List;

public class SelectIdAdapter<T extends NameProvider> extends RecyclerView.Adapter {
    private List<T> items;
    private Dialog dialog;
    private SelectDialog.SelectCallback listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_play_select, parent, false);
        return new ViewHolder(itemView);
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        final NameProvider item = getItemAt(position);
        if (item != null) {
            holder.tvName.setText(item.getName());
            // The handler fetches the item again by the position captured at bind time. It calls
            // the callback before dismissing the dialog.
            holder.viewBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSelected(getItemAt(position));
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    public NameProvider getItemAt(int position) {
        // Returns null only when the list itself is null; a position outside the list throws
        // IndexOutOfBoundsException.
        return items != null ? items.get(position) : null;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.ViewIds.tv_name)
        TextView tvName;
        @BindView(R.ViewIds.play_select_ly)
        View viewBg;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields here, so those fields must stay non-private
            // for the generated binding to assign them.
            ButterKnife.bind(this, itemView);
        }
    }
}
