/*
 * Serves one GameRankFragment page per GameTagEntity and draws each tab of the paired TabLayout
 * with a custom view. selectTab builds those custom views and reports which tab matches a tag id.
 * showSelected and showUnselected then restyle a tab through the TabTag stored on its view, so
 * they do nothing for tabs whose custom view selectTab has not set.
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
import com.evmebex.android.gamearea.entity.GameTagEntity;
import com.evmebex.android.gamearea.fragment.GameRankFragment;
import com.evmebex.android.lib.app.AppMaster;

import java.util.List;

public class GameRankViewPagerAdapter extends FragmentPagerAdapter {

    private TabLayout tabLayout;
    private List<GameTagEntity> tags;

    public GameRankViewPagerAdapter(FragmentManager fm,TabLayout tabLayout, List<GameTagEntity> tags){
        super(fm);
        this.tabLayout = tabLayout;
        this.tags = tags;
    }
    @Override
    public int getCount() {
        return tags == null ? 0 : tags.size();
    }


    public GameTagEntity getTagEntity(int position){
        int count = getCount();
        // Returns null when there are no tags or when position is at or past the end.
        if(count == 0 || position >= count){
            return null;
        }
        return tags.get(position);
    }

    /**
     * Only the first min(tag count, tab count) tabs get a view, and tabs without a tag entity are
     * skipped. Returns the index of the last tag whose id equals tagType, or 0 when none does:
     * with tags a, b, c, two tabs and tagType c, the loop stops at index 1 and returns 0. A
     * matching tab's title is marked selected, but its line stays hidden until showSelected runs.
     */
    public int selectTab( String tagType){
        int selected = 0;
        int count = getCount();
        int atabcount = tabLayout.getTabCount();
        if(count > atabcount){
            count = atabcount;
        }
        for(int i=0;i<count;i++){
            GameTagEntity laberEntity = getTagEntity(i);
            if(laberEntity == null){
                continue;
            }
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if(tab == null){
                continue;
            }
            View view = createTabView(laberEntity);
            tab.setCustomView(view);
            if(laberEntity.getId().equals(tagType)){
                ((TabTag)view.getTag()).title.setSelected(true);
                selected = i;
            }
        }
        return selected;
    }

    private View createTabView(GameTagEntity tagEntity) {
        TabTag tag = new TabTag();
        // Inflated from the application context with no parent. The TabTag set as the view's tag
        // is how showSelected and showUnselected later reach the title and the line.
        View v = LayoutInflater.from(AppMaster.getInstance().getAppContext()).inflate(R.layout.view_gamearea_child_label, null);
        TextView title = (TextView)v.findViewById(R.id.gamearea_label_child_text);
        ImageView line = (ImageView)v.findViewById(R.id.gamearea_label_child_line);

        tag.title= title;
        tag.line= line;


        tag.title.setText(tagEntity.getName());
        tag.title.setTextSize(15);
        tag.line.setVisibility(View.INVISIBLE);
        tag.tag = tagEntity;
        v.setTag(tag);
        return v;
    }

    public void showSelected(TabLayout.Tab tab){
        if(tab == null){
            return;
        }
        View view = tab.getCustomView();
        if(view == null){
            return;
        }
        TabTag tag = (TabTag) view.getTag();
        if(tag == null){
            return;
        }

        tag.title.setSelected(true);
        tag.line.setVisibility(View.VISIBLE);
    }

    public void showUnselected(TabLayout.Tab tab){
        if(tab == null){
            return;
        }
        View view = tab.getCustomView();
        if(view == null){
            return;
        }
        TabTag tag = (TabTag) view.getTag();
        if(tag == null){
            return;
        }

        tag.title.setSelected(false);
        tag.line.setVisibility(View.INVISIBLE);
    }

    @Override
    public Fragment getItem(int position) {
        GameTagEntity tagEntity = getTagEntity(position);
        // Each page is a new fragment built from its tag's id and name.
        return GameRankFragment.newInstance(tagEntity.getId(),tagEntity.getName());
    }

    /**
     * POSITION_NONE makes the ViewPager treat every page as removed on notifyDataSetChanged, so
     * pages are recreated from the current tags.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container,position,object);
    }


    class TabTag{
        TextView title;
        ImageView line;
        GameTagEntity tag;
    }
}
