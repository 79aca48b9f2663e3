/*
 * Lists string titles in a RecyclerView, one TextView row each, from the data held by
 * BaseRecyclerViewAdapter. onCreateViewHolder inflates adapter_yardgame_type, and onBindViewHolder
 * sets the row text from getData(position).
 */
package com.evmebex.android.reyard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.adapter.BaseRecyclerViewAdapter;

public class YardGameTypeAdapter extends BaseRecyclerViewAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder here comes from createTypeHolder, so the cast holds.
        bindTypeHolder((TypeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTypeHolder(parent, viewType);
    }


    public YardGameTypeAdapter(Context mContext) {
        super(mContext);
    }

    public TypeViewHolder createTypeHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_yardgame_type, parent, false);
        return new TypeViewHolder(itemView);
    }

    /**
     * 设置普通条目
     * @param holder 视图
     * @param position 索引
     */
    public void bindTypeHolder(final TypeViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // Each data item must be a String, or this cast throws ClassCastException.
        String title = (String) getData(position);
        holder.titleView.setText(title);
    }

    class TypeViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        public TypeViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.textview);
        }
    }
}
