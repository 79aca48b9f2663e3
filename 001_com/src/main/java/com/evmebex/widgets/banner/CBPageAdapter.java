/*
 * A PagerAdapter for a looping banner. When looping, it reports 300 times the item count as pages
 * and maps each page back to an item by modulo. Each page view is built by a fresh holder from
 * holderCreator and filled through updateUI. After each update, finishUpdate moves the attached
 * CBLoopViewPager off the first or last page. setViewPager must therefore be called before the
 * pager first updates.
 */
package com.evmebex.widgets.banner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.evmebex.widgets.R;

import java.util.List;

public class CBPageAdapter<T> extends PagerAdapter {
    protected List<T> items;
    protected HolderCreator holderCreator;

    private CBLoopViewPager viewPager;
    private boolean canLoop = true;
    private final int MULTIPLE_COUNT =300;

    public CBPageAdapter(HolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.items = datas;
    }

    /**
     * Page to item index by modulo: with 3 items, page 7 maps to 1. With no items every page maps
     * to 0.
     */
    public int getRealPosition(int position) {
        int realCount = getDataSize();
        if (realCount == 0) {
            return 0;
        }  else {
            int realPosition = (position) % realCount;
            return realPosition;
        }
    }

    @Override
    public int getCount() {
        if (canLoop) {
            // With 3 items and looping on, the pager sees 900 pages.
            int count = getDataSize() * MULTIPLE_COUNT;
            return count;
        } else {
            return getDataSize();
        }
    }
    public int getDataSize(){
        return items == null?0:items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        position = getRealPosition(position);

        // Passing null means every page gets a new holder and view; nothing is reused.
        View view = getView(position, null, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == (o);
    }


    @Override
    public void finishUpdate(ViewGroup container) {
        // jump away from the outermost pages so scrolling can go on in both directions
        int position = viewPager.getCurrentItem();
        if (position == 0) {
            // Page 0 and the last page are swapped for positions chosen by the pager, so the user
            // never sits at an end.
            position = viewPager.getFristItem();
        } else if (position == getCount() - 1) {
            position = viewPager.getLastItem();
        }

        // An IllegalStateException from the pager is swallowed, leaving the current page as it
        // was.
        try {
            viewPager.setCurrentItem(position,false);
        } catch (IllegalStateException e) {
        }
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }
    public void setViewPager(CBLoopViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public View getView(int position, View view, ViewGroup container) {
        Holder holder = null;
        if (view == null) {
            holder = (Holder) holderCreator.createHolder();
            view = holder.createView(container.getContext());
            // The holder is kept under cb_item_tag so a view passed back in can recover it.
            view.setTag(R.id.cb_item_tag,holder);
        } else {
            holder = (Holder) view.getTag(R.id.cb_item_tag);
        }

        // With a null or empty list the view is returned without calling updateUI.
        if (items == null || items.isEmpty()) {
            return view;
        }
        holder.updateUI(container.getContext(), position, items.get(position));
        return view;
    }


}
