/*
 * Supplies the two pages of a ViewPager: position 0 is the voice-call order fragment and position
 * 1 the game order fragment. getItem keeps each fragment it creates in a soft-reference cache
 * keyed by position. A page is rebuilt only when its reference is missing or has been cleared by
 * the garbage collector.
 */
package com.evmebex.android.replay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.evmebex.android.replay.fragment.TakeOrderCenterGameFragment;
import com.evmebex.android.replay.fragment.TakeOrderCenterVoiceCallFragment;
import com.evmebex.widgets.viewpages.SuperViewPager;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class OrderCentFragmentAdapter extends FragmentStatePagerAdapter {

    private SuperViewPager viewPager;

    private Map<Integer, SoftReference<Fragment>> fragmentCache = new HashMap<>();

    public OrderCentFragmentAdapter(FragmentManager fm, SuperViewPager viewPager) {
        super(fm);
        this.viewPager = viewPager;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment result = null;
        if (fragmentCache.containsKey(position)) {
            SoftReference<Fragment> softObj = fragmentCache.get(position);
            if (softObj != null) {
                result = softObj.get();
            }
        }
        // Any position other than 0 or 1 leaves result null, and a reference to null is cached for
        // it.
        if (result == null) {
            switch (position) {
                case 0:
                    result = TakeOrderCenterVoiceCallFragment.newInstance();
                    break;
                case 1:
                    result = TakeOrderCenterGameFragment.newInstance();
                    break;
                default:
                    break;
            }
            fragmentCache.put(position, new SoftReference<Fragment>(result));
        }
        return result;
    }

    @Override
    public int getCount() {
        return 2;
    }
    /**
     * Overridden with an empty body, so FragmentStatePagerAdapter's own removal of a page that
     * leaves the window never runs.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
