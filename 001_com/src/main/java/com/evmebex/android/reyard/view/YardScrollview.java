/*
 * ScrollView that reports two things to a single OnTouchScrollListener: whether the content sits
 * at its top or bottom edge, and which way the finger is moving. The scroll callbacks
 * onOverScrolled and onScrollChanged set the two edge flags and then notify the listener, with top
 * taking precedence over bottom. dispatchTouchEvent records Y on down, move and up before handing
 * the event to the normal ScrollView handling, so scrolling itself is unchanged. Direction is
 * reported once movement exceeds a small threshold. The reference point only advances after the
 * larger system touch slop, so small moves keep comparing against the same point.
 */
package com.evmebex.android.reyard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class YardScrollview extends ScrollView {
    private static final String TAG = YardScrollview.class.getSimpleName();

    /**
     * The view starts out considered at its top and not at its bottom, before any scroll callback
     * arrives.
     */
    private boolean isScrolledToTop = true;
    private boolean isScrolledToBottom = false;

    private OnTouchScrollListener mOnTouchScrollListener;
    /**
     * mLastY is the reference point for direction: it is reset to the down position and later
     * moved only by scrollDirection.
     */
    private float mDownY;
    private float mCurrentY;
    private float mLastY;
    // 滑动的范围2 10(降低精确度以增加判断内容)
    private float minTouchShop;
    // 滑动的范围1
    private float mTouchShop;

    public YardScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public YardScrollview(Context context) {
        this(context, null);
    }

    public YardScrollview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        // The platform touch slop in pixels, which differs by device density.
        mTouchShop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Direction threshold: 10 unless the slop is smaller, then half the slop; with slop 8 it
        // becomes 4, with slop 24 it stays 10, so it never exceeds the slop.
        minTouchShop = 10.0f;
        if (minTouchShop > mTouchShop) {
            minTouchShop = mTouchShop / 2;
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        // At scrollY 0 the view is at the top only when the vertical value was clamped; at any
        // other offset a clamp means the bottom edge.
        if (scrollY == 0) {
            isScrolledToTop = clampedY;
            isScrolledToBottom = false;
        } else {
            isScrolledToTop = false;
            isScrolledToBottom = clampedY;
        }
        notifyScrollChangedListeners();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Bottom is reached when scroll offset plus visible height equals the child height; with
        // height 1000, no padding and a 3000 child, that is scrollY 2000, and only an exact match
        // counts.
        if (this.getScrollY() == 0) {
            isScrolledToTop = true;
            isScrolledToBottom = false;
        } else if ((this.getScrollY() + this.getHeight() - this.getPaddingTop() - this.getPaddingBottom() == this.getChildAt(0).getHeight())) {
            isScrolledToBottom = true;
            isScrolledToTop = false;
        } else {
            isScrolledToTop = false;
            isScrolledToBottom = false;
        }
        notifyScrollChangedListeners();
    }

    /**
     * Top is checked first, so when both flags are set only onScrolledToTop fires; it fires again
     * on every scroll callback while the edge state holds.
     */
    private void notifyScrollChangedListeners() {
        if (isScrolledToTop) {
            if (mOnTouchScrollListener != null) {
                mOnTouchScrollListener.onScrolledToTop();
            }
        } else if (isScrolledToBottom) {
            if (mOnTouchScrollListener != null) {
                mOnTouchScrollListener.onScrolledToBottom();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction is used unmasked, so secondary-pointer down and up events fall through to
        // default and are ignored here.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mCurrentY = ev.getY();
                scrollDirection(mCurrentY, mLastY);
                break;
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                if (mOnTouchScrollListener != null) {
                    mOnTouchScrollListener.onTouchDown();
                }
                break;
            case MotionEvent.ACTION_UP:
                mCurrentY = ev.getY();
                scrollDirection(mCurrentY, mLastY);
                if (mOnTouchScrollListener != null) {
                    mOnTouchScrollListener.onTouchUp();
                }
                break;

            default:
                break;

        }
        // The event always goes on to ScrollView, so the tracking above never blocks scrolling or
        // children.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Finger moving up (Y falling) fires onScrollDown, moving down fires onScrollUp; with lastY
     * 500, currentY 490 and threshold 4, offset 10 gives onScrollDown.
     */
    private void scrollDirection(float currentY, float lastY) {
        float offsetY = lastY - currentY;
        if (offsetY > minTouchShop) {
            if (mOnTouchScrollListener != null) {
                mOnTouchScrollListener.onScrollDown();
            }
        } else if (currentY - lastY > minTouchShop) {
            if (mOnTouchScrollListener != null) {
                mOnTouchScrollListener.onScrollUp();
            }
        }
        // The reference moves only after the slop is covered; a 6px move with slop 8 fires a
        // callback but keeps mLastY, so every following MOVE repeats the callback until the finger
        // travels further.
        if (Math.abs(currentY - lastY) >= mTouchShop) {
            mLastY = currentY;
        }
    }

    /**
     * Holds a single listener and replaces any earlier one; null is allowed, because every call
     * site checks for it.
     */
    public void setOnTouchScrollListener(OnTouchScrollListener onTouchScrollListener) {
        mOnTouchScrollListener = onTouchScrollListener;
    }

    public interface OnTouchScrollListener {
        void onScrolledToBottom();

        void onScrolledToTop();

        void onScrollDown();

        void onScrollUp();

        void onTouchDown();

        void onTouchUp();
    }
}
