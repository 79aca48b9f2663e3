/*
 * Extends HorizontalViewPager so that every page change goes through setCurrentItem(int, boolean).
 * That method marks the helper's ViewPageScroller as a jump while the parent moves more than one
 * page. The helper is built from the view and its XML attributes in the two-argument constructor,
 * so both constructors end up with one.
 */
package com.evmebex.widgets.viewpagerhorizontal;

import android.content.Context;
import android.util.AttributeSet;

import com.evmebex.widgets.viewpages.ViewPageScroller;

public class HSuperViewPager extends HorizontalViewPager {

    private HorizontalScrollerHelper helper;


    private int mLastMontinX;
    private int mLastMotionY;

    public HSuperViewPager(Context context) {
        this(context, null);
    }

    public HSuperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new HorizontalScrollerHelper(this, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        // The one-argument form always asks for a smooth scroll.
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {

        int curItem = getCurrentItem();

        ViewPageScroller scroller = helper.getScroller();
        // Example: going from item 2 to 5 gives a gap of 3, so the jump flag is raised; from 2 to
        // 3 the gap is 1 and the flag stays off.
        if (Math.abs(curItem - item) > 1) {// > 1 为跳转
            scroller.setJumpScroll(true);
            super.setCurrentItem(item, smoothScroll);
            // Cleared right after the parent call, so later swipes and single steps do not inherit
            // the jump flag.
            scroller.setJumpScroll(false);
        } else {
            scroller.setJumpScroll(false);
            super.setCurrentItem(item, smoothScroll);
        }
    }
}
