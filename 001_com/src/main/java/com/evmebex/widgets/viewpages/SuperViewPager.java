/*
 * A support ViewPager that wraps each setCurrentItem call so the helper's ViewPageScroller knows
 * when the move skips pages. A gap of more than one item sets the scroller's jump flag around the
 * parent call and clears it afterwards. Smaller moves run with the flag off.
 */
package com.evmebex.widgets.viewpages;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class SuperViewPager extends ViewPager {

    private ViewPagerScrollerHelper helper;

    private int mLastMontinX;
    private int mLastMotionY;

    public SuperViewPager(Context context) {
        this(context, null);
    }

    public SuperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new ViewPagerScrollerHelper(this, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        // Without a flag, changes are animated.
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {

        int curItem = getCurrentItem();

        ViewPageScroller scroller = helper.getScroller();
        // Example: from item 0 to 4 the gap is 4, a jump; from 4 to 3 the gap is 1, a normal step.
        if (Math.abs(curItem - item) > 1) {// > 1 为跳转
            scroller.setJumpScroll(true);
            super.setCurrentItem(item, smoothScroll);
            // Reset at once so the flag never outlives this call.
            scroller.setJumpScroll(false);
        } else {
            scroller.setJumpScroll(false);
            super.setCurrentItem(item, smoothScroll);
        }
    }
}
