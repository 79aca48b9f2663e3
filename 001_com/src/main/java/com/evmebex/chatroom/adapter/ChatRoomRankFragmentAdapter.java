/*
 * Feeds a two-page pager with ChatRoomRankFragment pages; each page gets its position as its
 * argument. Fragments are cached per position behind SoftReferences, so getItem reuses an instance
 * while it is still held and builds a new one after the collector clears it. destroyItem has an
 * empty body, so pages that leave the screen are not removed by the base class.
 */
package com.evmebex.chatroom.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.evmebex.chatroom.fragment.ChatRoomRankFragment;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class ChatRoomRankFragmentAdapter extends FragmentStatePagerAdapter {

    private Map<Integer, SoftReference<Fragment>> fragmentCache = new HashMap<>();
    public ChatRoomRankFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        // A cleared reference yields null and leads to a new fragment below.
        if (fragmentCache.containsKey(position)) {
            SoftReference<Fragment> weakReference = fragmentCache.get(position);
            if(weakReference!=null)
                fragment = weakReference.get();
        }

        if (fragment == null) {
            switch (position){
                case 0:
                    fragment = ChatRoomRankFragment.newInstance(0);
                    break;
                case 1:
                    fragment = ChatRoomRankFragment.newInstance(1);
                    break;
            }

            fragmentCache.put(position, new SoftReference<>(fragment));
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Matches the two positions the switch in getItem handles.
        return 2;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
