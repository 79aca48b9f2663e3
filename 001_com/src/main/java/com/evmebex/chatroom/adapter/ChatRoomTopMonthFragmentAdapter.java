/*
 * Feeds a two-page pager with ChatRoomBottomRankFragment pages; each page gets its position as its
 * first argument, plus the room id. Fragments are cached per position behind SoftReferences, so
 * getItem reuses an instance while it is still held and creates a new one after the collector
 * clears it. destroyItem has an empty body, so the base class does not remove pages that leave the
 * screen.
 */
package com.evmebex.chatroom.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.evmebex.chatroom.fragment.ChatRoomBottomRankFragment;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class ChatRoomTopMonthFragmentAdapter extends FragmentStatePagerAdapter {

    private long roomId;
    private Map<Integer, SoftReference<Fragment>> fragmentCache = new HashMap<>();
    public ChatRoomTopMonthFragmentAdapter(FragmentManager fm, long roomId) {
        super(fm);
        this.roomId = roomId;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        // A cleared reference yields null and falls through to creation below.
        if (fragmentCache.containsKey(position)) {
            SoftReference<Fragment> weakReference = fragmentCache.get(position);
            if(weakReference!=null)
                fragment = weakReference.get();
        }

        if (fragment == null) {
            switch (position){
                case 0:
                    fragment = ChatRoomBottomRankFragment.newInstance(0, roomId);
                    break;
                case 1:
                    fragment = ChatRoomBottomRankFragment.newInstance(1, roomId);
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
