package com.evmebex.refresh.lib.api;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * The default decider: the content may refresh when the scrollable view under the finger (or the
 * content itself) is at its top, and may load more when it is at its bottom. With the flag off,
 * content that does not fill the layout (and so cannot scroll at all) does not load more.
 */
public class ScrollChecker implements ScrollListener {

    private MotionEvent actionEvent;
    private ScrollListener boundary;
    private boolean loadMoreWhenNotFull = true;

    public void setActionEvent(MotionEvent event) {
        this.actionEvent = event;
    }

    /** A decider asked first; its answer replaces this one's. */
    public void setBoundary(ScrollListener boundary) {
        this.boundary = boundary;
    }

    public void setFlag(boolean loadMoreWhenNotFull) {
        this.loadMoreWhenNotFull = loadMoreWhenNotFull;
    }

    @Override
    public boolean canRefresh(View content) {
        if (boundary != null) {
            return boundary.canRefresh(content);
        }
        return !ViewTouchUtils.canScrollUp(target(content));
    }

    @Override
    public boolean canLoadMore(View content) {
        if (boundary != null) {
            return boundary.canLoadMore(content);
        }
        View view = target(content);
        if (ViewTouchUtils.canScrollDown(view)) {
            return false;
        }
        return loadMoreWhenNotFull || ViewTouchUtils.canScrollUp(view);
    }

    /** The deepest view under the last touch that can scroll, or the content itself. */
    private View target(View content) {
        View view = content;
        float x = actionEvent != null ? actionEvent.getX() : -1;
        float y = actionEvent != null ? actionEvent.getY() : -1;
        PointF offset = new PointF();
        while (view instanceof ViewGroup && !ViewTouchUtils.canScrollUp(view) && !ViewTouchUtils.canScrollDown(view)) {
            ViewGroup group = (ViewGroup) view;
            View next = null;
            for (int i = group.getChildCount() - 1; i >= 0 && next == null; i--) {
                View child = group.getChildAt(i);
                if (actionEvent == null ? child.getVisibility() == View.VISIBLE
                        : ViewTouchUtils.isTouchInView(group, child, x, y, offset)) {
                    next = child;
                    x += offset.x;
                    y += offset.y;
                }
            }
            if (next == null) {
                break;
            }
            view = next;
        }
        return view;
    }
}
