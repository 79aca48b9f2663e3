package com.evmebex.android.reyard.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;

/**
 * Maps RecyclerView scrolls to up and down callbacks. The layout manager must be a
 * WrapContentLinearLayoutManager, or the cast in onScrolled throws ClassCastException.
 */
public abstract class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    private int firstVisiblePosition;

    private Context context;

    private int scrollThreshold = 0;

    public RecyclerViewScrollListener(Context context) {
        this.context = context;
    }

    /**
     * dispatch scroll state
     */
    public abstract void dispatchScrollState(RecyclerView recyclerView, int newState);

    /**
     * scroll up
     */
    public abstract void onScrollUp();

    public abstract void onScrollUpdate();

    public abstract void onFastScrollDown();

    /**
     * scroll down
     */
    public abstract void onScrollDown();

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        dispatchScrollState(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        firstVisiblePosition = ((WrapContentLinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

        onScrollUpdate();

        // At the top onScrollUp fires whatever the direction, so it can fire twice in one call
        // when dy < 0.
        if(firstVisiblePosition == 0){
            onScrollUp();
        }
        if (dy < 0) {
            onScrollUp();
        } else if (dy > 30) {
            onFastScrollDown();
        }
        if (dy > 0) {
            // With scrollThreshold 0, every downward scroll calls onScrollDown.
            if(firstVisiblePosition >= scrollThreshold){
                onScrollDown();
            }
        }
    }
}
