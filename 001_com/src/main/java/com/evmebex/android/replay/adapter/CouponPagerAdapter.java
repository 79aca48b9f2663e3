/*
 * Supplies two coupon pages to a view pager: position 0 is created with argument 1 and position 1
 * with argument 2. Created fragments are cached under soft references and reused until the garbage
 * collector clears them, after which getItem builds a new one.
 */
package com.evmebex.android.replay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.evmebex.android.replay.fragment.CouponFragment;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class CouponPagerAdapter extends FragmentStatePagerAdapter {

    private Map<Integer, SoftReference<Fragment>> fragments = new HashMap<>();

    public CouponPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // A cleared reference yields null, which falls through to creating the page again.
        if (fragments.containsKey(position)) {
            SoftReference<Fragment> reference = fragments.get(position);
            if (reference != null) fragment = reference.get();
        }
        if (fragment == null) {
            // Positions other than 0 and 1 leave the fragment null, and a getCount of 2 limits the
            // pager to those two positions.
            switch (position) {
                case 0:
                    fragment = CouponFragment.newInstance(1);
                    break;
                case 1:
                    fragment = CouponFragment.newInstance(2);
                    break;
            }
            fragments.put(position, new SoftReference<Fragment>(fragment));
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁页面
    }

}
