/*
 * Pages a ViewPager through one chat-room list fragment per tab title and fills the TabLayout tabs
 * with custom views whose title is bold while selected. setTabs or setTitles swaps the title list
 * and calls notifyDataSetChanged; with POSITION_NONE and an empty destroyItem, added fragments
 * stay in the FragmentManager under tags built from getItemId and are reused before getItem is
 * asked for new ones. cacheKey gives each position a key that tells repeated titles apart, used
 * both for item ids and for getItem's soft-reference cache. refreshTabs needs the TabLayout's tabs
 * to exist, and tab events must be forwarded to onTabSelected and onTabUnselected.
 */
package com.evmebex.android.chatroom.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.chatroom.fragment.ChatRoomInsideFragment;
import com.evmebex.android.lib.utils.StringUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainTabChatRoomPageAdapter extends FragmentPagerAdapter {
    /**
     * Null until setTitles runs, in which case getCount reports zero and getTitle returns null.
     */
    private List<String> tabTitles;
    private Context context;
    private FragmentManager fragmentManager;
    private LayoutInflater inflater;
    /**
     * Fragments are cached by tab title, not by position. A repeated title gets its own entry per
     * occurrence. Soft references let the GC drop a fragment under memory pressure, and getItem then
     * creates a new one.
     */
    private Map<String, SoftReference<Fragment>> fragmentCache = new HashMap<>();
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<ChatRoomEntity> rooms;

    public MainTabChatRoomPageAdapter(Context context, FragmentManager fragmentManager, TabLayout tabLayout, ViewPager viewPager) {
        super(fragmentManager);
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        inflater = LayoutInflater.from(this.context);
    }

    public void setTabs(List<String> tabTitles, List<ChatRoomEntity> rooms) {
        this.rooms = rooms;
        setTitles(tabTitles);
    }

    public void setTitles(List<String> tabTitles) {
        this.tabTitles = tabTitles;
        notifyDataSetChanged();
    }

    /**
     * Every item is reported as changed, so after each notifyDataSetChanged the ViewPager
     * re-instantiates every page and the base class looks its fragment up again by the item id of
     * its new position, letting reordered titles keep their own fragments.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * The base class builds fragment tags from this id, so keying it on the title rather than the
     * position keeps a tab's fragment when tabs move. Example: titles [A, B, A] give keys A, B and
     * A plus newline plus 1 for positions 0 to 2; an out-of-range position gives the empty key.
     */
    @Override
    public long getItemId(int position) {
        return cacheKey(position).hashCode();
    }

    /**
     * Counts how many earlier positions hold the same title and appends that count after a newline
     * when it is above zero, so the first occurrence keeps the bare title. Each call scans the
     * list up to position.
     */
    private String cacheKey(int position) {
        String tabTitle = getTitle(position);
        if (tabTitle == null) return "";
        int occurrence = 0;
        for (int i = 0; i < position; i++) {
            if (tabTitle.equals(tabTitles.get(i))) occurrence++;
        }
        return occurrence == 0 ? tabTitle : tabTitle + "\n" + occurrence;
    }

    @Override
    public Fragment getItem(int position) {
        // A missing title becomes the empty string for the new fragment's argument, while the
        // cache key stays the one cacheKey derives.
        String tabTitle = getTitle(position);
        if (tabTitle == null) tabTitle = "";
        String key = cacheKey(position);
        Fragment fragment = null;
        boolean hasCache = false;
        // Reuses the cached fragment only if its soft reference has not been cleared; otherwise a
        // new fragment is built and replaces the entry under the same key.
        if (fragmentCache.containsKey(key)) {
            SoftReference<Fragment> fragmentSoftReference = fragmentCache.get(key);
            if (fragmentSoftReference != null) {
                fragment = fragmentSoftReference.get();
                if (fragment != null) hasCache = true;
            }
        }
        if (!hasCache || fragment == null) {
            fragment = ChatRoomInsideFragment.newInstance(tabTitle);
            fragmentCache.put(key, new SoftReference<>(fragment));
        }
        return fragment;
    }

    @Override
    public int getCount() {
        if (tabTitles == null) {
            return 0;
        } else {
            return tabTitles.size();
        }
    }

    /**
     * Returns null when there are no titles or position is at or past the end; cacheKey and
     * refreshTabs treat null as no tab.
     */
    public String getTitle(int position) {
        int count = getCount();
        if (count == 0) {
            return null;
        }
        if (position >= count) {
            return null;
        }
        return tabTitles.get(position);
    }

    private TabLayout.Tab getTab(int position) {
        // Bounds-checked so callers get null rather than passing an out-of-range position to
        // getTabAt.
        if (position < 0 || position >= tabLayout.getTabCount()) {
            return null;
        }
        return tabLayout.getTabAt(position);
    }

    /**
     * 刷新Tab栏,同时选中标题与selectGag相同的Tab
     *
     * @return 选中的 position
     */
    public int refreshTabs(String selectGag) {
        // Only positions that exist in both the title list and the TabLayout are refreshed, so
        // extra titles or extra tabs are left alone.
        int count = getCount();
        count = Math.min(count, tabLayout.getTabCount());
        boolean selected = false;
        int select = 0;
        for (int i = 0; i < count; i++) {
            String tabTitle = getTitle(i);
            if (tabTitle == null) {
                continue;
            }
            TabLayout.Tab tab = getTab(i);
            if (tab == null) {
                continue;
            }
            // Replaces the tab's view on every refresh, carrying over its current selection state
            // for the bold style.
            tab.setCustomView(createTabView(tabTitle, tab.isSelected(), i));
            // Only the first matching title is chosen. Example: titles [Hot, New, Hot] with
            // selectGag Hot select position 0; an empty or unmatched selectGag selects nothing and
            // the method returns 0.
            if (!selected && !StringUtils.isEmpty(selectGag) && selectGag.equals(tabTitle)) {
                select = i;
                selected = true;
            }
        }
        if (selected) {
            TabLayout.Tab tab1 = getTab(select);
            // Skipping an already selected tab avoids firing the selection callbacks again.
            if (tab1 != null && !tab1.isSelected()) {
                tab1.select();
            }
        }
        return select;
    }

    /**
     * 创建viewTab
     *
     * @param title    tab title
     * @param selected 是否是选中状态
     * @param position tab位置
     * @return tab的自定义View
     */
    private View createTabView(String title, boolean selected, int position) {
        TabHolder holder = new TabHolder();
        View view = inflater.inflate(R.layout.view_tablayout_chatroom_item, null);
        holder.titleView = (TextView) view.findViewById(R.ViewIds.tablayout_name);
        holder.lineView = view.findViewById(R.ViewIds.tablayout_line);
        holder.lineView.setVisibility(View.GONE);
        holder.titleView.setText(title);//显示标题
        holder.titleView.setSelected(selected);
        if (selected) {
            holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗显示选中状态
        } else {
            holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // The holder stored in the tag is what getTabHolder reads back in the selection callbacks
        // and getTabTitle.
        holder.position = position;
        holder.title = title;
        view.setTag(holder);
        return view;
    }

    /**
     * TabSelected
     */
    public void onTabSelected(TabLayout.Tab tab) {
        TabHolder tabHolder = getTabHolder(tab);
        if (tabHolder != null) {
            tabHolder.titleView.setSelected(true);
            //加粗显示选中状态
            tabHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /**
     * tab Unselected
     */
    public void onTabUnselected(TabLayout.Tab tab) {
        TabHolder tabHolder = getTabHolder(tab);
        if (tabHolder != null) {
            tabHolder.titleView.setSelected(false);
            //去除字体加粗
            tabHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Returns null for a null tab or a tab without a custom view; a custom view whose tag is not a
     * TabHolder would fail the cast, so tabs must be built by createTabView.
     */
    private TabHolder getTabHolder(TabLayout.Tab tab) {
        if (tab == null) {
            return null;
        }
        View view = tab.getCustomView();
        if (view == null) {
            return null;
        }
        Object object = view.getTag();
        return (TabHolder) object;
    }

    /**
     * Reads the title captured when the tab view was made, which can differ from tabTitles if
     * setTitles ran since the last refreshTabs.
     */
    public String getTabTitle(TabLayout.Tab tab) {
        TabHolder tabHolder = getTabHolder(tab);
        if (tabHolder == null) {
            return null;
        }
        return tabHolder.title;
    }

    /**
     * Left empty so pages moved off screen or dropped by POSITION_NONE are not detached and stay
     * in the FragmentManager.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * Left empty, so no adapter state is restored and fragments are found again by tag.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // If the base class returns a Bundle, its states array is replaced with null so no saved
        // fragment states are written.
        Bundle bundle = (Bundle) super.saveState();
        if (bundle != null) {
            bundle.putParcelableArray("states", null); // Never maintain any states from the base class, just null it out
        }
        return bundle;
    }

    public Fragment getCurrentFragment() {
        // Maps the selected tab position to its item id for the fragment tag.
        int position = tabLayout.getSelectedTabPosition();
        // With no tab selected the negative position is put into the tag as is instead of being
        // mapped to an item id.
        return findFragment(viewPager.getId(), position < 0 ? position : getItemId(position));
    }

    /**
     * 此方法只适用于ViewPager+Fragment
     *
     * @param viewId viewPager
     * @param index  the Fragment of index
     * @return 找到的Fragment,可能为null
     */
    public Fragment findFragment(int viewId, long index) {
        return fragmentManager.findFragmentByTag(makeFragmentTag(viewId, index));
    }

    public String makeFragmentTag(int viewId, long index) {
        // Matches the tag format the base class gives each fragment it adds, view id then item id,
        // so these lookups find pages the pager created.
        return "android:switcher:" + viewId + ":" + index;
    }

    class TabHolder {
        TextView titleView;
        View lineView;
        int position;
        String title;
    }

    public void clearCache() {
        // Drops only the soft references; fragments already added to the FragmentManager are still
        // found by tag before getItem runs.
        fragmentCache.clear();
    }
}
