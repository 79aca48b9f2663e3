/*
 * Keeps a row of indicator images in step with the selected banner page: index 1 of
 * indicatorResIds is the selected image and index 0 the unselected one. All three page callbacks
 * are passed on to an optional outer listener.
 */
package com.evmebex.widgets.banner;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import java.util.ArrayList;

public class CBPageChangeListener implements ViewPager.OnPageChangeListener {
    private ArrayList<ImageView> indicators;
    private int[] indicatorResIds;
    private ViewPager.OnPageChangeListener outerListener;

    public CBPageChangeListener(ArrayList<ImageView> indicators, int[] indicatorResIds) {
        this.indicators = indicators;
        this.indicatorResIds = indicatorResIds;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (outerListener != null) {
            outerListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (outerListener != null) {
            outerListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // position indexes indicators directly, so it must be below their count; with 3 indicators
        // and position 1, index 1 gets the selected image and 0 and 2 the unselected one.
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(position).setImageResource(indicatorResIds[1]);
            if (position != i) {
                indicators.get(i).setImageResource(indicatorResIds[0]);
            }
        }
        if (outerListener != null) {
            outerListener.onPageSelected(position);
        }
    }

    /**
     * Passing null stops the forwarding.
     */
    public void setOuterListener(ViewPager.OnPageChangeListener listener) {
        this.outerListener = listener;
    }
}
