package com.evmebex.refresh.lib.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.evmebex.refresh.lib.api.RefreshContent;
import com.evmebex.refresh.lib.api.RefreshContentWrapper;
import com.evmebex.refresh.lib.api.RefreshEvent;
import com.evmebex.refresh.lib.api.RefreshKernel;
import com.evmebex.refresh.lib.listener.OnLoadMoreListener;
import com.evmebex.refresh.lib.listener.OnRefreshListener;
import com.evmebex.refresh.lib.listener.OnRefreshLoadMoreListener;

/**
 * Pull-to-refresh layout around one content view (a list, a recycler or a scroll view). When the
 * content is at its top, pulling down shows the header; released past the header's height it
 * refreshes and tells the refresh listener, which ends it with finishRefresh. At the bottom,
 * pulling up past the footer's height loads more in the same way, until finishLoadMore (or
 * finishLoadMoreWithNoMoreData, after which the footer says so and pulling up loads nothing).
 */
public class EvmeBexRefreshLayout extends ViewGroup implements RefreshEvent, RefreshKernel {

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    /** A pull moves the content by half the finger's way. */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_DURATION = 250;

    private View headerView;
    private View footerView;
    private RefreshContent content;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableNestedScroll = true;
    private boolean noMoreData;

    private int state = STATE_NONE;
    private int spinner;
    private ValueAnimator animator;

    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;

    public EvmeBexRefreshLayout(Context context) {
        this(context, null);
    }

    public EvmeBexRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUpViews();
    }

    /** Takes the first child as the content and adds the default header and footer. */
    private void setUpViews() {
        if (content == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerView && child != footerView) {
                    content = new RefreshContentWrapper(child);
                    content.setUpComponent(this, null, null);
                    break;
                }
            }
        }
        if (headerView == null) {
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
        if (footerView == null) {
            footerView = new DefaultRefreshFooter(getContext());
            addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null && child != headerView && child != footerView
                && !(child instanceof ClassicsHeader) && !(child instanceof DefaultRefreshFooter)) {
            content = new RefreshContentWrapper(child);
            content.setUpComponent(this, null, null);
        }
    }

    /** Replaces the header that pulling down shows. */
    public void setRefreshHeader(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public View getRefreshHeader() {
        return headerView;
    }

    // ------------------------------------------------------------------ measure and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (headerView == null || footerView == null) {
            setUpViews();
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView || child == footerView) {
                child.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, contentHeight), MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            if (child == headerView) {
                child.layout(left, top - height, left + width, top);
            } else if (child == footerView) {
                child.layout(left, bottom, left + width, bottom + height);
            } else {
                child.layout(left, top, left + width, top + height);
            }
        }
        applySpinner();
    }

    private int headerHeight() {
        return headerView == null ? 0 : headerView.getMeasuredHeight();
    }

    private int footerHeight() {
        return footerView == null ? 0 : footerView.getMeasuredHeight();
    }

    /** Moves the content, header and footer by the pull distance. */
    private void applySpinner() {
        if (content != null) {
            content.getView().setTranslationY(spinner);
        }
        if (headerView != null) {
            headerView.setTranslationY(Math.max(0, spinner));
        }
        if (footerView != null) {
            footerView.setTranslationY(Math.min(0, spinner));
        }
    }

    private void moveTo(int value) {
        spinner = value;
        applySpinner();
        if (state == STATE_NONE) {
            if (spinner > 0 && headerView instanceof ClassicsHeader) {
                ((ClassicsHeader) headerView).showState(spinner >= headerHeight() ? 1 : 0);
            } else if (spinner < 0 && footerView instanceof DefaultRefreshFooter) {
                ((DefaultRefreshFooter) footerView).showState(noMoreData ? 3 : -spinner >= footerHeight() ? 1 : 0);
            }
        }
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    // ------------------------------------------------------------------ touch

    private boolean canPullDown() {
        return enableRefresh && state == STATE_NONE && content != null && content.canRefresh();
    }

    private boolean canPullUp() {
        return enableLoadMore && state == STATE_NONE && !noMoreData && content != null && content.canLoadMore();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                if (content != null) {
                    content.onActionDown(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && ((dy > 0 && canPullDown()) || (dy < 0 && canPullUp()))) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (content != null) {
                    content.onActionUpOrCancel();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return canPullDown() || canPullUp();
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                int next = spinner + (int) ((y - lastY) * DRAG_RATE);
                lastY = y;
                // A pull stays on the side where it started.
                if (spinner > 0 || (spinner == 0 && next > 0)) {
                    next = Math.max(0, next);
                } else {
                    next = Math.min(0, next);
                }
                moveTo(next);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                release();
                return true;
            default:
                return true;
        }
    }

    /** At the end of a pull: refresh or load when it went far enough, else go back. */
    private void release() {
        if (spinner > 0 && spinner >= headerHeight() && headerHeight() > 0) {
            startRefresh();
        } else if (spinner < 0 && -spinner >= footerHeight() && footerHeight() > 0 && !noMoreData) {
            startLoadMore();
        } else {
            animateTo(0);
        }
    }

    private void startRefresh() {
        state = STATE_REFRESHING;
        if (headerView instanceof ClassicsHeader) {
            ((ClassicsHeader) headerView).showState(2);
        }
        animateTo(headerHeight());
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = STATE_LOADING;
        if (footerView instanceof DefaultRefreshFooter) {
            ((DefaultRefreshFooter) footerView).showState(2);
        }
        animateTo(-footerHeight());
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    // ------------------------------------------------------------------ RefreshEvent

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshEvent getRefreshLayout() {
        return this;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    @Override
    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.refreshListener = listener;
        this.loadMoreListener = listener;
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        this.enableRefresh = enabled;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
    }

    @Override
    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    @Override
    public void setEnableNestedScroll(boolean enabled) {
        this.enableNestedScroll = enabled;
        setNestedScrollingEnabled(enabled);
    }

    @Override
    public void autoRefresh() {
        if (state != STATE_NONE) {
            return;
        }
        if (headerView == null) {
            setUpViews();
        }
        startRefresh();
    }

    @Override
    public void finishRefresh() {
        if (state == STATE_REFRESHING) {
            state = STATE_NONE;
            if (headerView instanceof ClassicsHeader) {
                ((ClassicsHeader) headerView).showState(0);
            }
            animateTo(0);
        }
    }

    @Override
    public void finishLoadMore() {
        if (state == STATE_LOADING) {
            state = STATE_NONE;
            if (footerView instanceof DefaultRefreshFooter) {
                ((DefaultRefreshFooter) footerView).showState(noMoreData ? 3 : 0);
            }
            animateTo(0);
        }
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        if (footerView instanceof DefaultRefreshFooter) {
            ((DefaultRefreshFooter) footerView).showState(3);
        }
        finishLoadMore();
    }

    @Override
    public void resetNoMoreData() {
        noMoreData = false;
        if (footerView instanceof DefaultRefreshFooter) {
            ((DefaultRefreshFooter) footerView).showState(0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
