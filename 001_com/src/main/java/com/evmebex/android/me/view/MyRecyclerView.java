/*
 * A RecyclerView that switches between its own content and an empty-state view. An observer
 * registered on the current adapter rechecks the item count on full changes, inserts and removals.
 * It shows the empty view while the count is zero, and an optional refresh layout otherwise.
 */
package com.evmebex.android.me.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;

public class MyRecyclerView extends RecyclerView {
    private static final String TAG = "MyRecyclerView";
    private View emptyView;

    private EvmeBexRefreshLayout xRefreshLayout;

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Range updates and moves are not observed, since they cannot change the item count.
     */
    final private AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    /**
     * Does nothing until both an empty view and an adapter exist. With 0 items the empty view is
     * VISIBLE and the refresh layout GONE; with 3 items it is the reverse.
     */
    private void checkIfEmpty() {
        if (emptyView != null && getAdapter() != null) {
            boolean emptyViewVisible = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
            if(xRefreshLayout != null) {
                xRefreshLayout.setVisibility(emptyViewVisible ? GONE : VISIBLE);
            }
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The observer moves from the old adapter to the new one so that only the current adapter
        // drives visibility, and the state is then rechecked for the new count.
        RecyclerView.Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }

        checkIfEmpty();
    }

    /**
     * Setting the refresh layout does not recheck, so its visibility is updated at the next check.
     */
    public void setxRefreshLayout(EvmeBexRefreshLayout xRefreshLayout) {
        this.xRefreshLayout = xRefreshLayout;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }
}
