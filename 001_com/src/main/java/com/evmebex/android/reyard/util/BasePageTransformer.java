/*
 * Sorts ViewPager's page position into three cases for subclasses: beyond one page width on either
 * side is offscreen, -1 to 0 is the left page and 0 to 1 is the right page. createTransformer
 * returns a DefaultPageTransformer for every Transformer value.
 */
package com.evmebex.android.reyard.util;

import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class BasePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Examples: -1.5 is offscreen, -0.5 and 0 go to the left page, 1 goes to the right page,
        // and 1.2 is offscreen.
        if (position < -1) {
            transformOffscreen(page, position);
        } else if (position <= 0) {
            transformLeftPage(page, position);
        } else if (position <= 1) {
            transformRightPage(page, position);
        } else {
            transformOffscreen(page, position);
        }
    }

    public static DefaultPageTransformer createTransformer(Transformer transformer) {
        switch (transformer) {
            default:
                return new DefaultPageTransformer();
        }
    }

    public abstract void transformOffscreen(View page, float position);

    public abstract void transformLeftPage(View page, float position);

    public abstract void transformRightPage(View page, float position);
}
