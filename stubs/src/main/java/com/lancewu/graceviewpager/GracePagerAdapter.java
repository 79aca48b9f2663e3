/*
 * Stand-in for GracePagerAdapter of GraceViewPager (not served): a PagerAdapter over a list.
 * Subclasses create a page view for an item with a(container, item, position) and fill it with
 * a(view, item, position, isForInstantiate).
 */
package com.lancewu.graceviewpager;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class GracePagerAdapter<T> extends PagerAdapter {

    private final List<T> items;

    public GracePagerAdapter(@NonNull List<T> items) {
        this.items = items;
    }

    @NonNull
    protected abstract View a(@NonNull ViewGroup container, T item, int position);

    protected abstract void a(@NonNull View view, T item, int position, boolean isForInstantiate);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        T item = items.get(position);
        View view = a(container, item, position);
        a(view, item, position, true);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
