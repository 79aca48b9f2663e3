/*
 * Wraps another RecyclerView adapter so that a RecyclerViewPager can show its items as pages.
 * Creation, binding, ids, counts, view types, observer registration and lifecycle callbacks are
 * all handed on to the wrapped adapter. After each bind, the item view is stretched to fill the
 * pager along its scroll axis. The fillAllItems flag decides whether the last item is stretched as
 * well.
 */
package com.evmebex.android.gamearea.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerViewPagerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    RecyclerView.Adapter<VH> wrappedAdapter;

    private final RecyclerViewPager recyclerViewPager;

    private boolean fillAllItems;

    public RecyclerViewPagerAdapter(final RecyclerViewPager recyclerViewPager,
                                    final RecyclerView.Adapter<VH> wrappedAdapter, boolean fillAllItems) {
        this.wrappedAdapter = wrappedAdapter;
        this.recyclerViewPager = recyclerViewPager;
        this.fillAllItems = fillAllItems;
        if (this.wrappedAdapter != null) {
            // The wrapped adapter's stable-id setting is copied here, and the setHasStableIds
            // override below pushes it back to the wrapped adapter, so both agree.
            setHasStableIds(this.wrappedAdapter.hasStableIds());
        }

    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        // Observers are registered on the wrapped adapter too, so notify calls made on the wrapped
        // adapter reach the RecyclerView directly without this class re-dispatching them.
        wrappedAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        // Unregistering must mirror the registration on both adapters, or the wrapped adapter
        // keeps notifying a RecyclerView that no longer uses it.
        wrappedAdapter.unregisterAdapterDataObserver(observer);
    }

    @Override
    public void onViewRecycled(VH holder) {
        super.onViewRecycled(holder);
        wrappedAdapter.onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(VH holder) {
        return wrappedAdapter.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(VH holder) {
        super.onViewAttachedToWindow(holder);
        wrappedAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(VH holder) {
        super.onViewDetachedFromWindow(holder);
        wrappedAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The wrapped adapter binds first, so any layout params it sets are the ones that
        // matchParentSize then adjusts.
        wrappedAdapter.onBindViewHolder(holder, position);
        if (fillAllItems) {
            matchParentSize(holder);
        } else {
            // Without fillAllItems, the last position keeps its own size: with 5 items, position 4
            // gives 4 + 1 == 5 and is skipped, while positions 0 to 3 are stretched.
            if ((position + 1) != getItemCount()) {
                matchParentSize(holder);
            }
        }
    }

    /**
     * If the view has no params yet, both dimensions become MATCH_PARENT. Otherwise only the
     * dimension along the scroll axis is changed and the other is kept. Params are set back on the
     * view even when the same object was edited, so the change is applied.
     */
    private void matchParentSize(VH holder) {
        View view = holder.itemView;
        ViewGroup.LayoutParams lp;
        if (view.getLayoutParams() == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            lp = view.getLayoutParams();
            // A horizontally scrolling layout manager pages by width, so only the width fills the
            // pager; any other orientation fills the height.
            if (recyclerViewPager.getLayoutManager().canScrollHorizontally()) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }

        view.setLayoutParams(lp);
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
        wrappedAdapter.setHasStableIds(hasStableIds);
    }

    @Override
    public int getItemCount() {
        return wrappedAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position);
    }


    @Override
    public long getItemId(int position) {
        return wrappedAdapter.getItemId(position);
    }
}
