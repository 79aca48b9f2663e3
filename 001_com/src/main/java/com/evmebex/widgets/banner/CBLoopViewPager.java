package com.evmebex.widgets.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of a banner. When the banner loops, the adapter repeats the items many times and the
 * pager starts in the middle, so it can be swiped either way; page listeners and clicks get the
 * position in the item list. Manual swiping can be turned off.
 */
public class CBLoopViewPager extends ViewPager {

    private CBPageAdapter adapter;
    private boolean canLoop = true;
    private boolean manualPageable = true;
    private OnItemClickListener onItemClickListener;
    private OnPageChangeListener outerListener;
    private float downX;
    private float downY;

    public CBLoopViewPager(Context context) {
        super(context);
        init();
    }

    public CBLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.addOnPageChangeListener(new OnPageChangeListener() {
            private int lastRealPosition = -1;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (outerListener != null && adapter != null) {
                    outerListener.onPageScrolled(adapter.getRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (outerListener != null && adapter != null) {
                    int real = adapter.getRealPosition(position);
                    if (real != lastRealPosition) {
                        lastRealPosition = real;
                        outerListener.onPageSelected(real);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (outerListener != null) {
                    outerListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /** Sets the banner adapter; with canLoop the pager starts in the middle of the repeats. */
    public void setAdapter(CBPageAdapter adapter, boolean canLoop) {
        this.adapter = adapter;
        this.canLoop = canLoop;
        adapter.setCanLoop(canLoop);
        adapter.setViewPager(this);
        super.setAdapter(adapter);
        setCurrentItem(getFristItem(), false);
    }

    /** The listener told about pages by their position in the item list. */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.outerListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public boolean isCanLoop() {
        return canLoop;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (adapter != null) {
            int real = getRealItem();
            adapter.setCanLoop(canLoop);
            adapter.notifyDataSetChanged();
            setCurrentItem(canLoop ? getFristItem() + real : real, false);
        }
    }

    public void setManualPageable(boolean manualPageable) {
        this.manualPageable = manualPageable;
    }

    /** The first page of the middle repeat (or 0 without looping). */
    public int getFristItem() {
        if (!canLoop || adapter == null || adapter.getDataSize() == 0) {
            return 0;
        }
        int half = adapter.getCount() / 2;
        return half - half % adapter.getDataSize();
    }

    /** The last page of the middle repeat (or the last item without looping). */
    public int getLastItem() {
        if (adapter == null || adapter.getDataSize() == 0) {
            return 0;
        }
        return canLoop ? getFristItem() + adapter.getDataSize() - 1 : adapter.getDataSize() - 1;
    }

    /** The current page's position in the item list. */
    public int getRealItem() {
        return adapter != null ? adapter.getRealPosition(getCurrentItem()) : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return manualPageable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onItemClickListener != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    int slop = android.view.ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    if (Math.abs(ev.getX() - downX) < slop && Math.abs(ev.getY() - downY) < slop) {
                        onItemClickListener.onItemClick(getRealItem());
                    }
                    break;
                default:
                    break;
            }
        }
        return manualPageable ? super.onTouchEvent(ev) : onItemClickListener != null;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (adapter instanceof CBPageAdapter) {
            setAdapter((CBPageAdapter) adapter, canLoop);
        } else {
            super.setAdapter(adapter);
        }
    }
}
