package com.evmebex.android.gamearea.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evmebex.android.gamearea.entity.GameAreaEntity;
import com.evmebex.android.gamearea.view.recyclerview.BaseHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and puts header views (banner, menu, recommended users) above its rows.
 * Header i has view type HEADER_TYPE_BASE + i; the inner adapter's types must stay below it.
 */
public class HeaderAdapter<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER_TYPE_BASE = 100000;

    private final T innerAdapter;
    private final List<View> headerViews = new ArrayList<>();

    public HeaderAdapter(T innerAdapter) {
        this.innerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headerViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headerViews.size(), itemCount);
            }
        });
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyItemInserted(headerViews.size() - 1);
    }

    public int getHeadersCount() {
        return headerViews.size();
    }

    /**
     * Hands the new area to the header sections (BaseHeaderView) in the header views.
     */
    public void bindHeaderData(GameAreaEntity data) {
        for (View header : headerViews) {
            if (header instanceof BaseHeaderView) {
                ((BaseHeaderView) header).bind(data);
            } else if (header instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) header;
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i) instanceof BaseHeaderView) {
                        ((BaseHeaderView) group.getChildAt(i)).bind(data);
                    }
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            return HEADER_TYPE_BASE + position;
        }
        return innerAdapter.getItemViewType(position - headerViews.size());
    }

    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= HEADER_TYPE_BASE && viewType - HEADER_TYPE_BASE < headerViews.size()) {
            View header = headerViews.get(viewType - HEADER_TYPE_BASE);
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position >= headerViews.size()) {
            innerAdapter.onBindViewHolder(holder, position - headerViews.size());
        }
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + innerAdapter.getItemCount();
    }
}
