/*
 * Backs a ViewPager with one MoreGameFragment per category and styles the matching TabLayout tabs.
 * selectTab gives each existing tab a custom label-and-line view and returns the index whose
 * category id matches. The view's tag holds a TabViewHolder, which onTabSelected and
 * onTabUnselected read back to toggle the label's selected state and the underline. Tabs must
 * already exist in the TabLayout before selectTab runs, since it only decorates tabs it can fetch.
 */
package com.evmebex.android.gamearea.adapter;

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
import com.evmebex.android.gamearea.fragment.MoreGameFragment;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.search.entity.CategoryBean;

import java.util.List;

public class MoreGameViewPagerAdapter extends FragmentPagerAdapter {
    private TabLayout tabLayout;
    private List<CategoryBean> categories;

    public MoreGameViewPagerAdapter(FragmentManager fm, TabLayout tabLayout, List<CategoryBean> categories) {
        super(fm);
        this.tabLayout = tabLayout;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    /**
     * Returns null for an empty list or a position at or past the end. A negative position is
     * still passed to List.get.
     */
    public CategoryBean getCategory(int position) {
        final int count = getCount();
        if (count == 0 || (position >= count)) {
            return null;
        }
        return categories.get(position);
    }

    /**
     * 设置起始选中位置
     */
    public int selectTab(String id) {
        // Stays 0 when no id matches. With duplicate ids the last match wins, and each match marks
        // its label selected.
        int selectedPosition = 0;
        final int count = getCount();
        final int tabCount = tabLayout.getTabCount();
        // Only positions that have both a category and a tab are decorated; extra tabs or
        // categories are left alone.
        int realCount = Math.min(count, tabCount);
        for (int i = 0; i < realCount; i++) {
            CategoryBean category = getCategory(i);
            if (category == null) continue;
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) continue;
            View view = createTabView(category);
            tab.setCustomView(view);
            if (category.getId().equals(id)) {
                TabViewHolder holder = (TabViewHolder) view.getTag();
                // Only the label is marked selected here; the underline stays hidden until
                // onTabSelected shows it.
                holder.label.setSelected(true);
                selectedPosition = i;
            }
        }
        return selectedPosition;
    }

    /**
     * Inflates with the application context and no parent, then stores the holder as the view's
     * tag so the selection callbacks can find the label and line later.
     */
    private View createTabView(CategoryBean category) {
        TabViewHolder holder = new TabViewHolder();
        View view = LayoutInflater.from(AppMaster.getInstance().getAppContext())
                .inflate(R.layout.view_gamearea_child_label, null);
        holder.label = view.findViewById(R.id.gamearea_label_child_text);
        holder.line = view.findViewById(R.id.gamearea_label_child_line);
        holder.label.setText(category.getCategoryName());
        holder.label.setTextSize(15f);
        // The line starts hidden so only the selected tab shows an underline.
        holder.line.setVisibility(View.INVISIBLE);
        holder.category = category;
        view.setTag(holder);
        return view;
    }

    /**
     * 对应的tab选中
     */
    public void onTabSelected(TabLayout.Tab tab) {
        // Tabs without a custom view or holder, such as ones selectTab never reached, are ignored.
        if (tab == null) {
            return;
        }
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        TabViewHolder holder = (TabViewHolder) customView.getTag();
        if (holder == null) {
            return;
        }
        holder.label.setSelected(true);
        holder.line.setVisibility(View.VISIBLE);
    }

    /**
     * 对应的tab未选中
     */
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab == null) {
            return;
        }
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        TabViewHolder holder = (TabViewHolder) customView.getTag();
        if (holder == null) {
            return;
        }
        holder.label.setSelected(false);
        holder.line.setVisibility(View.INVISIBLE);
    }

    @Override
    public Fragment getItem(int position) {
        CategoryBean category = getCategory(position);
        return MoreGameFragment.newInstance(category.getId(), category.getCategoryName());
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every page as removed on notifyDataSetChanged,
        // so all pages are rebuilt from the current categories.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    class TabViewHolder {
        TextView label;
        ImageView line;

        CategoryBean category;
    }
}
