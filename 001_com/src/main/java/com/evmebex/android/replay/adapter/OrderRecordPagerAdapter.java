/*
 * Supplies one or two order-list pages to a ViewPager and caches each page's fragment under its
 * position through a soft reference. A fragment that has not been garbage-collected is reused
 * instead of rebuilt. The constructor's flag makes getCount report one or two pages. destroyItem
 * does nothing, so pages are not torn down when they scroll off screen.
 */
package com.evmebex.android.replay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.evmebex.android.replay.fragment.OrderListFragment;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class OrderRecordPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Maps a position to a soft reference to its fragment. Entries are never removed; an entry is
     * only overwritten when its fragment has been collected.
     */
    private Map<Integer, SoftReference<Fragment>> fragmentRefs = new HashMap<>();
    private boolean dualTab;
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
        // Builds a new fragment both when the position has no entry and when its soft reference
        // was cleared. Position 0 gets list type 0 and position 1 gets list type 1.
        if (result == null) {
            switch (position) {
                case 0:
                    result = OrderListFragment.newInstance(0);
                    break;
                case 1:
                    result = OrderListFragment.newInstance(1);
                    break;
            }
            fragmentRefs.put(position, new SoftReference<>(result));
        }
        return result;
    }

    public OrderRecordPagerAdapter(FragmentManager fm, boolean dualTab) {
        super(fm);
        this.dualTab = dualTab;
    }

    /**
     * Return the number of views available.
     */
    @Override
    public int getCount() {
        // With dualTab false the pager asks only for position 0.
        return dualTab ? 2 : 1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are kept instead of being destroyed.
    }
}
