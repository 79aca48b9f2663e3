/*
 * Gives a pager a YardFocusonFragment at position 0 and a YardFriendFragment at position 1. Each
 * is held through a soft reference keyed by position, and the page count is the constructor value
 * as given.
 */
package com.evmebex.android.reyard.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.evmebex.android.reyard.fragment.YardFocusonFragment;
import com.evmebex.android.reyard.fragment.YardFriendFragment;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class MyYardPagerAdapter extends FragmentPagerAdapter {

    private int count;
    private Map<Integer, SoftReference<Fragment>> fragmentCache = new HashMap<>();

    public MyYardPagerAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment result = null;
        if (fragmentCache.containsKey(position)) {
            SoftReference<Fragment> cache = fragmentCache.get(position);
            if (null != cache) {
                result = cache.get();
            }
        }
        // A fragment is built and cached only when none is cached or the cached one was collected;
        // any position other than 0 or 1 matches no case and leaves result null.
        if (null == result) {
            switch (position) {
                case 0:
                    result = YardFocusonFragment.newInstance();
                    break;
                case 1:
                    result = YardFriendFragment.newInstance();
                    break;
            }
            fragmentCache.put(position, new SoftReference<>(result));
        }
        return result;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    public void clearCache() {
        fragmentCache.clear();
    }
}
