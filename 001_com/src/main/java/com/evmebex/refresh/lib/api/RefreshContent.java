package com.evmebex.refresh.lib.api;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * The content of a refresh layout (the list or scroll view) as the layout drives it.
 */
public interface RefreshContent {

    View getView();

    /** Moves the content by the pull distance (positive: pulled down). */
    void moveSpinner(int spinner);

    boolean canRefresh();

    boolean canLoadMore();

    void measure(int widthSpec, int heightSpec);

    ViewGroup.LayoutParams getLayoutParams();

    int getMeasuredWidth();

    int getMeasuredHeight();

    void layout(int left, int top, int right, int bottom);

    View getScrollableView();

    void onActionDown(MotionEvent e);

    void onActionUpOrCancel();

    void scrollContentWhenFinished(int spinner);

    void setUpComponent(RefreshKernel kernel, View fixedHeader, View fixedFooter);

    void setUpBoundary(int upper, int lower);

    void setScrollBoundaryDecider(ScrollListener boundary);

    void setScrollCheckerFlag(boolean flag);

    ValueAnimator.AnimatorUpdateListener createScrollAnimatorListener(int spinner);
}
