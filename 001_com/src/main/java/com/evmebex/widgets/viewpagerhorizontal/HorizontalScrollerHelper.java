package com.evmebex.widgets.viewpagerhorizontal;

import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.evmebex.widgets.viewpages.ViewPageScroller;

import java.lang.reflect.Field;

/**
 * Replaces the scroller of a {@link HorizontalViewPager} with a {@link ViewPageScroller}; the
 * duration comes from an int attribute "scrollDuration"/"duration" (else the pager's own).
 */
public class HorizontalScrollerHelper {

    private final ViewPageScroller scroller;

    public HorizontalScrollerHelper(ViewPager viewPager, AttributeSet attrs) {
        int duration = -1;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("scrollDuration".equals(name) || "duration".equals(name) || "scroll_duration".equals(name)) {
                    duration = attrs.getAttributeIntValue(i, -1);
                }
            }
        }
        scroller = new ViewPageScroller(viewPager.getContext(), duration);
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
