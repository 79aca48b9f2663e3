/*
 * Drives a tabbed game detail page: a FragmentPagerAdapter with one page per GameLabelInfo, paired
 * with a TabLayout whose tabs get custom views built here. Each label's tag id picks the page's
 * fragment type in createFragment. getItem reuses fragments through a soft-reference cache keyed
 * by that id. Every tab view carries a TabHolder in its view tag, which links the tab back to its
 * label for styling and selection. setLabels and updateData first remove the old page fragments
 * from the FragmentManager, then notify the pager, and POSITION_NONE makes the pager ask for every
 * page again.
 */
package com.evmebex.android.gamearea.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.entity.GameLabelInfo;
import com.evmebex.android.gamearea.entity.GameScoreEntity;
import com.evmebex.android.gamearea.fragment.GameGeneralizeFragment;
import com.evmebex.android.gamearea.fragment.GameNewsListFragment;
import com.evmebex.android.gamearea.fragment.GameScoreFragment;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.replay.fragment.GamePlayFragment;
import com.evmebex.android.reyard.fragment.GameYardFragment;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameDetailAdapter extends FragmentPagerAdapter {
    public static final String TAG = GameDetailAdapter.class.getSimpleName();
    private Context context;
    private FragmentManager fragmentManager;
    /**
     * Maps a tag id to the fragment last returned for it; once the soft reference is cleared,
     * getItem builds a fresh fragment.
     */
    private Map<String, SoftReference<Fragment>> fragmentCache = new HashMap<>();
    private LayoutInflater inflater;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private List<GameLabelInfo> labels;
    private List<GameScoreEntity> scores;
    private String gameId;
    private String gameTag;
    private String gameName;
    private String sourceTag;
    private String sourceName;
    private String sourceType;

    public GameDetailAdapter(Context context, FragmentManager fm, TabLayout tabLayout, ViewPager viewPager,
                             String gameId, String gameName, String gameTag) {
        super(fm);
        this.context = context;
        this.fragmentManager = fm;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.gameId = gameId;
        this.gameTag = gameTag;
        this.gameName = gameName;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Rebuilds each tab's custom view, then selects the first tab whose label tag id equals tagId.
     * Returns that index, or 0 when tagId is empty or nothing matches, so a 0 result does not show
     * that tab 0 matched. For example, with tag ids "1", "4", "2" and tagId "2", all three views
     * are rebuilt and tab 2 is selected and returned.
     */
    public int selectTabByTagId(String tagId) {
        int position = 0;
        int count = getCount();
        int countTab = tabLayout.getTabCount();
        // Loops over the smaller count, so 5 labels and 3 tabs visit only 3 tabs.
        int j = count > countTab ? countTab : count;

        boolean isSelected = false;
        int selectedPosition = 0;
        for (int i = 0; i < j; i++) {
            GameLabelInfo labelInfo = getLabelInfo(i);
            if (labelInfo != null) {
                TabLayout.Tab tab = getTabAt(i);
                if (tab != null) {
                    // The new view is styled from the tab's selection state as it is now, before
                    // any select() below.
                    tab.setCustomView(createTabView(labelInfo, tab.isSelected(), i));
                    if (!isSelected && !StringUtils.isEmpty(tagId) && tagId.equals(labelInfo.getTag_id())) {
                        isSelected = true;
                        selectedPosition = i;
                    }
                }
            }
        }

        if (isSelected) {
            TabLayout.Tab tab = getTabAt(selectedPosition);
            if (tab != null && !tab.isSelected()) {
                tab.select();
            }
        }

        position = selectedPosition;
        return position;
    }

    /**
     * Stores a TabHolder as the view's tag so the other tab methods can later reach the text, the
     * line view and the label. A selected tab gets bold text and a visible line. Any other tab
     * gets normal text and an invisible line, which still keeps its layout space.
     */
    private View createTabView(GameLabelInfo labelInfo, boolean selected, int position) {
        TabHolder tabHolder = new TabHolder();
        View view = inflater.inflate(R.layout.view_tablayout_gamedetail_item, null);
        tabHolder.nameView = view.findViewById(R.id.tablayout_name);
        tabHolder.lineView = view.findViewById(R.id.tablayout_line);

        tabHolder.nameView.setText(labelInfo.getTag_title());

        tabHolder.nameView.setSelected(selected);
        if (selected) {
            tabHolder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tabHolder.lineView.setVisibility(View.VISIBLE);
        } else {
            tabHolder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tabHolder.lineView.setVisibility(View.INVISIBLE);
        }

        tabHolder.position = position;
        tabHolder.labelInfo = labelInfo;
        view.setTag(tabHolder);
        return view;
    }

    public void showTabSelected(TabLayout.Tab tab) {
        TabHolder tabHolder = getTabHolder(tab);
        if (tabHolder != null) {
            tabHolder.nameView.setSelected(true);
            tabHolder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tabHolder.lineView.setVisibility(View.VISIBLE);
        }
    }

    public void showTabUnselected(TabLayout.Tab tab) {
        TabHolder tabHolder = getTabHolder(tab);
        if (tabHolder != null) {
            tabHolder.nameView.setSelected(false);
            tabHolder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tabHolder.lineView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reads each label from the tab's own view rather than the label list, so only tabs whose
     * views came from createTabView can match. Unlike selectTabByTagId it rebuilds no views and
     * returns nothing, and an empty tagId does nothing.
     */
    public void selectTabByTag(String tagId) {
        if (!StringUtils.isEmpty(tagId)) {
            int count = getCount();
            int countTab = tabLayout.getTabCount();
            int j = count > countTab ? countTab : count;
            for (int i = 0; i < j; i++) {
                TabLayout.Tab tab = getTabAt(i);
                GameLabelInfo labelInfo = getTabLabelInfo(tab);
                if (labelInfo != null && tagId.equals(labelInfo.getTag_id())) {
                    if (tab != null && !tab.isSelected()) {
                        tab.select();
                    }

                    break;
                }
            }
        }
    }

    private TabLayout.Tab getTabAt(int index) {
        TabLayout.Tab tab = null;
        if (index >= 0 && index < tabLayout.getTabCount()) {
            tab = tabLayout.getTabAt(index);
        }
        return tab;
    }

    /**
     * Casts the custom view's tag, so it expects a view made by createTabView; a null tab or a
     * null view gives null.
     */
    private TabHolder getTabHolder(TabLayout.Tab tab) {
        TabHolder tabHolder = null;
        if (tab != null) {
            View view = tab.getCustomView();
            if (view != null) {
                tabHolder = (TabHolder) view.getTag();
            }
        }
        return tabHolder;
    }

    public GameLabelInfo getTabLabelInfo(TabLayout.Tab tab) {
        GameLabelInfo labelInfo = null;
        TabHolder tabHolder = getTabHolder(tab);
        if (tabHolder != null) {
            labelInfo = tabHolder.labelInfo;
        }
        return labelInfo;
    }

    /**
     * Finds the fragment the pager added under the selected tab's position used as item id, which
     * matches the default item id; gives null if no such fragment is added.
     */
    public Fragment getCurrentFragment() {
        return findFragment(viewPager.getId(), tabLayout.getSelectedTabPosition());
    }

    public void updateData(String gameId, String gameName, String gameTag, List<GameLabelInfo> labels, List<GameScoreEntity> scores) {
        this.gameId = gameId;
        this.gameTag = gameTag;
        this.gameName = gameName;
        this.scores = scores;
        this.setLabels(labels);
    }

    public void setLabels(List<GameLabelInfo> labels) {
        // Fragments are removed only when labels existed and a different list object arrives;
        // passing the same list again just notifies. removePageFragments must run before
        // this.labels changes, because it counts pages with the old list.
        if (this.labels != null && this.labels != labels) {
            removePageFragments();
        }
        this.labels = labels;
        this.notifyDataSetChanged();
    }

    /**
     * Runs the removal at once with executePendingTransactions, so the notify that follows finds
     * no old tags and the pager asks getItem for new pages. commitAllowingStateLoss lets this run
     * after the activity state was saved.
     */
    private void removePageFragments() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < getCount(); i++) {
            Fragment fragment = findFragment(viewPager.getId(), i);
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    /**
     * Gives null when there are no labels or when position is at or past the end.
     */
    public GameLabelInfo getLabelInfo(int position) {
        GameLabelInfo labelInfo = null;
        int size = getCount();
        if (size != 0 && position < size) {
            labelInfo = this.labels.get(position);
        }
        return labelInfo;
    }

    @Override
    public int getCount() {
        return this.labels == null ? 0 : this.labels.size();
    }

    /**
     * Two labels with the same tag id share a fragment instance unless it already has a pager tag. A missing label shares one
     * cache entry with other missing labels and gets the fallback fragment.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        GameLabelInfo labelInfo = getLabelInfo(position);
        // A null tag id is also a valid HashMap key and, like the empty key, reaches the default
        // fragment.
        String cacheKey = labelInfo == null ? "" : labelInfo.getTag_id();
        if (fragmentCache.containsKey(cacheKey)) {
            SoftReference<Fragment> reference = fragmentCache.get(cacheKey);
            if (reference != null) {
                fragment = reference.get();
            }
        }

        // For example, if the fragment cached for "4" is already added, another label "4" gets a
        // new GameScoreFragment, which then replaces the cache entry.
        if (fragment == null || fragment.getTag() != null) {
            fragment = createFragment(labelInfo, cacheKey);
        }

        fragmentCache.put(cacheKey, new SoftReference<>(fragment));
        return fragment;
    }

    public void setSourceInfo(String tag, String name, String type) {
        this.sourceTag = tag;
        this.sourceName = name;
        this.sourceType = type;
    }

    /**
     * Picks the page from the key: "2" news list, "3" yard with the label's yard id, "4" score,
     * "5" play built from gameTag rather than gameId. Every other key, the empty one included,
     * gets the generalize fragment with the current scores. Each fragment takes the game values
     * held when it is built.
     */
    private Fragment createFragment(GameLabelInfo labelInfo, String cacheKey) {
        Fragment fragment = null;
        if ("2".equals(cacheKey)) {
            fragment = GameNewsListFragment.newInstance(gameId, gameName);
        } else if ("3".equals(cacheKey)) {
            fragment = GameYardFragment.newInstance(gameId, gameName, labelInfo == null ? "" : labelInfo.getYard_id());
        } else if ("4".equals(cacheKey)) {
            fragment = GameScoreFragment.newInstance(gameId, gameName);
        } else if ("5".equals(cacheKey)) {
            fragment = GamePlayFragment.newInstance(gameTag, gameName);
        } else {
            fragment = GameGeneralizeFragment.newInstance(gameId, gameName, scores);
        }
        return fragment;
    }

    /**
     * Left empty so the pager never removes a page's fragment. Once created, a fragment stays in
     * the FragmentManager until setLabels replaces the labels.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁 Fragment
    }

    class TabHolder {
        TextView nameView;
        View lineView;
        int position;
        GameLabelInfo labelInfo;
    }

    /**
     * Later getItem calls build new fragments; fragments already in the FragmentManager stay.
     */
    public void clearFragmentCache() {
        fragmentCache.clear();
    }

    @Override
    public Parcelable saveState() {
        // Nulls any "states" entry in the base Bundle so no page states are saved; a null from the
        // base is returned as it is.
        Bundle bundle = (Bundle) super.saveState();
        if (bundle != null) {
            bundle.putParcelableArray("states", null);
        }
        return bundle;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // 不恢复状态
        return;
    }

    public Fragment findFragment(int viewId, long id) {
        String tag = makeFragmentTag(viewId, id);
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * Builds the same tag FragmentPagerAdapter gives the fragments it adds, from the pager's view
     * id and the item id.
     */
    public String makeFragmentTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * Every page counts as changed, so after setLabels the pager asks for each page again. With
     * destroyItem empty, the old fragments are removed by setLabels instead.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
