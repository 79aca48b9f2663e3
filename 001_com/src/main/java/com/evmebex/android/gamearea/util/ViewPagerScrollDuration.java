package com.evmebex.android.gamearea.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.DecelerateInterpolator;

import com.evmebex.android.widget.ViewPagerScroller;

/**
 * Gives a ViewPager's page changes a fixed duration.
 */
public class ViewPagerScrollDuration {

    private ViewPagerScrollDuration() {
    }

    public static void setScrollDuration(Context context, ViewPager viewPager, int duration) {
        ViewPagerScroller scroller = new ViewPagerScroller(context, new DecelerateInterpolator());
        scroller.setScrollDuration(duration);
        scroller.initViewPagerScroll(viewPager);
    }
}
