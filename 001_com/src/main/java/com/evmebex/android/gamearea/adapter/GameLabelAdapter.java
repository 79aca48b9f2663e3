/*
 * FragmentPagerAdapter with one page per ChildLabelInfo from setChildLabels, plus custom views for
 * the matching TabLayout tabs. Callers set the labels, then call initTabs once the tabs exist, and
 * call highlightTab or unhighlightTab as the selection changes. Both of those find the text and
 * underline through the LabelTag stored in each custom view's tag. getItem reuses fragments from a
 * soft-reference cache. The saveState, restoreState and destroyItem overrides keep old fragment
 * state from being saved or restored and keep pages from being removed.
 */
package com.evmebex.android.gamearea.adapter;

import android.content.Context;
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
import com.evmebex.android.gamearea.entity.ChildLabelInfo;
import com.evmebex.android.gamearea.fragment.GameLabelChildFragment;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameLabelAdapter extends FragmentPagerAdapter {
    public static final String TAG = GameLabelAdapter.class.getSimpleName();
    private Context context;
    private TabLayout tabLayout;
    private List<ChildLabelInfo> childLabels;
    private String gameId;
    private String areaId;
    private String tagType;
    /**
     * Soft references let the garbage collector reclaim cached fragments under memory pressure,
     * and getItem then builds a new one. Keys are child tag ids, so labels that share an id share
     * a fragment.
     */
    private Map<String, SoftReference<Fragment>> fragmentCache = new HashMap<>();

    public GameLabelAdapter(Context context, FragmentManager fm, TabLayout tabLayout, String gameId, String areaId, String tagType) {
        super(fm);
        this.context = context;
        this.tabLayout = tabLayout;
        this.gameId = gameId;
        this.areaId = areaId;
        this.tagType = tagType;
    }

    public void setChildLabels(List<ChildLabelInfo> labels) {
        this.childLabels = labels;
    }

    /**
     * Returns null when the list is null or empty, or when the position is at or past its end.
     * getItem and initTabs both rely on that null.
     */
    public ChildLabelInfo getLabelInfo(int position) {
        int count = getCount();
        if(count == 0 || position >= count){
            return null;
        }
        return childLabels.get(position);
    }

    /**
     * Decorates only the first min(labels, tabs) tabs; for example, 5 labels and 3 tabs decorates
     * tabs 0 to 2. Returns the last index whose child_switch_type is "1", or 0 when there is none.
     */
    public int initTabs() {
        int selectedPos = 0;
        int count = getCount();
        int tabCount = tabLayout.getTabCount();
        int max = count > tabCount ? tabCount : count;
        for (int i = 0; i < max; i++) {
            ChildLabelInfo info = getLabelInfo(i);
            if(info == null){
                continue;
            }
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if(tab == null){
                continue;
            }
            tab.setCustomView(createTabView(info, tab.isSelected()));
            if("1".equals(info.getChild_switch_type())){
                selectedPos = i;
            }
        }
        return selectedPos;
    }

    private View createTabView(ChildLabelInfo info, boolean selected) {
        LabelTag tag = new LabelTag();
        View view = LayoutInflater.from(context).inflate(R.layout.view_gamearea_child_label, null);
        tag.label = (TextView) view.findViewById(R.id.gamearea_label_child_text);
        tag.line = (ImageView) view.findViewById(R.id.gamearea_label_child_line);
        tag.label.setText(info.getChild_tag_title());
        tag.label.setSelected(selected);
        // The underline starts INVISIBLE, which keeps its space, even for a selected tab. Only
        // highlightTab shows it.
        tag.line.setVisibility(View.INVISIBLE);
        tag.info = info;
        view.setTag(tag);
        return view;
    }

    public void highlightTab(TabLayout.Tab tab) {
        if (tab != null) {
            View view = tab.getCustomView();
            if(view != null){
                // The cast expects the LabelTag that createTabView stores. A custom view with no
                // tag is skipped.
                LabelTag tag = (LabelTag) view.getTag();
                if(tag != null){
                    tag.label.setSelected(true);
                    tag.line.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void unhighlightTab(TabLayout.Tab tab) {
        if (tab != null) {
            View view = tab.getCustomView();
            if(view != null){
                LabelTag tag = (LabelTag) view.getTag();
                if(tag != null){
                    tag.label.setSelected(false);
                    tag.line.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return childLabels == null ? 0 : childLabels.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        ChildLabelInfo info = getLabelInfo(position);
        // Without label info the page gets a fragment built from only the game and area ids, and
        // that fragment is not cached.
        if(info == null){
            fragment = GameLabelChildFragment.newInstance(gameId, areaId);
        }else{
            String tagId = info.getChild_tag_id();
            if(fragmentCache.containsKey(tagId)){
                SoftReference<Fragment> reference = fragmentCache.get(tagId);
                fragment = reference == null ? null : reference.get();
            }
            if(fragment == null){
                fragment = GameLabelChildFragment.newInstance(gameId, areaId, tagType, tagId, info);
            }
            fragmentCache.put(tagId, new SoftReference<>(fragment));
        }
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every current page as gone after
        // notifyDataSetChanged, so each position is instantiated again against the new label list.
        return POSITION_NONE;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // do nothing
    }

    @Override
    public Parcelable saveState() {
        // If the superclass returns a Bundle, its "states" entry is cleared so no fragment states
        // are saved with it. A null result is passed through unchanged.
        Bundle bundle = (Bundle) super.saveState();
        if (bundle != null) {
            // 清除fragment状态
            bundle.putParcelableArray("states", null);
        }
        return bundle;
    }

    public void clearFragments(){
        fragmentCache.clear();
    }

    /**
     * 空实现，不移除已创建的 Fragment。
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    class LabelTag{
        ChildLabelInfo info;
        TextView label;
        ImageView line;
    }

}
