/*
 * Base RecyclerView adapter that places header views ahead of a data list and leaves item layouts
 * and binding to a delegate manager. Positions below the header count are headers, and any later
 * position p maps to data index p minus the header count, for both view type and binding. Each
 * created holder gets the delegate's layout for its view type and is tagged onto its root view.
 * Unless a subclass turns clicks off for that type, it also gets click and long-click handlers
 * that report to an optional listener.
 */
package com.evmebex.chatroom.adapter.base;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter {
    protected Context context;
    protected List<T> data;
    protected ItemViewDelegateManager delegateManager;
    protected OnItemClickListener onItemClickListener;
    /**
     * Keyed by view type; the key at index i is the view type reported for header position i.
     */
    private SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(((ViewHolder) holder), position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // An empty or null payload list means a full rebind; otherwise bindPayloads, whose body is
        // empty here, lets subclasses apply partial updates.
        if (payloads == null || payloads.isEmpty()) {
            bindItem(((ViewHolder) holder), position);
        } else {
            bindPayloads(((ViewHolder) holder),position, payloads);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public int getHeadersCount() {
        return headerViews.size();
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeadersCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return headerViews.keyAt(position);
        }

        if (!hasItemDelegates()) {
            // With no delegates registered, the type falls back to RecyclerView's default.
            return super.getItemViewType(position);
        }
        return delegateManager.getItemViewType(data.get(position - getHeadersCount()), position);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        int layoutId = delegateManager.getItemViewDelegate(viewType).getItemViewLayoutId();
        ViewHolder holder = ViewHolder.create(context, parent, layoutId);
        // The tag lets code that only holds the item view get back to its holder.
        setViewHolderTag(holder, holder.getConvertView());
        setListeners(parent, holder, viewType);
        return holder;
    }

    public void setViewHolderTag(ViewHolder holder, View view) {
        if (holder != null && view != null) {
            view.setTag(holder);
        }
    }

    public void convert(ViewHolder holder, T t) {
        // Passes the holder's current adapter position, not the position given to bindItem.
        delegateManager.convert(holder, t, holder.getAdapterPosition());
    }

    protected boolean isClickEnabled(int viewType) {
        return true;
    }

    protected void setListeners(final ViewGroup parent, final ViewHolder holder, int viewType) {
        if (!isClickEnabled(viewType)) {
            return;
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Read at click time, so it follows later inserts or removals; it can be
                    // RecyclerView.NO_POSITION while the item is being removed.
                    int position = holder.getAdapterPosition();
                    onItemClickListener.onItemClick(v, holder, position);
                }
            }
        });

        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    int position = holder.getAdapterPosition();
                    return onItemClickListener.onItemLongClick(v, holder, position);
                }
                // Returning false leaves the long press unconsumed when no listener is set.
                return false;
            }
        });
    }

    public void bindItem(ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            // Header views get no binding.
            return;
        }
        convert(holder, data.get(position - getHeadersCount()));
    }

    public void bindPayloads(ViewHolder holder,int position, List payloads){

    }

    @Override
    public int getItemCount() {
        // A null list gives zero items, headers included.
        return data == null ? 0 : data.size() + getHeadersCount();
    }

    /**
     * 判断是否有 ItemDelegates
     */
    protected boolean hasItemDelegates() {
        return delegateManager.getItemViewDelegateCount() > 0;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

}
