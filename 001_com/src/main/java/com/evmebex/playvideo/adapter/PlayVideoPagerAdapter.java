package com.evmebex.playvideo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager of fragments made on demand ({@link #createItem}) and removed when their page leaves
 * the pager's window; the fragment of each shown page is kept by position. The page shown is the
 * one told it is visible (setUserVisibleHint).
 */
public abstract class PlayVideoPagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private FragmentTransaction transaction;
    private Fragment primary;

    public PlayVideoPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The fragment of the page at position. */
    public abstract Fragment createItem(int position);

    @Override
    public void startUpdate(ViewGroup container) {
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("The pager " + container + " needs an id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if (fragment != null) {
            return fragment;
        }
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        fragment = createItem(position);
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        fragments.put(position, fragment);
        transaction.add(container.getId(), fragment, tag(container, position));
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.remove(fragment);
        if (fragments.get(position) == fragment) {
            fragments.remove(position);
        }
        if (primary == fragment) {
            primary = null;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != primary) {
            if (primary != null) {
                primary.setMenuVisibility(false);
                primary.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            primary = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Cleared before the commit: a page created by it may update the pager again, and
            // that update must not commit the same transaction a second time.
            FragmentTransaction pending = transaction;
            transaction = null;
            pending.commitNowAllowingStateLoss();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    private static String tag(ViewGroup container, int position) {
        return "play-video:" + container.getId() + ":" + position + ":" + System.identityHashCode(container);
    }

    /** The fragment kept for position, or null. */
    public Fragment getCachedFragment(int position) {
        return fragments.get(position);
    }

    public Fragment findFragment(int position) {
        return getCachedFragment(position);
    }

    /** Removes every fragment this adapter made. */
    public void clearFragments() {
        if (fragments.size() == 0) {
            return;
        }
        FragmentTransaction clear = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.valueAt(i);
            if (fragment != null && fragment.isAdded()) {
                clear.remove(fragment);
            }
        }
        fragments.clear();
        primary = null;
        if (!fragmentManager.isDestroyed()) {
            clear.commitNowAllowingStateLoss();
        }
    }

    /** Starts afresh: no fragments. */
    public void reset() {
        clearFragments();
    }

    /** Lets go of the pages (the screen closes). */
    public void release() {
        reset();
    }

    /** The count of the listed items (not counting a head page); by default every page. */
    public int getListCount() {
        return getCount();
    }

    public int getNonNegativeListCount(int position) {
        return Math.max(0, getListCount());
    }

    /** The count of list items loaded so far: the offset of the next page to load. */
    public int getLastIndex() {
        return getNonNegativeListCount(0);
    }

    /** The offset of the list page to load next. */
    public int getPositionLimit(int page) {
        return getNonNegativeListCount(page);
    }
}
