package com.evmebex.android.gamearea.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shows the pages beside the current one a little smaller: a page shrinks as it moves away from
 * the centre, down to MIN_SCALE one page away.
 */
public class ScalePagerTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
