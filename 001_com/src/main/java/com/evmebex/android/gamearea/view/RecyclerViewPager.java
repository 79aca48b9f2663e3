package com.evmebex.android.gamearea.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that pages: a fling or drag settles on one item, which is stretched to the
 * pager's size (the last one too unless setLastFullSize(false)). Listeners hear the page change.
 * The left and right adjust are paddings that let the neighbouring pages peek in.
 */
public class RecyclerViewPager extends RecyclerView {

    public interface OnPageChangedListener {
        void onPageChanged(int oldPosition, int newPosition);
    }

    private final List<OnPageChangedListener> listeners = new ArrayList<>();
    private boolean lastFullSize = true;
    private int currentPosition;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        new PagerSnapHelper().attachToRecyclerView(this);
        setClipToPadding(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new RecyclerViewPagerAdapter(this, adapter, lastFullSize));
    }

    public void setLastFullSize(boolean lastFullSize) {
        this.lastFullSize = lastFullSize;
    }

    public void setLeftAdjust(int left) {
        setPadding(left, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public void setRightAdjust(int right) {
        setPadding(getPaddingLeft(), getPaddingTop(), right, getPaddingBottom());
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        listeners.add(listener);
    }

    public void removeOnPageChangedListener(OnPageChangedListener listener) {
        listeners.remove(listener);
    }

    /**
     * The page shown, or the one the pager is settling on.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(position);
        changePage(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
            int first = manager.findFirstVisibleItemPosition();
            int last = manager.findLastVisibleItemPosition();
            int position = first;
            // The page is the visible item whose centre is closest to the pager's centre.
            int centre = getWidth() / 2;
            int best = Integer.MAX_VALUE;
            for (int i = first; i <= last && i != NO_POSITION; i++) {
                View child = manager.findViewByPosition(i);
                if (child != null) {
                    int distance = Math.abs((child.getLeft() + child.getRight()) / 2 - centre);
                    if (distance < best) {
                        best = distance;
                        position = i;
                    }
                }
            }
            if (position != NO_POSITION) {
                changePage(position);
            }
        }
    }

    private void changePage(int position) {
        if (position != currentPosition) {
            int old = currentPosition;
            currentPosition = position;
            for (OnPageChangedListener listener : new ArrayList<>(listeners)) {
                listener.onPageChanged(old, position);
            }
        }
    }
}
