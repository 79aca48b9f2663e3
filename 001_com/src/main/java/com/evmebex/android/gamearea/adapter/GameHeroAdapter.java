/*
 * Pager adapter with one GameHeroListFragment page per hero tag, and a TabLayout whose tabs get
 * custom views showing each tag's type name. setHeroTags sets the data, then updateTabViews
 * rebuilds the custom view of each existing tab up to the tag count. onTabSelected and
 * onTabUnselected toggle the text's selected state through the TabViewHolder stored as the view's
 * tag. getItem reuses cached fragments keyed by hero type id. getItemPosition returns
 * POSITION_NONE so the pager asks for items again after a data change, and getItemId combines the
 * type id's hash with the position.
 */
package com.evmebex.android.gamearea.adapter;

import android.content.Context;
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
import com.evmebex.android.gamearea.entity.HeroTagInfo;
import com.evmebex.android.gamearea.fragment.GameHeroListFragment;
import com.evmebex.android.lib.utils.StringUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameHeroAdapter extends FragmentPagerAdapter {
    public static final String TAG = GameHeroAdapter.class.getSimpleName();

    private List<HeroTagInfo> heroTags;
    private FragmentManager fragmentManager;
    private Context context;
    /**
     * Keyed by hero type id, with an empty id mapped to "0". A cached fragment is reused only
     * while it has no tag from the pager. Soft references let the GC drop entries, and getItem then
     * creates a new fragment.
     */
    private Map<String, SoftReference<Fragment>> fragmentCache = new HashMap<>();

    private TabLayout tabLayout;
    private String gameId;
    private String heroSource;

    public GameHeroAdapter(Context context, FragmentManager fm,
                           TabLayout tabLayout, String gameId, String heroSource) {
        super(fm);
        this.fragmentManager = fm;
        this.context = context;
        this.tabLayout = tabLayout;
        this.gameId = gameId;
        this.heroSource = heroSource;
    }

    public void setHeroTags(List<HeroTagInfo> heroes){
        this.heroTags = heroes;
    }

    public List<HeroTagInfo> getHeroTags() {
        return heroTags;
    }

    public HeroTagInfo getHeroTag(int position) {
        int count = getCount();
        // Returns null when there are no tags or the position is past the end.
        return count != 0 && position < count ? heroTags.get(position) : null;
    }

    public void updateTabViews() {
        int c = getCount();
        int tnc = tabLayout.getTabCount();
        // Loops over the smaller of the tag count and the tab count; for example, 5 tags and 3
        // tabs update 3 tabs.
        if (c <= tnc) {
            tnc = c;
        }

        for (int i = 0; i < tnc; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // A new view is built on each call, copying the tab's current selected state into
                // the text.
                tab.setCustomView(createTabView(getHeroTag(i), tab.isSelected()));
            }
        }
    }

    private View createTabView(HeroTagInfo info, boolean selected) {
        TabViewHolder tabViewHolder = new TabViewHolder();
        // Inflated without a parent; the TabLayout sizes it once it is set as the tab's custom
        // view.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_gamearea_hero_label, null);
        tabViewHolder.textView = (TextView) inflate.findViewById(R.id.gamearea_label_hero_text);
        tabViewHolder.lineView = (ImageView) inflate.findViewById(R.id.gamearea_label_hero_line);
        tabViewHolder.textView.setText(info.getHero_type_name());
        tabViewHolder.textView.setSelected(selected);
        // The line view stays invisible in the selected and unselected states alike; only the
        // text's selected state changes.
        tabViewHolder.lineView.setVisibility(View.INVISIBLE);
        inflate.setTag(tabViewHolder);
        return inflate;
    }

    class TabViewHolder {
        TextView textView;
        ImageView lineView;
    }

    public void onTabSelected(TabLayout.Tab tab) {
        if (tab != null) {
            View view = tab.getCustomView();
            if (view != null) {
                // Works only on views built by createTabView, which stores the TabViewHolder as
                // the view's tag; other custom views are left untouched.
                TabViewHolder tabViewHolder = (TabViewHolder) view.getTag();
                if (tabViewHolder != null) {
                    tabViewHolder.textView.setSelected(true);
                    tabViewHolder.lineView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab != null) {
            View view = tab.getCustomView();
            if (view != null) {
                TabViewHolder tabViewHolder = (TabViewHolder) view.getTag();
                if (tabViewHolder != null) {
                    tabViewHolder.textView.setSelected(false);
                    tabViewHolder.lineView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return heroTags != null ? heroTags.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        HeroTagInfo tagInfo = getHeroTag(position);
        // The pager calls getItem only for positions below getCount, so tagInfo is non-null here.
        String hero_type_id = tagInfo.getHero_type_id();
        hero_type_id = StringUtils.isEmptyOrNullStr(hero_type_id) ? "0" : hero_type_id;
        Fragment fragment = null;

        if (fragmentCache.containsKey(hero_type_id)) {
            SoftReference<Fragment> softReference = fragmentCache.get(hero_type_id);
            if (softReference != null) {
                fragment = softReference.get();
            }
        }
        // A fragment with a tag has already been added through the FragmentManager, so only an
        // untagged cached fragment is reused; otherwise a new one is built. The cache entry is
        // then replaced either way.
        if (fragment == null || fragment.getTag() != null) {
            fragment = GameHeroListFragment.newInstance(gameId, tagInfo, heroSource);
        }
        fragmentCache.put(hero_type_id, new SoftReference<>(fragment));
        return fragment;
    }

    @Override
    public long getItemId(int position) {
        HeroTagInfo tagInfo = getHeroTag(position);
        String id = tagInfo != null ? tagInfo.getHero_type_id() : null;
        // The hash fills the high 32 bits and the position the low 32. For example, hash
        // 0x0000ABCD at position 3 gives 0x0000ABCD00000003. A null id contributes 0.
        // FragmentPagerAdapter uses this id to name the fragment it stores.
        return ((long) (id == null ? 0 : id.hashCode()) << 32) | position;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as changed, so the pager reloads all pages on each
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are never destroyed; their fragments stay attached.
    }

    /**
     * Empties only the cache map, so the next getItem for each id builds a new fragment.
     */
    public void clearFragments() {
        fragmentCache.clear();
    }

}
