/*
 * Pages one fragment per child label of a game label, with one tab in a TabLayout for each.
 * updateLabel and updateChildLabels replace the child list only when it changes. refreshTabs then
 * gives every tab a custom view and picks which tab to select. highlightTab and unhighlightTab
 * restyle a tab through the LabelTabHolder stored as the tag of its custom view. With
 * cacheFragments, fragments are kept in soft references keyed by child tag id, restoreState
 * ignores saved state and destroyItem does nothing.
 */
package com.evmebex.android.gamearea.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TabLayout.Tab;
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
import com.evmebex.android.gamearea.entity.GameLabelInfo;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.gamearea.fragment.GameLabelContentFragment;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameLabelTypeAdapter extends FragmentPagerAdapter{
    public static final String TAG=GameLabelTypeAdapter.class.getSimpleName();

    private Context context;
    private FragmentManager fragmentManager;
    /**
     * When true, fragments are cached and pages are kept instead of destroyed.
     */
    private boolean cacheFragments;
    private TabLayout tabLayout;
    private GameLabelInfo labelInfo;
    private List<ChildLabelInfo> childLabels;
    private String typeId;
    /**
     * Keyed by child tag id. Soft references let the runtime clear a fragment when memory is low,
     * after which getItem builds a new one.
     */
    private Map<String, SoftReference<Fragment>> fragmentCache = new HashMap<>();

    public GameLabelTypeAdapter(Context context, FragmentManager fm,
                                TabLayout tabLayout, String typeId, boolean cacheFragments) {
        super(fm);
        this.context = context;
        this.fragmentManager = fm;
        this.tabLayout = tabLayout;
        this.typeId = typeId;
        this.cacheFragments = cacheFragments;
    }

    /**
     * Tag id of the current label, or "" before any label is set. It is given to each new
     * fragment.
     */
    private String getTagId(){
        return labelInfo == null ? "" : labelInfo.getTag_id();
    }

    /**
     * Returns true only for a label with a non-empty child list that differs from the current
     * label. Its child list must also differ from the stored one. The label is stored even when
     * its child list is equal, and in that case the result is false.
     */
    public boolean updateLabel(GameLabelInfo labelInfo){
        boolean updated = false;
        if(labelInfo == null) return updated;
        List<ChildLabelInfo> child_tag = labelInfo.getChild_tag();
        if(child_tag == null || child_tag.isEmpty()) return updated;
        if(labelInfo.equals(this.labelInfo)) return updated;
        this.labelInfo = labelInfo;
        updated = updateChildLabels(child_tag);
        return updated;
    }

    /**
     * A null, empty or equal list changes nothing and returns false. Otherwise the list is kept by
     * reference and the result is true.
     */
    public boolean updateChildLabels(List<ChildLabelInfo> childLabels){
        boolean updated = false;
        if(childLabels == null) return updated;
        if(childLabels.isEmpty()) return updated;
        if(childLabels.equals(this.childLabels)) return updated;
        this.childLabels = childLabels;
        updated = true;
        return updated;
    }

    /**
     * Rebuilds the tab views and returns the index of the tab to select. With selected null, the
     * first tab whose switch type is "1" wins and receives the cache items. Otherwise the first
     * tab equal to selected wins. For example, switch types "0","1","1" give index 1. When nothing
     * matches, the method returns 0 and selects no tab.
     */
    public int refreshTabs(ChildLabelInfo selected, List<MixedFlowEntity> cache) {
        int index = 0;
        int count = getCount();
        int tabCount = tabLayout.getTabCount();
        // Walks only as many tabs as exist both in the child list and in the TabLayout.
        if(count > tabCount) count = tabCount;
        boolean selectIndexed = false;
        for (int i = 0; i < count; i++) {
            ChildLabelInfo info = getChildLabelAt(i);
            if (info == null) continue;
            Tab tab = tabLayout.getTabAt(i);
            if (tab == null) continue;
            // Every tab gets a fresh view styled by its current selection, even after the match is
            // found.
            View tabCustomView = createTabView(info,tab.isSelected());
            tab.setCustomView(tabCustomView);
            // After the first match, later tabs only get their views.
            if(selectIndexed) continue;
            if(selected == null){
                if("1".equals(info.getChild_switch_type())){
                    selectIndexed = true;
                    index = i;
                    // Gives the cached items to the default tab, so its fragment is created with
                    // them.
                    info.setMixed_item(cache);
                }
            }else{
                if(info.equals(selected)){
                    selectIndexed = true;
                    index = i;
                }
            }
        }
        // select is called only when the chosen tab is not already selected.
        if(selectIndexed){
            Tab tab = getTabAt(index);
            if(tab != null && !tab.isSelected()){
                tab.select();
            }
        }
        return index;

    }

    /**
     * Inflates without a parent and stores a LabelTabHolder as the view's tag. getTabHolder uses
     * that tag to find the text, the line and the label info later.
     */
    private View createTabView(ChildLabelInfo info,boolean selected){
        LabelTabHolder holder = new LabelTabHolder();
        View tabView = LayoutInflater.from(context).inflate(R.layout.view_gamearea_label,null);
        holder.label = (TextView) tabView.findViewById(R.id.gamearea_label_text);
        holder.line = (ImageView) tabView.findViewById(R.id.gamearea_label_line);
        holder.label.setText(info.getChild_tag_title());
        holder.label.setSelected(selected);
        if(selected){
            holder.label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.line.setVisibility(View.VISIBLE);
        }else{
            holder.label.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.line.setVisibility(View.INVISIBLE);
        }
        holder.info = info;
        tabView.setTag(holder);
        return tabView;
    }

    public void highlightTab(Tab tab) {
        LabelTabHolder holder = getTabHolder(tab);
        if (holder == null) return;
        holder.label.setSelected(true);
        holder.label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        holder.line.setVisibility(View.VISIBLE);
    }

    public void unhighlightTab(Tab tab) {
        LabelTabHolder holder = getTabHolder(tab);
        if (holder == null) return;
        holder.label.setSelected(false);
        holder.label.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        holder.line.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns null for an index outside the TabLayout.
     */
    private Tab getTabAt(int position) {
        if (position < 0) return null;
        if (position >= tabLayout.getTabCount()) return null;
        Tab tab = tabLayout.getTabAt(position);
        return tab;
    }

    /**
     * Returns null when the tab has no custom view yet, so highlighting and info lookups do
     * nothing before refreshTabs has run.
     */
    private LabelTabHolder getTabHolder(Tab tab) {
        LabelTabHolder holder = null;
        if (tab == null) return holder;
        View tabView = tab.getCustomView();
        if (tabView == null) return holder;
        holder = (LabelTabHolder) tabView.getTag();
        return holder;

    }

    public ChildLabelInfo getTabChildInfo(Tab tab) {
        LabelTabHolder holder = getTabHolder(tab);
        return holder == null ? null : holder.info;
    }

    public List<ChildLabelInfo> getChildLabels(){
        return childLabels;
    }

    /**
     * Returns null when there are no child labels or the position is at or past their count.
     */
    public ChildLabelInfo getChildLabelAt(int position){
        int count = getCount();
        if(count == 0) return null;
        if(position >= count) return null;
        return childLabels.get(position);
    }

    @Override
    public int getCount() {
        return childLabels == null ? 0 : childLabels.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        ChildLabelInfo info = getChildLabelAt(position);
        // With no child label, a fragment is made from typeId alone and is not cached.
        if(info == null){
            fragment = GameLabelContentFragment.newInstance(typeId, cacheFragments);
            return fragment;
        }
        String childTagId = info.getChild_tag_id();
        // A cached fragment is reused only while its soft reference has not been cleared and it
        // is not already added. Otherwise a new fragment is built and cached again.
        if(cacheFragments && fragmentCache.containsKey(childTagId)){
            SoftReference<Fragment> softRef = fragmentCache.get(childTagId);
            if (softRef != null) {
                fragment = softRef.get();
                if (fragment != null && fragment.isAdded()) fragment = null;
            }
        }
        if (fragment == null) {
            fragment = GameLabelContentFragment.newInstanceWithEntities(typeId, cacheFragments,
                    info.getMixed_item(), getTagId(), info.getTag_type(), childTagId);
        }
        if(cacheFragments){
            // The entry is written again on every call, wrapping a fragment that may have been
            // reused in a new soft reference.
            fragmentCache.put(childTagId, new SoftReference<>(fragment));
        }
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager treat every page as changed when notifyDataSetChanged is
        // called.
        return POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        ChildLabelInfo info = getChildLabelAt(position);
        if (info == null) return super.getItemId(position);
        // The id comes from the hash of the child tag id string. Because FragmentPagerAdapter
        // names its fragments by item id, the same child tag maps to the same fragment name.
        return String.valueOf(info.getChild_tag_id()).hashCode();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // With caching, the saved pager state is ignored.
        if (!cacheFragments) {
            super.restoreState(state, loader);
        }
    }

    @Override
    public Parcelable saveState() {
        Parcelable state;
        if (cacheFragments) {
            Bundle bundle = (Bundle) super.saveState();
            if (bundle != null) {
                bundle.putParcelableArray("states", null);
            }
            state = bundle;
        } else {
            state = super.saveState();
        }
        return state;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // With caching, the base destroyItem is skipped, so the fragment of a page that leaves the
        // window is not detached.
        if(!cacheFragments){
            super.destroyItem(container, position, object);
        }
    }

    /**
     * Empties only the soft-reference cache, so the next getItem for each label builds a new
     * fragment.
     */
    public void clearFragments(){
        fragmentCache.clear();
    }

    /**
     * Stored as a tab view's tag. It holds the title text, the underline image and the child label
     * that the tab shows.
     */
    class LabelTabHolder {
        TextView label;
        ImageView line;
        ChildLabelInfo info;
    }
}
