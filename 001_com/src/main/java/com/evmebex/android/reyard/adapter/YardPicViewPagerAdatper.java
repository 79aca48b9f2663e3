/*
 * Pages a list of prebuilt views: instantiateItem adds the view at a position to the container and
 * returns that view as its key, so isViewFromObject compares by identity.
 */
package com.evmebex.android.reyard.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class YardPicViewPagerAdatper extends PagerAdapter {
    private List<View> pages = new ArrayList<View>();
    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return o==view;
    }
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
        return POSITION_NONE;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view=pages.get(position);
        container.addView(view);
        return pages.get(position);
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removal is skipped for a position the list no longer holds.
        if (pages.size()>position){
            container.removeView(pages.get(position));
        }
    }
}
