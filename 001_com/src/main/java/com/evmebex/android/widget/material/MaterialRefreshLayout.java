package com.evmebex.android.widget.material;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;

/**
 * Pull-to-refresh container. Its content (the children added by the caller or inflated into it)
 * can be pulled down while it is scrolled to the top; a {@link LygHeaderView} shows the state.
 * Pulled past the header height and released, the layout stays open, shows "refreshing" and calls
 * {@link MaterialRefreshListener#onRefresh}. {@link #finishRefresh()} (or {@link #refresh()})
 * closes it again and calls {@link MaterialRefreshListener#onRefreshFinish()}.
 */
public class MaterialRefreshLayout extends FrameLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final int HEADER_HEIGHT_DP = 60;
    private static final int MAX_PULL_DP = 140;

    private LygHeaderView headerView;
    private MaterialRefreshListener refreshListener;
    private float headerHeight;
    private float maxPull;
    private int touchSlop;

    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean refreshing;
    private float offset;
    private boolean lygStyle = true;
    private boolean loadMore;
    private ValueAnimator animator;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = HEADER_HEIGHT_DP * density;
        maxPull = MAX_PULL_DP * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureHeader();
    }

    private void ensureHeader() {
        if (headerView != null) {
            return;
        }
        headerView = new LygHeaderView(getContext());
        headerView.setHeaderHeight(headerHeight);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) headerHeight);
        addView(headerView, 0, lp);
        headerView.onRefreshBegin(this);
        headerView.setVisibility(lygStyle ? View.VISIBLE : View.GONE);
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.refreshListener = listener;
    }

    /** Whether the text header of the app is used (the only style this layout draws). */
    public void setLygStyle(boolean lygStyle) {
        this.lygStyle = lygStyle;
        if (headerView != null) {
            headerView.setVisibility(lygStyle ? View.VISIBLE : View.GONE);
        }
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Opens the header and starts a refresh as if the user had pulled. */
    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                ensureHeader();
                startRefreshing();
            }
        });
    }

    /** Ends the current refresh: the header closes and the listener hears onRefreshFinish. */
    public void refresh() {
        finishRefresh();
    }

    public void finishRefresh() {
        boolean wasRefreshing = refreshing;
        refreshing = false;
        animateTo(0, new Runnable() {
            @Override
            public void run() {
                if (headerView != null) {
                    headerView.onRefreshBegin(MaterialRefreshLayout.this);
                }
            }
        });
        if (refreshListener != null && (wasRefreshing || offset > 0)) {
            refreshListener.onRefreshFinish();
        }
    }

    public void finishRefreshLoadMore() {
        // Loading more has no footer of its own here; nothing to close.
    }

    private void startRefreshing() {
        refreshing = true;
        if (headerView != null) {
            headerView.onRefreshing(this);
        }
        animateTo(headerHeight, null);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    // ------------------------------------------------------------------ touch handling

    private View findScrollTarget(View v) {
        if (v instanceof RecyclerView || v instanceof AbsListView || v instanceof ScrollView
                || v instanceof NestedScrollView || v instanceof android.webkit.WebView) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View child = g.getChildAt(i);
                if (child.getVisibility() != View.VISIBLE) continue;
                View t = findScrollTarget(child);
                if (t != null) return t;
            }
        }
        return null;
    }

    private boolean canContentScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView || child.getVisibility() != View.VISIBLE) continue;
            View target = findScrollTarget(child);
            if (target == null) target = child;
            if (target.canScrollVertically(-1)) return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || refreshListener == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !canContentScrollUp()) {
                    dragging = true;
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                dragging = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - lastY) * DRAG_RATE;
                lastY = ev.getY();
                setOffset(Math.max(0, Math.min(maxPull, offset + dy)));
                if (headerView != null) {
                    headerView.onPullProgress(this, offset / headerHeight);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (offset >= headerHeight) {
                    startRefreshing();
                } else {
                    if (headerView != null) {
                        headerView.onRefreshAbort(this);
                    }
                    animateTo(0, null);
                }
                return true;
            default:
                return true;
        }
    }

    private void setOffset(float value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView) {
                child.setTranslationY(value - headerHeight);
            } else {
                child.setTranslationY(value);
            }
        }
    }

    private void animateTo(float target, final Runnable end) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        if (end != null) {
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    end.run();
                }
            });
        }
        animator.start();
    }
}
