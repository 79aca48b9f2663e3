/*
 * Pages record detail fragments, one per title, and keeps them in a cache of soft references keyed
 * by title, so a fragment can be reused while memory allows. The adapter keeps no page state:
 * saved state is stripped, restoreState and destroyItem do nothing, and getItemPosition asks for
 * every page to be rebuilt on each data change. setTitles must come before the pager asks for
 * pages, and updateTabTitles must come after the tabs exist.
 */
package com.evmebex.android.rebindgames.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.evmebex.android.rebindgames.fragment.lol.LOLRecordDetailItemFragment;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class LOLRecordDetailAdapter extends FragmentPagerAdapter {
    public static final String TAG = LOLRecordDetailAdapter.class.getSimpleName();
    private TabLayout tabLayout;
    private String[] titles;
    /**
     * Keyed by title, so two equal titles share one fragment.
     */
    private Map<String, SoftReference<Fragment>> fragmentCache = new HashMap<>();
    private String recordType;

    public LOLRecordDetailAdapter(FragmentManager fm, TabLayout tabLayout, String recordType) {
        super(fm);
        this.tabLayout = tabLayout;
        this.recordType = recordType;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    /**
     * Copies the titles onto the tabs by index. titles must have at least as many entries as the
     * tab layout has tabs.
     */
    public void updateTabTitles() {
        int count = tabLayout.getTabCount();
        for (int i = 0; i < count; i++) {
            tabLayout.getTabAt(i).setText(titles[i]);
        }
    }

    public void onTabSelected(TabLayout.Tab tab) {
    }

    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        String title = titles[position];
        Fragment fragment = null;
        SoftReference<Fragment> fragmentSoftReference;
        // Reuses the cached fragment if its soft reference has not been cleared. Otherwise a new
        // one is built for the title and record type. The cache entry is rewritten either way.
        if (fragmentCache.containsKey(title)) {
            fragmentSoftReference = fragmentCache.get(title);
            if (fragmentSoftReference != null) {
                fragment = fragmentSoftReference.get();
            }
        }
        if (fragment == null) {
            fragment = LOLRecordDetailItemFragment.newInstance(title, recordType);
        }
        fragmentCache.put(title, new SoftReference<>(fragment));
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged treat every page as removed, so the pages are
        // requested again.
        return POSITION_NONE;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // If the superclass returns a Bundle, its "states" entry is replaced with null, so no
        // per-fragment state is kept.
        Bundle bundle = (Bundle) super.saveState();
        if (bundle != null) {
            bundle.putParcelableArray("states", null);
        }
        return bundle;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * After this, the next getItem call for any title builds a new fragment.
     */
    public void clearFragmentCache() {
        fragmentCache.clear();
    }
}
