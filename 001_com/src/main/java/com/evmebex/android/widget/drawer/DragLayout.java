package com.evmebex.android.widget.drawer;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.evmebex.android.widget.swipemenulistview.SwipeMenuListView;

/**
 * Side drawer: the first child is the menu, the second the main content. Dragging the content to
 * the right (or {@link #open()}) uncovers the menu, which scales and fades in; dragging back (or
 * {@link #close()}) covers it again. While a list registered with {@link #setListView} is being
 * swiped sideways, the drawer does not take the touch.
 */
public class DragLayout extends FrameLayout {

    /** State of the drawer. */
    public enum Status {
        Drag, Open, Close
    }

    /** Hears the drawer opening, closing and being dragged. */
    public interface DragListener {
        void onOpen();

        void onClose();

        void onDrag(float percent);
    }

    private final ViewDragHelper dragHelper;
    private View menuView;
    private View mainView;
    private int range;
    private int mainLeft;
    private int width;
    private int height;
    private Status status = Status.Close;
    private DragListener dragListener;
    private ListView listView;
    private boolean dragEnabled = true;
    private float downX;
    private float downY;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setDragListener(DragListener listener) {
        this.dragListener = listener;
    }

    /** A list whose own sideways swipes (swipe menus) must not open the drawer. */
    public void setListView(SwipeMenuListView listView) {
        this.listView = listView;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public Status getStatus() {
        if (mainLeft == 0) {
            status = Status.Close;
        } else if (mainLeft == range) {
            status = Status.Open;
        } else {
            status = Status.Drag;
        }
        return status;
    }

    public void open() {
        open(true);
    }

    public void open(boolean animate) {
        if (mainView == null) {
            return;
        }
        if (animate) {
            if (dragHelper.smoothSlideViewTo(mainView, range, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            mainView.layout(range, 0, range + width, height);
            dispatchDragEvent(range);
        }
    }

    public void close() {
        close(true);
    }

    public void close(boolean animate) {
        if (mainView == null) {
            return;
        }
        if (animate) {
            if (dragHelper.smoothSlideViewTo(mainView, 0, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            mainView.layout(0, 0, width, height);
            dispatchDragEvent(0);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() >= 2) {
            menuView = getChildAt(0);
            mainView = getChildAt(1);
            if (mainView instanceof DrawerRelativeLayout) {
                ((DrawerRelativeLayout) mainView).setDragLayout(this);
            }
            menuView.setClickable(true);
            mainView.setClickable(true);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        range = (int) (width * 0.6f);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (menuView == null || mainView == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        menuView.layout(0, 0, width, height);
        mainView.layout(mainLeft, 0, mainLeft + width, height);
    }

    private boolean listIsSwiping(MotionEvent ev) {
        if (listView == null || listView.getVisibility() != VISIBLE) {
            return false;
        }
        int[] loc = new int[2];
        listView.getLocationOnScreen(loc);
        float x = ev.getRawX();
        float y = ev.getRawY();
        boolean inside = x >= loc[0] && x <= loc[0] + listView.getWidth() && y >= loc[1] && y <= loc[1] + listView.getHeight();
        return inside && getStatus() == Status.Close;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!dragEnabled || mainView == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        if (listIsSwiping(ev)) {
            dragHelper.cancel();
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(ev.getX() - downX);
            float dy = Math.abs(ev.getY() - downY);
            if (dy > dx) {
                return false;
            }
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!dragEnabled || mainView == null) {
            return super.onTouchEvent(e);
        }
        try {
            dragHelper.processTouchEvent(e);
        } catch (Exception ignored) {
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void dispatchDragEvent(int left) {
        mainLeft = left;
        float percent = range == 0 ? 0 : left / (float) range;
        animateViews(percent);
        Status last = status;
        Status now = getStatus();
        if (dragListener != null) {
            dragListener.onDrag(percent);
            if (last != now) {
                if (now == Status.Close) {
                    dragListener.onClose();
                } else if (now == Status.Open) {
                    dragListener.onOpen();
                }
            }
        }
    }

    private void animateViews(float percent) {
        if (menuView == null) {
            return;
        }
        float menuScale = 0.5f + 0.5f * percent;
        menuView.setScaleX(menuScale);
        menuView.setScaleY(menuScale);
        menuView.setTranslationX(-menuView.getWidth() / 2.3f + menuView.getWidth() / 2.3f * percent);
        menuView.setAlpha(percent);
        float mainScale = 1 - percent * 0.2f;
        mainView.setScaleX(mainScale);
        mainView.setScaleY(mainScale);
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == mainView || child == menuView;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (child == mainView) {
                return Math.max(0, Math.min(range, left));
            }
            return left;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return width;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (changedView == menuView) {
                // The menu itself stays put; the drag moves the main view instead.
                menuView.layout(0, 0, width, height);
                int newLeft = Math.max(0, Math.min(range, mainLeft + dx));
                mainView.layout(newLeft, 0, newLeft + width, height);
                dispatchDragEvent(newLeft);
            } else {
                dispatchDragEvent(left);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            if (xvel > 0) {
                open();
            } else if (xvel < 0) {
                close();
            } else if (mainLeft > range * 0.3f) {
                open();
            } else {
                close();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (menuView != null) {
            ViewGroup.LayoutParams lp = menuView.getLayoutParams();
            if (lp != null && lp.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }
}
