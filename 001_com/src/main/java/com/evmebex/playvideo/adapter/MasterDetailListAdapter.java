/*
 * Feeds a vertical pager with one detail fragment per entity, built by
 * MasterDetailFragment.newInstance. After a reset, the entity list starts with a head entity
 * followed by the listed entities. The first copy of the head found in an incoming list is removed
 * so it is not shown twice, and headDuplicateRemoved records that. The reloading flag is true only
 * during a reset's notifyDataSetChanged, so getItemPosition returns POSITION_NONE and the pager
 * rebuilds its pages; otherwise existing pages stay put. After every data change the current
 * page's fragment is marked visible.
 */
package com.evmebex.playvideo.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.evmebex.android.lib.base.BasicFragment;
import com.evmebex.android.replay.entity.MasterDetailsEntity;
import com.evmebex.playvideo.fragment.MasterDetailFragment;
import com.evmebex.playvideo.widget.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class MasterDetailListAdapter extends PlayVideoPagerAdapter {
    private final Context context;
    private final VerticalViewPager viewPager;
    private List<MasterDetailsEntity> entities;
    private FragmentManager fragmentManager;
    private MasterDetailsEntity headEntity;
    private boolean reloading;
    /**
     * Once true, appends skip the duplicate search. It also decides whether getListCount counts
     * the head as a list member.
     */
    private boolean headDuplicateRemoved = false;

    public MasterDetailListAdapter(Context context , FragmentManager fm, VerticalViewPager viewPager) {
        super(fm);
        fragmentManager = fm;
        this.context = context;
        this.viewPager = viewPager;
    }


    public void setReloading(boolean reloading) {
        this.reloading = reloading;
    }


    /**
     * Cached fragments are dropped first. reloading is set true only when pages may already exist,
     * so the following notify rebuilds them.
     */
    public void resetWithEntity(MasterDetailsEntity entity){
        clearFragments();
        if(entities==null){
            entities = new ArrayList<>();
            reloading = false;
        }else{
            reloading = true;
            entities.clear();
        }
        headEntity = entity;
        headDuplicateRemoved = false;
        // The head always sits at index 0.
        entities.add(0,entity);
        notifyDataSetChanged();
        reloading = false;
    }

    public void resetWithList(List<MasterDetailsEntity> list,MasterDetailsEntity entity){
        clearFragments();
        if(entities==null){
            entities = new ArrayList<>();
            reloading = false;
        }else{
            reloading = true;
            entities.clear();
        }
        int size;
        headEntity = entity;
        headDuplicateRemoved = false;
        entities.add(0,entity);
        // drop the head entity from the list so it is not shown twice
        if(!headDuplicateRemoved){
            size = list == null ? 0 : list.size();
            MasterDetailsEntity loopEntity;
            for (int i = 0; i < size; i++) {
                loopEntity = list.get(i);
                if (null == loopEntity) continue;
                if (loopEntity.equals(headEntity)) {
                    list.remove(i);
                    headDuplicateRemoved = true;
                    break;
                }
            }
        }
        // A null list leaves only the head page.
        if(list!=null){
            entities.addAll(list);
        }
        notifyDataSetChanged();
        // Cleared after notifying, so later notifications keep existing pages.
        reloading = false;
    }

    /**
     * A null list is ignored. Otherwise reloading is forced false so current pages keep their
     * positions and the new entities become extra pages after them.
     */
    public void appendEntities(List<MasterDetailsEntity> list){
        if(list!=null){
            if(entities==null){
                entities = new ArrayList<>();
            }
            reloading = false;
            if(!headDuplicateRemoved){
                int size;
                size = list == null ? 0 : list.size();
                MasterDetailsEntity loopEntity;
                for (int i = 0; i < size; i++) {
                    loopEntity = list.get(i);
                    if (null == loopEntity) continue;
                    if (loopEntity.equals(headEntity)) {
                        list.remove(i);
                        headDuplicateRemoved = true;
                        break;
                    }
                }
            }
            entities.addAll(list);

            notifyDataSetChanged();
        }
    }

    /**
     * Returns null for any out-of-range position, and that null is what createItem passes on.
     */
    public MasterDetailsEntity getEntity(int position){
        if(entities!=null && position>=0 && position<getCount())
            return entities.get(position);

        return null;
    }

    public void clearEntities(){
        if(entities!=null)
            entities.clear();
    }

    public int getNonNegativeListCount(int position){
        // Same as getListCount but clamped at zero. For example, an empty adapter gives 0 instead
        // of -1.
        return headDuplicateRemoved ? getCount() : getCount() - 1 < 0 ? 0 : getCount() - 1;
    }

    public int getListCount(){
        // Example: a head plus four non-matching entities is 5 pages with a list count of 4. If
        // one entity matched and was removed, there are 4 pages and the list count is still 4.
        return headDuplicateRemoved ? getCount() : getCount() - 1;
    }


    @Override
    public int getCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Fragment createItem(int position) {
        return MasterDetailFragment.newInstance(getEntity(position), position);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
         updateCurrentFragmentVisibility();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }


    @Override
    public int getItemPosition(Object object) {
        if (!reloading)return POSITION_UNCHANGED;
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container,  position, object);
    }

    public Fragment getFragmentAt(int position) {
        return getCachedFragment(position);
    }


    /**
     * Looks the fragment up by the pager's current index.
     */
    public Fragment getCurrentFragment() {
        return findFragment(viewPager.getCurrentItem());
    }

    private void updateCurrentFragmentVisibility() {
        BasicFragment masterDetailFragment = (BasicFragment) getCurrentFragment();
        if(masterDetailFragment!=null){
            masterDetailFragment.setUserVisibleHint(true);
        }
    }


    public void notifyNetState(int netState){
        BasicFragment masterDetailFragment = (BasicFragment) getCurrentFragment();
        if(masterDetailFragment!=null){
            masterDetailFragment.netStateChange(netState);
        }
    }



    @Override
    public void reset() {
        super.reset();
        clearEntities();
        reloading = false;
        headDuplicateRemoved = false;
    }


    /**
     * Returns the current fragment's picture type. It returns 0 when there is no pager or no
     * cached fragment at the current index.
     */
    public int getCurrentFragmentIndex(){
        int index = 0;
        int curIndex = viewPager == null ? -1 : viewPager.getCurrentItem();
        if (curIndex >= 0) {
            MasterDetailFragment masterDetailFragment = (MasterDetailFragment) getFragmentAt(curIndex);
            index = (masterDetailFragment == null ? 0 : masterDetailFragment.currentPicType());
        }
        return index;
    }

    /**
     * Forwards to the cached fragment at that position; does nothing if none is cached.
     */
    public void updateFragment(int type ,int position,boolean muted){
        MasterDetailFragment masterDetailFragment = (MasterDetailFragment) getFragmentAt(position);
        if(masterDetailFragment!=null){
            masterDetailFragment.updatePlayState(type,position,muted);
        }
    }


    /**
     * Passes the flag straight to dispatchHidden on the cached fragment, if one exists.
     */
    public void setFragmentSelected(int position, boolean selected){
        MasterDetailFragment masterDetailFragment = (MasterDetailFragment) getFragmentAt(position);
        if(masterDetailFragment!=null){
            masterDetailFragment.dispatchHidden(selected);
        }
    }


    /**
     * Passes the flag straight to setHidden on the cached fragment, if one exists.
     */
    public void setFragmentVisible(int position,boolean visi){
        MasterDetailFragment masterDetailFragment = (MasterDetailFragment) getFragmentAt(position);
        if(masterDetailFragment!=null){
            masterDetailFragment.setHidden(visi);
        }
    }

}
