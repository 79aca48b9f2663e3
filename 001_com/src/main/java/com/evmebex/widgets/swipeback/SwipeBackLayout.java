package com.evmebex.widgets.swipeback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user close an activity by dragging its content from the left (or right) screen edge.
 * {@link #attachToActivity(Activity)} moves the activity's content into this layout; dragging past
 * the threshold and releasing slides the content out and finishes the activity. A scrim darkens
 * the area uncovered by the drag.
 */
public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    public static final int EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT;
    public static final int EDGE_ALL = EDGE_LEFT | EDGE_RIGHT;

    public static final int STATE_IDLE = ViewDragHelper.STATE_IDLE;
    public static final int STATE_DRAGGING = ViewDragHelper.STATE_DRAGGING;
    public static final int STATE_SETTLING = ViewDragHelper.STATE_SETTLING;

    private static final float DEFAULT_SCROLL_THRESHOLD = 0.3f;
    private static final int DEFAULT_SCRIM_COLOR = 0x99000000;
    private static final int FULL_ALPHA = 255;

    /** Hears the drag. */
    public interface SwipeListener {
        /** @param state one of STATE_*; @param scrollPercent how far the content is dragged, 0..1 */
        void onScrollStateChange(int state, float scrollPercent);

        /** A drag started at the given edge (EDGE_*). */
        void onEdgeTouch(int edgeFlag);

        /** The drag passed the threshold for the first time. */
        void onScrollOverThreshold();
    }

    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private final Rect tmpRect = new Rect();

    private Activity activity;
    private View contentView;
    private boolean enable = true;
    private int edgeFlag = EDGE_LEFT;
    private int trackingEdge;
    private float scrollThreshold = DEFAULT_SCROLL_THRESHOLD;
    private float scrollPercent;
    private float scrimOpacity;
    private int scrimColor = DEFAULT_SCRIM_COLOR;
    private int contentLeft;
    private boolean inLayout;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        float density = getResources().getDisplayMetrics().density;
        dragHelper.setMinVelocity(400 * density);
        setEdgeTrackingEnabled(EDGE_LEFT);
    }

    /** Which edges start a drag: EDGE_LEFT, EDGE_RIGHT or EDGE_ALL. */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        edgeFlag = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    /** Width in px of the edge area that starts a drag. */
    public void setEdgeSize(int size) {
        try {
            java.lang.reflect.Field f = ViewDragHelper.class.getDeclaredField("mEdgeSize");
            f.setAccessible(true);
            f.setInt(dragHelper, size);
        } catch (Exception ignored) {
        }
    }

    public void setEnableGesture(boolean enable) {
        this.enable = enable;
    }

    public void setScrimColor(int color) {
        scrimColor = color;
        invalidate();
    }

    public void setScrollThresHold(float threshold) {
        if (threshold >= 1.0f || threshold <= 0) {
            throw new IllegalArgumentException("Threshold value should be between 0 and 1.0");
        }
        scrollThreshold = threshold;
    }

    public void addSwipeListener(SwipeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSwipeListener(SwipeListener listener) {
        listeners.remove(listener);
    }

    /** Slides the content out and finishes the activity. */
    public void scrollToFinishActivity() {
        if (contentView == null) {
            return;
        }
        int width = contentView.getWidth();
        int left = 0;
        if ((edgeFlag & EDGE_LEFT) != 0) {
            left = width;
            trackingEdge = EDGE_LEFT;
        } else if ((edgeFlag & EDGE_RIGHT) != 0) {
            left = -width;
            trackingEdge = EDGE_RIGHT;
        }
        dragHelper.smoothSlideViewTo(contentView, left, 0);
        invalidate();
    }

    /** Moves the activity's decor content into this layout. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        if (decorChild == null || decorChild == this) {
            return;
        }
        if (decorChild.getBackground() == null) {
            android.content.res.TypedArray a = activity.getTheme().obtainStyledAttributes(
                    new int[]{android.R.attr.windowBackground});
            int background = a.getResourceId(0, 0);
            a.recycle();
            if (background != 0) {
                decorChild.setBackgroundResource(background);
            }
        }
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enable || contentView == null) {
            return false;
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enable || contentView == null) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        inLayout = true;
        if (contentView != null) {
            contentView.layout(contentLeft, 0, contentLeft + contentView.getMeasuredWidth(),
                    contentView.getMeasuredHeight());
        }
        inLayout = false;
    }

    @Override
    public void requestLayout() {
        if (!inLayout) {
            super.requestLayout();
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean drawContent = child == contentView;
        boolean ret = super.drawChild(canvas, child, drawingTime);
        if (scrimOpacity > 0 && drawContent && dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            drawScrim(canvas, child);
        }
        return ret;
    }

    private void drawScrim(Canvas canvas, View child) {
        int baseAlpha = (scrimColor & 0xff000000) >>> 24;
        int alpha = (int) (baseAlpha * scrimOpacity);
        int color = alpha << 24 | (scrimColor & 0xffffff);
        if ((trackingEdge & EDGE_LEFT) != 0) {
            canvas.clipRect(0, 0, child.getLeft(), getHeight());
        } else if ((trackingEdge & EDGE_RIGHT) != 0) {
            canvas.clipRect(child.getRight(), 0, getRight(), getHeight());
        }
        canvas.drawColor(color);
    }

    @Override
    public void computeScroll() {
        scrimOpacity = 1 - scrollPercent;
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        private boolean isScrollOverValid;

        @Override
        public boolean tryCaptureView(View view, int pointerId) {
            boolean edge = dragHelper.isEdgeTouched(edgeFlag, pointerId);
            if (edge && view == contentView) {
                if (dragHelper.isEdgeTouched(EDGE_LEFT, pointerId)) {
                    trackingEdge = EDGE_LEFT;
                } else if (dragHelper.isEdgeTouched(EDGE_RIGHT, pointerId)) {
                    trackingEdge = EDGE_RIGHT;
                }
                for (SwipeListener l : new ArrayList<>(listeners)) {
                    l.onEdgeTouch(trackingEdge);
                }
                isScrollOverValid = true;
                return true;
            }
            return false;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return edgeFlag & EDGE_ALL;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            int width = contentView.getWidth();
            scrollPercent = width == 0 ? 0 : Math.abs((float) left / width);
            contentLeft = left;
            invalidate();
            if (scrollPercent < scrollThreshold && !isScrollOverValid) {
                isScrollOverValid = true;
            }
            for (SwipeListener l : new ArrayList<>(listeners)) {
                l.onScrollStateChange(dragHelper.getViewDragState(), scrollPercent);
            }
            if (scrollPercent >= scrollThreshold && isScrollOverValid) {
                isScrollOverValid = false;
                for (SwipeListener l : new ArrayList<>(listeners)) {
                    l.onScrollOverThreshold();
                }
            }
            if (scrollPercent >= 1 && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int childWidth = releasedChild.getWidth();
            int left = 0;
            if ((trackingEdge & EDGE_LEFT) != 0) {
                left = xvel > 0 || (xvel == 0 && scrollPercent > scrollThreshold) ? childWidth : 0;
            } else if ((trackingEdge & EDGE_RIGHT) != 0) {
                left = xvel < 0 || (xvel == 0 && scrollPercent > scrollThreshold) ? -childWidth : 0;
            }
            dragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if ((trackingEdge & EDGE_LEFT) != 0) {
                return Math.min(child.getWidth(), Math.max(left, 0));
            } else if ((trackingEdge & EDGE_RIGHT) != 0) {
                return Math.min(0, Math.max(left, -child.getWidth()));
            }
            return 0;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
            for (SwipeListener l : new ArrayList<>(listeners)) {
                l.onScrollStateChange(state, scrollPercent);
            }
        }
    }
}
