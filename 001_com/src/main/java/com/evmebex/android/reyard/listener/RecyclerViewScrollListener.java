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
     * The scroll state changed; passes on to the names the yard lists use, and to onScrollIdle
     * when the list came to rest.
     */
    public void dispatchScrollState(RecyclerView recyclerView, int newState) {
        onScrollStateChange(recyclerView, newState);
        onScrollStateUpdate(recyclerView, newState);
        onStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            onScrollIdle();
        }
    }

    /**
     * scroll up: towards the top of the list, or at the top. Shows the host's controls.
     */
    public void onScrollUp() {
        onScrollTop();
        onShow();
    }

    /**
     * After every scroll step.
     */
    public void onScrollUpdate() {
        onScrollRecordUpdate();
        onScrolling();
        onScrollChanged();
        onCheckLoadMore();
    }

    /**
     * A quick scroll down (more than 30 px in one step).
     */
    public void onFastScrollDown() {
        onFling();
    }

    /**
     * scroll down: away from the top. Hides the host's controls.
     */
    public void onScrollDown() {
        onScrollBottom();
        onHide();
    }

    // The names the yard lists override; each is one of the callbacks above.

    public void onScrollStateChange(RecyclerView recyclerView, int newState) {
    }

    public void onScrollStateUpdate(RecyclerView recyclerView, int newState) {
    }

    public void onStateChanged(RecyclerView recyclerView, int newState) {
    }

    public void onScrollIdle() {
    }

    public void onScrollTop() {
    }

    public void onShow() {
    }

    public void onScrollBottom() {
    }

    public void onHide() {
    }

    public void onScrollRecordUpdate() {
    }

    public void onScrolling() {
    }

    public void onScrollChanged() {
    }

    public void onCheckLoadMore() {
    }

    public void onFling() {
    }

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
