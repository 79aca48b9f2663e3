/*
 * Supplies the main play screen's pages to a SuperViewPager and caches each fragment by position
 * through a soft reference. destroyItem does nothing, so pages are kept. The pager given to the
 * constructor is read to find the page on screen. dispatchVisibility uses it to pass hidden or
 * shown changes only to that page's fragment. getCachedFragment lets callers look up a page
 * without creating one.
 */
package com.evmebex.android.replay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.evmebex.android.chatroom.fragment.ChatRoomFragment;
import com.evmebex.android.replay.fragment.CustomerFragment;
import com.evmebex.android.replay.fragment.CustomerPlayFragment;
import com.evmebex.widgets.viewpages.SuperViewPager;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class PlayMainPagerAdapter extends FragmentStatePagerAdapter {
    private SuperViewPager viewPager;
    private Map<Integer, SoftReference<Fragment>> fragmentRefs = new HashMap<>();

    public PlayMainPagerAdapter(FragmentManager fm, SuperViewPager viewPager) {
        super(fm);
        this.viewPager = viewPager;
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment result = null;
        if (fragmentRefs.containsKey(position)) {
            SoftReference<Fragment> fragmentRef = fragmentRefs.get(position);
            if (null != fragmentRef) {
                result = fragmentRef.get();
            }
        }
        // Creates a fragment both when the position was never cached and when its soft reference
        // was cleared, then stores the new one.
        if (result == null) {
            switch (position) {
                case 0:
                    result = CustomerPlayFragment.newInstance();
                    break;
                case 1:
                    result = CustomerFragment.newInstance();
                    break;
                case 2:
                    result = ChatRoomFragment.newInstance();
                    break;
            }
            fragmentRefs.put(position, new SoftReference<>(result));
        }
        return result;
    }

    /**
     * Return the number of views available.
     */
    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Walks every cached fragment that is still reachable but acts only on the one equal to the
     * pager's current fragment. A CustomerFragment gets setChildHidden(hidden), and a
     * CustomerPlayFragment gets setUserVisibleHint(!hidden). It returns at once when nothing is
     * cached.
     */
    public void dispatchVisibility(boolean hidden) {
        if (fragmentRefs == null || fragmentRefs.isEmpty()) {
            return;
        }
        for (SoftReference<Fragment> soft : fragmentRefs.values()) {
            Fragment fragment = soft.get();
            // getCurrentFragment is evaluated for each entry; if the current page was never
            // created or was collected, it returns null and no fragment matches.
            if (fragment != null && fragment instanceof CustomerFragment && getCurrentFragment() == fragment) {
                ((CustomerFragment) fragment).setChildHidden(hidden);
            } else if (fragment != null && fragment instanceof CustomerPlayFragment && getCurrentFragment() == fragment) {
                ((CustomerPlayFragment) fragment).setUserVisibleHint(!hidden);
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are kept instead of being destroyed.
    }

    /**
     * getCount is always 2, so this returns null exactly when no pager was supplied. Otherwise it
     * returns the cached fragment at the pager's current item, or null.
     */
    private Fragment getCurrentFragment() {
        if (viewPager == null && getCount() > 0) {
            return null;
        }
        return getCachedFragment(viewPager.getCurrentItem());
    }

    /**
     * Reads only the cache and never creates a fragment. It returns null for a position never
     * built and for a reference that was cleared.
     */
    public Fragment getCachedFragment(int position) {
        SoftReference<Fragment> reference;
        if (fragmentRefs != null && fragmentRefs.size() > 0) {
            reference = fragmentRefs.get(Integer.valueOf(position));
            if (reference != null) {
                return reference.get();
            }
        }
        return null;
    }
}
