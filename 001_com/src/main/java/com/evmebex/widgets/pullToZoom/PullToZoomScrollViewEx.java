package com.evmebex.widgets.pullToZoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evmebex.widgets.obserscrollview.ObservableScrollListener;

/**
 * A scroll view with a header picture on top of its content: pulling down at the top stretches
 * (zooms) the header, which springs back on release; with parallax the header moves at half the
 * speed when scrolled. The listener is told about the scrolling.
 */
public class PullToZoomScrollViewEx extends ScrollView {

    private final LinearLayout root;
    private final FrameLayout headerContainer;
    private View zoomView;
    private View headerView;
    private View contentView;
    private int headerHeight;
    private boolean zoomEnabled = true;
    private boolean parallax = true;
    private boolean hideHeader;
    private float lastY = -1;
    private ObservableScrollListener observableListener;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        headerContainer = new FrameLayout(context);
        root.addView(headerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(root, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The picture that stretches. */
    public void setZoomView(View view) {
        if (zoomView != null) {
            headerContainer.removeView(zoomView);
        }
        zoomView = view;
        detach(view);
        headerContainer.addView(view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** What lies over the picture in the header. */
    public void setHeaderView(View view) {
        if (headerView != null) {
            headerContainer.removeView(headerView);
        }
        headerView = view;
        detach(view);
        headerContainer.addView(view);
    }

    /** What follows the header. */
    public void setScrollContentView(View view) {
        if (contentView != null) {
            root.removeView(contentView);
        }
        contentView = view;
        detach(view);
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setHeaderViewSize(int width, int height) {
        headerHeight = height;
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        params.width = width;
        params.height = height;
        headerContainer.setLayoutParams(params);
    }

    public void setZoomEnabled(boolean enabled) {
        this.zoomEnabled = enabled;
    }

    public void setParallax(boolean parallax) {
        this.parallax = parallax;
    }

    public void setHideHeader(boolean hide) {
        this.hideHeader = hide;
        headerContainer.setVisibility(hide ? GONE : VISIBLE);
    }

    public void setScrollViewListener(ObservableScrollListener listener) {
        this.observableListener = listener;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (parallax && zoomView != null && !hideHeader) {
            zoomView.setTranslationY(y / 2f);
        }
        notifyScroll(x, y, oldX, oldY);
    }

    /** Tells the listeners about a scroll, and about reaching the top or bottom. */
    protected void notifyScroll(int x, int y, int oldX, int oldY) {
        if (observableListener != null) {
            observableListener.onScrollChanged(this, x, y, oldX, oldY);
            if (y <= 0) {
                observableListener.onScrollTopReached(this);
                observableListener.onScrollToTop(this);
                observableListener.onScrollTop(this);
            } else if (y + getHeight() >= root.getHeight()) {
                observableListener.onScrollBottomReached(this);
                observableListener.onScrollBottom(this);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!zoomEnabled || hideHeader || zoomView == null || headerHeight <= 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0 || getScrollY() > 0) {
                    lastY = ev.getY();
                }
                float pull = ev.getY() - lastY;
                if (getScrollY() == 0 && pull > 0) {
                    setHeaderHeight(headerHeight + (int) (pull / 2));
                    if (observableListener != null) {
                        observableListener.onOverScroll(this);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                springBack();
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        params.height = height;
        headerContainer.setLayoutParams(params);
    }

    private void springBack() {
        int current = headerContainer.getHeight();
        if (current <= headerHeight) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(current, headerHeight);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
