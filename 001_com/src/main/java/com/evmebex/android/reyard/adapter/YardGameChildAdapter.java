/*
 * Gives a pager one YardGameTypeFragment per title, all for one channel. Each fragment is cached
 * under its title through a soft reference, so it is reused until collected or until clearCache or
 * release empties the cache.
 */
package com.evmebex.android.reyard.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.evmebex.android.reyard.fragment.YardGameTypeFragment;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class YardGameChildAdapter extends FragmentPagerAdapter {
    public static final String TAG = YardGameChildAdapter.class.getSimpleName();
    private Map<String, SoftReference<Fragment>> fragmentCache = new HashMap<>();
    private String[] titles;
    public String channelId;

    public YardGameChildAdapter(FragmentManager fm, String[] titles, String channelId) {
        super(fm);
        this.titles = titles;
        this.channelId = channelId;
    }

    @Override
    public int getCount() {
        return null == titles ? 0 : titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Two equal titles share one cache key, so both positions get the same fragment.
        String key = titles[position];
        Fragment result = null;
        if (fragmentCache.containsKey(key)) {
            SoftReference<Fragment> cache = fragmentCache.get(key);
            if (null != cache) {
                result = cache.get();
            }
        }
        if (null == result) {
            // The fragment's type is the position plus one; the second title, at position 1, gets
            // type 2.
            result = YardGameTypeFragment.newInstance(channelId, position+1);
        }
        // Stored on every call, so a freshly built fragment replaces a reference that was
        // collected.
        fragmentCache.put(key, new SoftReference<>(result));
        return result;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page count as removed when the pager is notified, so getItem
        // is asked again.
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        Bundle bundle = (Bundle) super.saveState();
        if (null != bundle) {
            // Saved page states are cleared from the bundle; restoreState below ignores the state
            // it is given.
            bundle.putParcelableArray("states", null);
        }
        return bundle;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    public void clearCache() {
        fragmentCache.clear();
    }

    /**
     * The view of the tabs went away: drops the cached pages.
     */
    public void release() {
        clearCache();
    }
}
