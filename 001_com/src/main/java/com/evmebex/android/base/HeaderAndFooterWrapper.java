package com.evmebex.android.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a RecyclerView adapter and shows header views above its items and footer views below
 * them. Positions seen by the wrapped adapter start after the headers.
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int BASE_HEADER_TYPE = 100000;
    private static final int BASE_FOOTER_TYPE = 200000;

    private final SparseArray<View> headerViews = new SparseArray<>();
    private final SparseArray<View> footerViews = new SparseArray<>();
    private final RecyclerView.Adapter innerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
    }

    public void addHeaderView(View view) {
        headerViews.put(headerViews.size() + BASE_HEADER_TYPE, view);
    }

    public void addFooterView(View view) {
        int key = footerViews.size() == 0 ? BASE_FOOTER_TYPE : footerViews.keyAt(footerViews.size() - 1) + 1;
        footerViews.put(key, view);
    }

    public void removeFooterView(View view) {
        int index = footerViews.indexOfValue(view);
        if (index >= 0) {
            footerViews.removeAt(index);
        }
    }

    public int getHeadersCount() {
        return headerViews.size();
    }

    public int getFootersCount() {
        return footerViews.size();
    }

    private int getRealItemCount() {
        return innerAdapter.getItemCount();
    }

    private boolean isHeader(int position) {
        return position < getHeadersCount();
    }

    private boolean isFooter(int position) {
        return position >= getHeadersCount() + getRealItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return headerViews.keyAt(position);
        } else if (isFooter(position)) {
            return footerViews.keyAt(position - getHeadersCount() - getRealItemCount());
        }
        return innerAdapter.getItemViewType(position - getHeadersCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = headerViews.get(viewType);
        if (view == null) {
            view = footerViews.get(viewType);
        }
        if (view != null) {
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position) || isFooter(position)) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getFootersCount() + getRealItemCount();
    }
}
