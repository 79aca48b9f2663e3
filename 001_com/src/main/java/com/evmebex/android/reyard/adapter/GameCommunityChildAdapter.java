/*
 * Gives a pager one GameCommunityTypeFragment per title, all for the same channel. Fragments are
 * held through soft references keyed by title, so a page is created again only after its fragment
 * was collected or clearCache ran.
 */
package com.evmebex.android.reyard.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.evmebex.android.reyard.fragment.GameCommunityTypeFragment;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 游戏社区的子adapter
 */
public class GameCommunityChildAdapter extends FragmentPagerAdapter {
    public static final String TAG = GameCommunityChildAdapter.class.getSimpleName();
    private Map<String, SoftReference<Fragment>> fragmentCache = new HashMap<>();
    private String[] titles;
    public String channelId;

    public GameCommunityChildAdapter(FragmentManager fm, String[] titles, String channelId) {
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
        String key = titles[position];
        Fragment result = null;
        if (fragmentCache.containsKey(key)) {
            SoftReference<Fragment> cache = fragmentCache.get(key);
            if (null != cache) {
                result = cache.get();
            }
        }
        if (null == result) {
            // Types are 1-based: the first title, at position 0, asks for type 1.
            result = GameCommunityTypeFragment.newInstance(channelId, position+1);
        }
        // The entry is stored again on every call, so a newly built fragment replaces a collected
        // reference.
        fragmentCache.put(key, new SoftReference<>(result));
        return result;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged and ask
        // getItem for it again.
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        Bundle bundle = (Bundle) super.saveState();
        if (null != bundle) {
            // Any saved page states in the bundle are dropped, and restoreState below ignores
            // whatever it gets.
            bundle.putParcelableArray("states", null);
        }
        return bundle;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * The superclass's destroyItem is not called, so pages that leave the pager's range are not
     * detached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    public void clearCache() {
        fragmentCache.clear();
    }
}
