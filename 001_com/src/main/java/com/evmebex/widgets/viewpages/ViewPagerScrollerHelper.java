package com.evmebex.widgets.viewpages;

import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.lang.reflect.Field;

/**
 * Replaces a ViewPager's scroller with a {@link ViewPageScroller}. The scroll duration comes from
 * an int attribute named "scrollDuration" or "duration" in the pager's XML (any namespace);
 * without it (-1) the pager's own durations are kept.
 */
public class ViewPagerScrollerHelper {

    private final ViewPageScroller scroller;

    public ViewPagerScrollerHelper(ViewPager viewPager, AttributeSet attrs) {
        int duration = readDuration(attrs);
        scroller = new ViewPageScroller(viewPager.getContext(), duration);
        install(viewPager, scroller);
    }

    static int readDuration(AttributeSet attrs) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("scrollDuration".equals(name) || "duration".equals(name) || "scroll_duration".equals(name)) {
                    return attrs.getAttributeIntValue(i, -1);
                }
            }
        }
        return -1;
    }

    static void install(ViewPager viewPager, ViewPageScroller scroller) {
        try {
            Field f = ViewPager.class.getDeclaredField("mScroller");
            f.setAccessible(true);
            f.set(viewPager, scroller);
        } catch (Exception ignored) {
        }
    }

    public ViewPageScroller getScroller() {
        return scroller;
    }
}
