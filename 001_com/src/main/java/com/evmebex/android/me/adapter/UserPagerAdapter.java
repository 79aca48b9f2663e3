/*
 * Supplies the profile pages. Position 0 is user info, followed either by the dynamic page alone
 * or by the played-games page and then the dynamic page, depending on the page count given at
 * construction. Fragments are cached per position behind soft references, so the same instance
 * returns until it is reclaimed or clearCache runs. userInfo and gameKey are read only when a page
 * is first built, so they must be set before then.
 */
package com.evmebex.android.me.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.evmebex.android.greendao.model.V2UserInfoAndGameInfoListModle;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.me.fragment.UserDynamicFragment;
import com.evmebex.android.me.fragment.UserInfoFragment;
import com.evmebex.android.me.fragment.UserPlayGameFragment;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class UserPagerAdapter extends FragmentPagerAdapter {

    private int pageCount;
    private Map<Integer, SoftReference<Fragment>> fragmentCache = new HashMap<>();
    private String gameKey;
    private FragmentManager fragmentManager;

    private V2UserInfoAndGameInfoListModle userInfo;

    private boolean isOwner;
    private String userId;

    public UserPagerAdapter(FragmentManager fm, boolean isOwner, String userId, int pageCount) {
        super(fm);
        this.fragmentManager = fm;
        this.pageCount = pageCount;
        this.isOwner = isOwner;
        this.userId = userId;
    }

    public void setGameKey(String gameKey) {
        this.gameKey = gameKey;
    }

    public void setUserInfo(V2UserInfoAndGameInfoListModle userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = null;
        if (fragmentCache.containsKey(position)) {
            SoftReference<Fragment> fSoft = fragmentCache.get(position);
            if (fSoft != null)
                f = fSoft.get();
        }
        if (f == null) {
            switch (position) {
                case 0:
                    f = UserInfoFragment.newInstance(userInfo);
                    break;
                case 1:
                    // With two pages, position 1 is the dynamic page. With three, position 1 is
                    // the played-games page and the dynamic page moves to position 2.
                    if(getCount() == 2) {
                        f = UserDynamicFragment.newInstance(isOwner, userId);
                    } else {
                        // userId is parsed as an int and becomes 0 when null or empty. A
                        // non-numeric id makes parseInt throw.
                        f = UserPlayGameFragment.newInstance(!StringUtils.isEmptyOrNullStr(userId) ? Integer.parseInt(userId) : 0, gameKey);
                    }
                    break;
                case 2:
                    f = UserDynamicFragment.newInstance(isOwner, userId);
                    break;
            }
            fragmentCache.put(position, new SoftReference<>(f));
        }
        return f;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
        // instantiateItem runs again for each visible page.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment f = (Fragment) super.instantiateItem(container, position);
        String tag = (String) f.getTag();
        // swap a fragment restored by the FragmentManager for the cached one
        if (f != this.getItem(position)) {
            // The manager's fragment is removed and the cached one is added under the same tag in
            // one transaction. Allowing state loss keeps the commit from throwing after the host
            // has saved its state.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(f);
            f = this.getItem(position);
            ft.add(container.getId(), f, tag);
            ft.attach(f);
            ft.commitAllowingStateLoss();
        }
        return f;
    }

    public void clearCache() {
        fragmentCache.clear();
    }
}
