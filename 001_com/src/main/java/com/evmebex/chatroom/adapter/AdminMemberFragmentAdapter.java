/*
 * Pages two AdminMemberFragment instances for one room: type 1 at position 0 and type 2 at
 * position 1. A soft reference to each created page is kept, and the page is reused until the
 * garbage collector clears it, after which the next request builds and caches a new one.
 */
package com.evmebex.chatroom.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.evmebex.chatroom.fragment.AdminMemberFragment;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class AdminMemberFragmentAdapter extends FragmentStatePagerAdapter {

	/**
	 * Room id handed to every page fragment this adapter creates.
	 */
	private long roomId;
	/**
	 * 保留Fragment的缓存
	 */
	private Map<Integer, SoftReference<Fragment>> fragmentCache = new HashMap<>();

	public AdminMemberFragmentAdapter(FragmentManager fm,long roomId) {
		super(fm);
        this.roomId=roomId;
	}

    /**
     * Returns the cached fragment while its soft reference still holds one; otherwise it creates
     * the page and overwrites the cache entry for that position.
     */
    @Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		/** 先从缓存中拿*/
		if (fragmentCache.containsKey(position)) {
			SoftReference<Fragment> fragmentSoftReference = fragmentCache.get(position);
			if (fragmentSoftReference != null) {
				fragment = fragmentSoftReference.get();
			}
		}
		if (fragment == null) {
			switch (position) {
			case 0:
				fragment = AdminMemberFragment.newInstance(1,roomId);
				break;
			case 1:
				fragment = AdminMemberFragment.newInstance(2,roomId);
				break;
				default:
						break;
			}
			/** 缓存fragment*/
			fragmentCache.put(position, new SoftReference<>(fragment));
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return 2;
	}

	/**
	 * Left empty, so FragmentStatePagerAdapter's own removal and state saving does not run and
	 * page fragments stay with the FragmentManager.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

	}
}
