/*
 * Wraps the content view of a pull-to-refresh layout. It finds the inner scrollable view, decides
 * whether a refresh or load-more drag may start, moves views while the spinner is pulled, and
 * scrolls or flings the inner view after release. setUpComponent must run first: it locates the
 * scrollable view (contentView2) and, when fixed header or footer views are given, rewraps the
 * content in a FrameLayout. Each onActionDown hands the touch to the ScrollChecker and retargets
 * contentView2 to the scrollable view under the finger. AppBarLayout offsets switch refreshEnabled
 * and loadMoreEnabled, which canRefresh and canLoadMore combine with the checker's verdict.
 */
package com.evmebex.refresh.lib.api;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ScrollingView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import java.util.Collections;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class RefreshContentWrapper implements RefreshContent {

    /**
     * The view passed in at construction. It stays the view moveSpinner translates even after
     * contentView is replaced by a wrapper FrameLayout.
     */
    protected View originView;
    protected View headerView;
    protected View footerView;
    protected View contentView;
    /**
     * The inner scrollable view. It stays null until initScrollableView runs, then follows the
     * touched view on each ACTION_DOWN.
     */
    protected View contentView2;

    protected boolean refreshEnabled = true;
    protected boolean loadMoreEnabled = true;
    protected int upperBound = Integer.MAX_VALUE;
    /**
     * Defaults until setUpBoundary replaces them: upperBound starts at Integer.MAX_VALUE and
     * lowerBound one below it.
     */
    protected int lowerBound = upperBound - 1;
    /**
     * A private copy of the down event in contentView coordinates, cleared on up or cancel.
     */
    protected MotionEvent lastMotionEvent;
    protected ScrollChecker scrollChecker = new ScrollChecker();

    public RefreshContentWrapper(@NonNull View view) {
        contentView = originView = view;
    }

    public RefreshContentWrapper(@NonNull Context context) {
        contentView = originView = new View(context);
    }

    protected void initScrollableView(View content, final RefreshKernel kernel) {
        contentView2 = null;
        // The first pass may accept content itself. Later passes keep drilling while the found
        // view is a nested-scrolling parent that is not also a child. For example, content holding
        // a CoordinatorLayout around a RecyclerView yields the CoordinatorLayout first, then the
        // RecyclerView, which ends the loop.
        while (contentView2 == null
                || (contentView2 instanceof NestedScrollingParent && (!(contentView2 instanceof NestedScrollingChild)))) {
            View scrollableView =
                    findScrollableChild(content, contentView2 == null);
            // findScrollableChild returns its own argument when nothing scrollable lies below, so
            // getting the same view back means the search is exhausted.
            if (scrollableView == contentView2) break;
            try {
                if (scrollableView instanceof CoordinatorLayout) {
                    // A CoordinatorLayout does its own nested scrolling, so the refresh layout's
                    // nested scroll is turned off and app bar offsets gate the gestures instead.
                    // Any failure here is swallowed, and the search still continues.
                    kernel.getRefreshLayout().setEnableNestedScroll(false);
                    bindAppBarListeners((ViewGroup) scrollableView, kernel.getRefreshLayout());
                }
            } catch (Throwable e) { /*ignore*/ }

            contentView2 = scrollableView;
            content = scrollableView;
        }
    }

    protected void bindAppBarListeners(ViewGroup viewGroup, final RefreshEvent event) {
        int childCount = viewGroup.getChildCount();
        // Only direct children are checked, and every AppBarLayout among them gets a listener.
        for (int childIndex = childCount - 1; childIndex >= 0; childIndex--) {
            View childView = viewGroup.getChildAt(childIndex);
            if (childView instanceof AppBarLayout) {
                AppBarLayout layout = ((AppBarLayout) childView);
                layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
                        // Refresh is allowed only while the app bar is fully expanded, at offset
                        // 0.
                        RefreshContentWrapper.this.refreshEnabled = verticalOffset >= 0;
                        // Load-more requires the app bar to be fully collapsed as well as the
                        // layout to allow it. With a range of 300, offset -300 gives 0 and enables
                        // it, while offset -200 gives 100 and blocks it.
                        RefreshContentWrapper.this.loadMoreEnabled = event.isEnableLoadMore() && layout.getTotalScrollRange() + verticalOffset <= 0;
                    }
                });
            }
        }
    }

    /**
     * A breadth-first search that returns the scrollable view closest to the root in level order,
     * without descending into scrollable views. selfAble decides whether the root itself may
     * match. When nothing matches, the root is returned.
     */
    protected View findScrollableChild(View view, boolean selfAble) {
        View target = null;
        Queue<View> viewQueue = new LinkedBlockingQueue<>(Collections.singletonList(view));
        while (!viewQueue.isEmpty() && target == null) {
            View childView = viewQueue.poll();
            if (childView != null) {
                if ((selfAble || childView != view) && isScrollableView(childView)) {
                    target = childView;
                } else if (childView instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) childView;
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        viewQueue.add(viewGroup.getChildAt(i));
                    }
                }
            }
        }
        if (target != null)
            return target;
        return view;
    }

    protected boolean isScrollableView(View view) {
        // NestedScrollingParent counts as scrollable, so container types such as CoordinatorLayout
        // match here and are then drilled through by initScrollableView.
        return view instanceof AbsListView//listview&&gridview
                || view instanceof ScrollView
                || view instanceof ScrollingView//recyclerview
                || view instanceof NestedScrollingChild
                || view instanceof NestedScrollingParent
                || view instanceof WebView
                || view instanceof ViewPager
                ;
    }

    /**
     * Walks children from the topmost drawn (last) to the first, and takes the first child
     * containing the touch point. A ViewPager or non-scrollable child is searched recursively with
     * the event shifted into its coordinates, so a page's inner list wins over the pager. When
     * nothing is hit, the passed-in touchedView is kept.
     */
    protected View findTouchedView(View view, MotionEvent event, View touchedView) {
        if (view instanceof ViewGroup && event != null) {
            ViewGroup parent = (ViewGroup) view;
            int childCount = parent.getChildCount();
            PointF tempPoint = new PointF();
            for (int childIndex = childCount; childIndex > 0; childIndex--) {
                View topChildView = parent.getChildAt(childIndex - 1);
                if (ViewTouchUtils.isTouchInView(parent, topChildView, event.getX(), event.getY(), tempPoint)) {
                    if (topChildView instanceof ViewPager || !isScrollableView(topChildView)) {
                        MotionEvent childEvent = MotionEvent.obtain(event);
                        childEvent.offsetLocation(tempPoint.x, tempPoint.y);
                        return findTouchedView(topChildView, childEvent, touchedView);
                    }
                    touchedView = topChildView;
                    break;
                }
            }
        }
        return touchedView;
    }

    //<editor-fold desc="RefreshContent">
    @Override
    @NonNull
    public View getView() {
        return contentView;
    }

    @Override
    public void moveSpinner(int spinner) {
        // The header only moves down and the footer only up. At spinner -50, the origin moves -50,
        // the header stays at 0 and the footer moves -50, so each fixed view stays pinned during
        // the opposite pull.
        originView.setTranslationY(spinner);
        if (headerView != null) {
            headerView.setTranslationY(Math.max(0, spinner));
        }
        if (footerView != null) {
            footerView.setTranslationY(Math.min(0, spinner));
        }
    }

    @Override
    public boolean canRefresh() {
        // Both the app bar state and the scroll checker must allow it. The checker inspects
        // contentView, which may be the wrapper FrameLayout.
        return refreshEnabled && scrollChecker.canRefresh(contentView);
    }

    @Override
    public boolean canLoadMore() {
        return loadMoreEnabled && scrollChecker.canLoadMore(contentView);
    }

    @Override
    public void measure(int widthSpec, int heightSpec) {
        contentView.measure(widthSpec, heightSpec);
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return contentView.getLayoutParams();
    }

    @Override
    public int getMeasuredWidth() {
        return contentView.getMeasuredWidth();
    }

    @Override
    public int getMeasuredHeight() {
        return contentView.getMeasuredHeight();
    }

    @Override
    public void layout(int left, int top, int right, int bottom) {
        contentView.layout(left, top, right, bottom);
    }

    @Override
    public View getScrollableView() {
        return contentView2;
    }

    @Override
    public void onActionDown(MotionEvent e) {
        // The incoming event is copied and shifted by the content's left and top, so its
        // coordinates are relative to contentView for the checker and the hit test.
        lastMotionEvent = MotionEvent.obtain(e);
        lastMotionEvent.offsetLocation(-contentView.getLeft(), -contentView.getTop());
        scrollChecker.setActionEvent(lastMotionEvent);
        contentView2 = findTouchedView(contentView, lastMotionEvent, contentView2);
    }

    @Override
    public void onActionUpOrCancel() {
        lastMotionEvent = null;
    }

    @Override
    public void scrollContentWhenFinished(int spinner) {
        // The remaining spinner is used as a fling velocity for the inner view's type.
        // AbsListView.fling exists only from Lollipop, and any other view type is left unscrolled.
        if (contentView2 instanceof ScrollView) {
            ((ScrollView) contentView2).fling(spinner);
        } else if (contentView2 instanceof AbsListView) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                ((AbsListView) contentView2).fling(spinner);
            }
        } else if (contentView2 instanceof WebView) {
            ((WebView) contentView2).flingScroll(0, spinner);
        } else if (contentView2 instanceof RecyclerView) {
            ((RecyclerView) contentView2).fling(0, spinner);
        } else if (contentView2 instanceof NestedScrollView) {
            ((NestedScrollView) contentView2).fling(spinner);
        }
    }

    @Override
    public void setUpComponent(final RefreshKernel kernel, View fixedHeader, View fixedFooter) {
        // Must run before touch handling, because it sets contentView2. Fixed header and footer
        // views are expected to already have a parent, whose getParent result is cast and used
        // directly.
        initScrollableView(contentView, kernel);
        if (fixedHeader != null || fixedFooter != null) {
            headerView = fixedHeader;
            footerView = fixedFooter;
            FrameLayout layout = new FrameLayout(contentView.getContext());
            // The content moves into a new FrameLayout, which takes over the content's layout
            // params in the refresh layout and becomes contentView from here on.
            kernel.getRefreshLayout().getLayout().removeView(contentView);
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            layout.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            kernel.getRefreshLayout().getLayout().addView(layout, lp);
            contentView = layout;
            if (fixedHeader != null) {
                // Clickable so touches on the overlaid fixed view are consumed rather than falling
                // through to the content beneath it in the FrameLayout.
                fixedHeader.setClickable(true);
                lp = fixedHeader.getLayoutParams();
                ViewGroup parent = ((ViewGroup) fixedHeader.getParent());
                int indexHeader = parent.indexOfChild(fixedHeader);
                parent.removeView(fixedHeader);//remove view for temp
                lp.height = measureViewHeight(fixedHeader);
                // A Space with the header's measured height takes the header's old index, keeping
                // the gap in the original parent while the header itself is drawn over the
                // content.
                parent.addView(new android.support.v4.widget.Space(contentView.getContext()), indexHeader, lp);
                layout.addView(fixedHeader);
            }
            if (fixedFooter != null) {
                fixedFooter.setClickable(true);
                lp = fixedFooter.getLayoutParams();
                ViewGroup parent = ((ViewGroup) fixedFooter.getParent());
                int footerIndex = parent.indexOfChild(fixedFooter);
                parent.removeView(fixedFooter);
                // The copy is taken before lp.height is overwritten, so the footer keeps its own
                // size inside the FrameLayout, pinned to the bottom, while the Space gets the
                // measured height.
                FrameLayout.LayoutParams lpFix = new FrameLayout.LayoutParams(lp);
                lp.height = measureViewHeight(fixedFooter);
                parent.addView(new android.support.v4.widget.Space(contentView.getContext()), footerIndex, lp);
                lpFix.gravity = Gravity.BOTTOM;
                layout.addView(fixedFooter, lpFix);
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="To">
    @Override
    public void setUpBoundary(int upper, int lower) {
        upperBound = upper;
        lowerBound = lower;
    }

    @Override
    public void setScrollBoundaryDecider(ScrollListener boundary) {
        // A ScrollChecker replaces the current checker outright. Any other ScrollListener is
        // instead installed into the existing checker through setBoundary.
        if (boundary instanceof ScrollChecker) {
            scrollChecker = (ScrollChecker) boundary;
        } else {
            scrollChecker.setBoundary(boundary);
        }
    }

    @Override
    public void setScrollCheckerFlag(boolean flag) {
        scrollChecker.setFlag(flag);
    }

    //</editor-fold>

    //<editor-fold desc="Utils">
    protected static int measureViewHeight(View view) {
        // Null params default to MATCH_PARENT wide and WRAP_CONTENT high. A positive width or
        // height is measured exactly; otherwise the dimension is left unspecified so the view
        // reports its natural size. For example, lp.height 120 measures as 120.
        int targetViewHeight = 0;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int spec = lp.width > 0 ? View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY) :
                ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        view.measure(spec, lp.height > 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY) :
                View.MeasureSpec.makeMeasureSpec(targetViewHeight, View.MeasureSpec.UNSPECIFIED));
        targetViewHeight = view.getMeasuredHeight();
        return targetViewHeight;
    }

    @Override
    public ValueAnimator.AnimatorUpdateListener createScrollAnimatorListener(final int spinner) {
        // Returns null when there is no inner view, the spinner is zero, or the inner view cannot
        // scroll the needed way: down for a negative spinner, up for a positive one.
        if (contentView2 != null && spinner != 0 && (
                (spinner < 0 && ViewTouchUtils.canScrollDown(contentView2))
                        || (spinner > 0 && ViewTouchUtils.canScrollUp(contentView2)))) {

            return new ValueAnimator.AnimatorUpdateListener() {
                int lastSpinner = spinner;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Expects an animator producing Integer values. Each frame scrolls by the
                    // change since the last frame, so animating 100, 60, 20 scrolls by -40 twice,
                    // totalling the animated distance.
                    int currentSpinner = (int) animation.getAnimatedValue();
                    try {
                        if (contentView2 instanceof AbsListView) {
                            scrollAbsListBy((AbsListView) contentView2, currentSpinner - lastSpinner);
                        } else {
                            contentView2.scrollBy(0, currentSpinner - lastSpinner);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Updated even after a failed scroll, so the next frame's delta stays relative
                    // to the animation rather than piling up.
                    lastSpinner = currentSpinner;
                }
            };

        }
        return null;
    }

    protected static void scrollAbsListBy(@NonNull AbsListView absListView, int dy) {
        // From KitKat, scrollListBy does this directly. Older ListViews re-anchor the first
        // visible row at top minus dy, so a top of -10 with dy 30 becomes -40. They give up when
        // no row or child is visible. Other list types fall back to an immediate smoothScrollBy
        // with zero duration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            absListView.scrollListBy(dy);
        } else {
            if (absListView instanceof ListView) {
                int index = absListView.getFirstVisiblePosition();
                if (index == -1) return;
                View firstView = absListView.getChildAt(0);
                if (firstView == null) return;
                int top = firstView.getTop();
                ((ListView) absListView).setSelectionFromTop(index, top - dy);
            } else {
                absListView.smoothScrollBy(dy, 0);
            }
        }
    }
    //</editor-fold>
}
