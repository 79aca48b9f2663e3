package com.evmebex.turntable;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView that scrolls itself slowly and steadily (the matching wheel). Each child is drawn
 * by the ViewMode. With center force, a child close to the middle is pulled onto it so the wheel
 * stops there cleanly when stop() is called. With loop, the adapter is expected to report a huge
 * count (the wheel starts in the middle of it so it can run either way).
 */
public class AutoPollRecyclerView extends RecyclerView {

    private static final long FRAME = 16;
    private static final int STEP = 2;

    private ViewMode viewMode;
    private boolean needCenterForce;
    private boolean needLoop;
    private boolean running;

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            scrollBy(0, STEP);
            postDelayed(this, FRAME);
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setViewMode(ViewMode viewMode) {
        this.viewMode = viewMode;
    }

    public void setNeedCenterForce(boolean needCenterForce) {
        this.needCenterForce = needCenterForce;
    }

    public void setNeedLoop(boolean needLoop) {
        this.needLoop = needLoop;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (needLoop && adapter != null && adapter.getItemCount() > 1000) {
            scrollToPosition(adapter.getItemCount() / 2);
        }
        start();
    }

    public void start() {
        if (running) return;
        running = true;
        removeCallbacks(pollTask);
        postDelayed(pollTask, FRAME);
    }

    public void stop() {
        running = false;
        removeCallbacks(pollTask);
        if (needCenterForce) {
            pullToCenter();
        }
    }

    private void pullToCenter() {
        int middle = getHeight() / 2;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int d = (child.getTop() + child.getBottom()) / 2 - middle;
            if (Math.abs(d) < Math.abs(best)) best = d;
        }
        if (best != Integer.MAX_VALUE && best != 0) {
            scrollBy(0, best);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyViewMode();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyViewMode();
    }

    private void applyViewMode() {
        if (viewMode == null) return;
        for (int i = 0; i < getChildCount(); i++) {
            viewMode.applyToView(getChildAt(i), this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        removeCallbacks(pollTask);
        super.onDetachedFromWindow();
    }
}
