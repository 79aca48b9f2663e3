/*
 * Feeds the game library's tabbed pager with one page per entry of a label string array, where the
 * first four entries get fixed tags that choose the recommend, ranking, discount or sale fragment.
 * Created fragments are kept per tag behind soft references and handed back from getItem until the
 * collector clears them or clearFragmentCache runs. Tabs get custom views carrying a TabViewHolder
 * in their view tag. refreshTabs builds those views, and the style methods and selectTab then read
 * the holder back to change a tab's look or to find a tab by label tag. Pages are never torn down,
 * as destroyItem does nothing.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.entity.LibraryLabelInfo;
import com.evmebex.android.gamearea.fragment.GameLibraryDiscountFragment;
import com.evmebex.android.gamearea.fragment.GameLibraryRankingFragment;
import com.evmebex.android.gamearea.fragment.GameLibraryRecFragment;
import com.evmebex.android.gamearea.fragment.GameLibrarySaleFragment;
import com.evmebex.android.lib.utils.StringUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameLibraryLabelAdapter extends FragmentPagerAdapter {
    public static final String TAG = GameLibraryLabelAdapter.class.getSimpleName();
    private Context context;
    private List<LibraryLabelInfo> labelInfos;
    /**
     * Keyed by label tag; a soft reference lets the collector drop an idle fragment, after which
     * getItem creates a fresh one.
     */
    private Map<String, SoftReference<Fragment>> fragmentCache;
    private FragmentManager fragmentManager;
    private TabLayout tabLayout;

    public GameLibraryLabelAdapter(Context context, FragmentManager fm, TabLayout tabLayout) {
        super(fm);
        fragmentCache = new HashMap<>();
        this.context = context;
        this.fragmentManager = fm;
        this.tabLayout = tabLayout;
        String[] labels = this.context.getResources().getStringArray(R.array.game_library_label);
        labelInfos = new ArrayList<>();
        // Entries past the fourth get an empty tag, which getItem treats like the recommend page.
        for (int i = 0; i < labels.length; i++) {
            String tag = "";
            switch (i) {
                case 0:
                    tag = "library_recommend";
                    break;
                case 1:
                    tag = "library_ranking";
                    break;
                case 2:
                    tag = "library_discount";
                    break;
                case 3:
                    tag = "library_willsold";
                    break;
                default:
                    break;
            }
            LibraryLabelInfo info = new LibraryLabelInfo(labels[i], tag);
            labelInfos.add(info);
        }
    }

    /**
     * Rebuilds each handled tab's custom view, keeping that tab's current selection look, and
     * selects the first tab whose label tag equals tag if it is not selected yet. Only min(pages,
     * tabs) tabs are handled, so with four labels but three tabs the fourth label is skipped. A
     * null or unmatched tag leaves the selection alone.
     */
    public void refreshTabs(String tag) {
        int count = getCount();
        int tabCount = tabLayout.getTabCount();
        count = count > tabCount ? tabCount : count;
        TabLayout.Tab selectTab = null;
        boolean keepSelect = false;
        int selectPosition = 0;
        for (int i = 0; i < count; i++) {
            LibraryLabelInfo labelInfo = getLabelInfo(i);
            if (labelInfo != null) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    // Must run before selectTab or the style methods can work on this tab, since
                    // they read the label info from this custom view's tag.
                    tab.setCustomView(createTabView(labelInfo, tab.isSelected()));
                    if (!keepSelect && labelInfo.getLabelTag().equals(tag)) {
                        keepSelect = true;
                        selectPosition = i;
                    }
                }

            }
        }
        if (keepSelect) {
            selectTab = getTabAt(selectPosition);
            if (selectTab != null && !selectTab.isSelected()) {
                selectTab.select();
            }
        }
    }

    private View createTabView(LibraryLabelInfo info, boolean isSelect) {
        TabViewHolder holder = new TabViewHolder();
        // Inflated without a parent, so the root element's layout params from the layout file are
        // not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.view_gamearea_label, null);
        holder.label = view.findViewById(R.id.gamearea_label_text);
        holder.indicator = view.findViewById(R.id.gamearea_label_line);
        holder.label.setText(info.getLabelName());
        holder.label.setSelected(isSelect);
        if (isSelect) {
            holder.label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            holder.label.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.indicator.setVisibility(View.INVISIBLE);
        }
        holder.labelInfo = info;
        // getTabHolder reads this holder back; a tab with no custom view yields no holder and is
        // left unstyled.
        view.setTag(holder);
        return view;
    }

    /**
     * Restyles the tab's existing custom view in place, giving it bold text, a visible indicator
     * and the selected state, without rebuilding the view.
     */
    public void styleTabSelected(TabLayout.Tab tab) {
        TabViewHolder holder = getTabHolder(tab);
        if (holder != null) {
            holder.label.setSelected(true);
            holder.label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.indicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverses styleTabSelected, giving normal weight, an indicator that is hidden but keeps its
     * space, and unselected text.
     */
    public void styleTabUnselected(TabLayout.Tab tab) {
        TabViewHolder holder = getTabHolder(tab);
        if (holder != null) {
            holder.label.setSelected(false);
            holder.label.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.indicator.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Applies the same styling as selection, so a reselected tab stays marked.
     */
    public void styleTabReselected(TabLayout.Tab tab) {
        TabViewHolder holder = getTabHolder(tab);
        if (holder != null) {
            holder.label.setSelected(true);
            holder.label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.indicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns null for an index outside the tab range instead of querying the layout.
     */
    private TabLayout.Tab getTabAt(int index) {
        TabLayout.Tab tab = null;
        int count = tabLayout.getTabCount();
        if (index >= 0 && index < count) {
            tab = tabLayout.getTabAt(index);
        }
        return tab;
    }

    private TabViewHolder getTabHolder(TabLayout.Tab tab) {
        TabViewHolder holder = null;
        if (tab != null) {
            View view = tab.getCustomView();
            if (view != null) {
                holder = (TabViewHolder) view.getTag();
            }
        }
        return holder;
    }

    private LibraryLabelInfo getTabLabelInfo(TabLayout.Tab tab) {
        LibraryLabelInfo info = null;
        if (tab != null) {
            TabViewHolder holder = getTabHolder(tab);
            if (holder != null) {
                info = holder.labelInfo;
            }
        }
        return info;
    }

    /**
     * Finds the tab through the label info stored in its custom view, so tabs not yet given views
     * by refreshTabs are never matched. An empty or null labelTag selects nothing. The search
     * stops at the first match, and a match that is already selected is left alone.
     */
    public void selectTab(String labelTag) {
        int count = getCount();
        int tabCount = tabLayout.getTabCount();
        count = count > tabCount ? tabCount : count;
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                LibraryLabelInfo nextLabelInfo = getTabLabelInfo(tab);
                if (nextLabelInfo != null && !StringUtils.isEmpty(labelTag) && labelTag.equals(nextLabelInfo.getLabelTag())) {
                    if (tab != null && !tab.isSelected()) {
                        tab.select();
                    }
                    break;
                }
            }
        }
    }

    public LibraryLabelInfo getLabelInfo(int position) {
        int count = getCount();
        LibraryLabelInfo info = null;
        // Returns null when there are no labels or when position is at or beyond the count.
        if (count != 0 && position < count) {
            info = labelInfos.get(position);
        }
        return info;
    }

    /**
     * Any saved state is ignored on restore.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        Bundle bundle = (Bundle) super.saveState();
        if (bundle != null) {
            // Drop the saved fragment states
            bundle.putParcelableArray("states", null);
        }
        return bundle;
    }

    @Override
    public int getCount() {
        return labelInfos == null ? 0 : labelInfos.size();
    }

    /**
     * POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged and ask
     * for it again.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        // A missing label yields an empty name and tag, and the empty tag selects the recommend
        // fragment.
        LibraryLabelInfo info = getLabelInfo(position);
        String name = info == null ? "" : info.getLabelName();
        String tag = info == null ? "" : info.getLabelTag();
        Fragment fragment = null;
        SoftReference<Fragment> sr;
        // The soft reference may already be cleared, in which case fragment stays null and a new
        // one is built below.
        if (fragmentCache.containsKey(tag) && (sr = fragmentCache.get(tag)) != null) {
            fragment = sr.get();
        }
        if (fragment == null) {
            if (tag.equals("") || tag.equals("library_recommend")) {
                fragment = GameLibraryRecFragment.newInstance(name, tag);
            } else if (tag.equals("library_ranking")) {
                fragment = GameLibraryRankingFragment.newInstance(name, tag);
            } else if (tag.equals("library_discount")) {
                fragment = GameLibraryDiscountFragment.newInstance(name, tag);
            } else if (tag.equals("library_willsold")) {
                fragment = GameLibrarySaleFragment.newInstance(name, tag);
            }
        }
        // The cache entry is rewritten on every call with the reused or new fragment.
        fragmentCache.put(tag, new SoftReference<>(fragment));
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are never destroyed; fragments stay attached
    }

    /**
     * Afterwards getItem builds new fragment instances for every tag.
     */
    public void clearFragmentCache() {
        fragmentCache.clear();
    }

    /**
     * Holds the per-tab view parts plus the label the tab stands for, and is stored as the tag of
     * the tab's custom view.
     */
    class TabViewHolder {
        TextView label;
        ImageView indicator;
        LibraryLabelInfo labelInfo;
    }
}
