/*
 * Shows a white strip of menu entries split into horizontal pages of five, with a line indicator
 * that appears only when there is more than one page. setMenuData is the entry point: it either
 * refreshes the pager it already has or builds a new MenuPagerAdapter. For each page, that adapter
 * inflates a RecyclerView that lays out the page's slice of the list in one row. MenuAdapter binds
 * each entry's name and picture and, on tap, opens the entry's web address and sends an
 * "areafunction" tracking event. initView fills in the pager and indicator fields that setMenuData
 * uses, so it must run first.
 */
package com.evmebex.android.gamearea.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.entity.MenuEntity;
import com.evmebex.android.gamearea.dao.GameAreaManager;
import com.evmebex.android.gamearea.fragment.GameAreaFragment;
import com.evmebex.android.lib.adapter.BaseRecyclerViewAdapter;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.link.AgreementNavigator;
import com.evmebex.analytics.EventTracker;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.LinePageIndicator;
import com.evmebex.widgets.decoration.GridSingleRowSpacingDecoration;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

/**
 * 菜单
 */
public class GameAreaMenuView extends BaseGameAreaView {
    private LinePageIndicator pagePoint;
    /**
     * Kept between calls so setMenuData can compare a new list with the one already shown; it
     * stays null until the first non-empty list arrives.
     */
    private MenuPagerAdapter pagerAdapter;
    private SelfHViewPager viewPager;
    public GameAreaMenuView(@NonNull Context context) {
        super(context);
    }

    public GameAreaMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GameAreaMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        setBackgroundColor(ResUtil.getColor(R.color.lyg_white));
        setPadding(0,ResUtil.getDimens(mContext, R.dimen.lyg_padding_5),0,0);
        View view = mInflater.inflate(R.layout.view_gamearea_menu, this, true);
        viewPager = (SelfHViewPager) view.findViewById(R.id.menu_viewpager);
        pagePoint = (LinePageIndicator) view.findViewById(R.id.menu_container);
    }

    public void setMenuData(List<MenuEntity> dataList){
     // When a non-empty list equals the adapter's current items by List.equals, element by
     // element, the adapter is kept and only refreshed, and the page count is not recomputed.
     // Because getItemPosition returns POSITION_NONE, the refresh still rebuilds every page.
     if(pagerAdapter!=null&&dataList!=null&&!dataList.isEmpty()&&dataList.equals(pagerAdapter.getItems())){
            setVisibility(View.VISIBLE);
            pagerAdapter.notifyDataSetChanged();
        }else if(dataList!=null&&!dataList.isEmpty()){
            setVisibility(View.VISIBLE);
            // five entries per page
            int size = dataList.size();
            // Rounds up: 12 entries give 12 / 5 = 2 full pages with a remainder of 2, so there are
            // 3 pages and the last one holds 2 entries.
            int pageCount = size/5;
            int ys = size%5;
            if(ys!=0){
                pageCount +=1;
            }
            pagerAdapter = new MenuPagerAdapter(mContext,dataList,pageCount,5);
            viewPager.setAdapter(pagerAdapter);
            pagePoint.setViewPager(viewPager);
            // The indicator is shown only when there is a second page to swipe to; with 5 or fewer
            // entries it is removed from the layout.
            if(pagerAdapter.getCount()>1){
                pagePoint.setVisibility(VISIBLE);
            }else {
                pagePoint.setVisibility(GONE);
            }
        }else {
            // A null or empty list hides the whole view, and the previous adapter stays attached
            // to the pager.
            setVisibility(View.GONE);
        }
    }

 /**
  * Builds each page from the pageCount and pageSize given by setMenuData. items is kept as passed
  * in, so getItems returns the same list object that setMenuData compares against.
  */
 class MenuPagerAdapter extends PagerAdapter{
        private int pageCount;
        private int pageSize;
        private List<MenuEntity> items;
        private Context context;

        public List<MenuEntity> getItems() {
            return items;
        }

        public MenuPagerAdapter(Context context,List<MenuEntity> items,int pageCount,int pageSize){
            this.context = context;
            this.items = items;
            this.pageCount = pageCount;
            this.pageSize = pageSize;
        }
        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The object returned for a page by instantiateItem is the page's RecyclerView itself,
            // so identity is the only check needed.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The page covers the half-open range [start, end). For example, position 2 with
            // pageSize 5 over 12 entries gives start 10 and end 15, and end is then clipped to 12.
            int start = position*pageSize;
            int end = start+pageSize;
            if(items!=null&&!items.isEmpty()){
                int size = items.size();
                // A page that starts past the end of the list gets no RecyclerView and falls back
                // to the base PagerAdapter.
                if(start>=size){
                    return super.instantiateItem(container,position);
                }
                if(end>size){
                    end = size;
                }

                // a single row with one column per entry on this page
                int columnSize = end-start;
                RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.view_recylerview, null);
                // The span count equals the page's entry count. So the 2 entries of a last page
                // split the full width between two columns instead of taking two of five slots.
                recyclerView.setLayoutManager(new GridLayoutManager(context, columnSize));
                // When the fragment instance exists, its recycled view pool is shared by every
                // page's RecyclerView, so item holders can be reused across pages.
                GameAreaFragment fragment = GameAreaFragment.getInstance();
                if(fragment!=null){
                    recyclerView.setRecycledViewPool(fragment.getRecycledViewPool());
                }


                recyclerView.setHasFixedSize(true);
                // The decoration is built per page with that page's column count, so the spacing
                // matches the row actually shown; both spacing arguments use the same padding.
                GridSingleRowSpacingDecoration decoration = new GridSingleRowSpacingDecoration(columnSize,
                        ResUtil.getDimens(AppMaster.getInstance().getAppContext(),R.dimen.lyg_padding_15),
                        ResUtil.getDimens(AppMaster.getInstance().getAppContext(),R.dimen.lyg_padding_15),
                        true);
                recyclerView.addItemDecoration(decoration);
                // subList returns a view backed by items, not a copy, and each page's adapter sees
                // only its own entries, indexed from 0.
                MenuAdapter adapter = new MenuAdapter(context,items.subList(start,end));
                recyclerView.setAdapter(adapter);
                // The page is attached to the container here before it is returned, which
                // ViewPager requires of instantiateItem.
                container.addView(recyclerView);
                return recyclerView;
            }else {
                return super.instantiateItem(container, position);
            }

        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager discard and re-instantiate every page on
            // notifyDataSetChanged, so a refreshed list is always redrawn.
            return POSITION_NONE;
        }
    }






    /**
     * Binds one page's entries, and all of them share a single view type.
     */
    class MenuAdapter extends BaseRecyclerViewAdapter {

        public MenuAdapter(Context context, List<MenuEntity> items) {
            super(context, items);
        }

        @Override
        public int getItemViewType(int position) {
            // Every row reports 3001, the only value for which createMenuHolder builds a holder.
            return 3001;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createMenuHolder(parent,viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createMenuHolder only ever creates MenuViewHolder instances.
            bindMenuHolder((MenuViewHolder) holder,position);
        }

        public MenuViewHolder createMenuHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // only the menu item type is supported, other types get no holder
            if(viewType==3001){
                holder = new MenuViewHolder(mInflater.inflate(R.layout.adapter_area_menu_itemview,parent,false));
            }
            return (MenuViewHolder) holder;
        }

        public void bindMenuHolder(MenuViewHolder holder, int position) {
            if(holder!=null){
                // position is relative to this page's sub-list, so 0 is the page's first entry.
                final MenuEntity itemData = (MenuEntity) getData(position);
                if(itemData!=null){
                    holder.titleText.setText(itemData.getMenu_name());
                    // The same background drawable serves as both the placeholder and the fallback
                    // image for the icon.
                    ImageLoader.getInstance().load(itemData.getMenu_pic(),holder.iconImage,R.drawable.game_area_image_bg,R.drawable.game_area_image_bg);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The entry is read at tap time through the final local, so each
                            // listener keeps the entry it was bound with.
                            String url = itemData.getWeb_url();

                            LogUtils.i("GameAreaMenuView", "MenuAdapter==url==" + url);
                            AgreementNavigator.openWebUrl(mContext, url);
                            // With isFromArea set, the tab names come from GameAreaManager's
                            // current selection; otherwise two fixed tab names are sent. Both
                            // branches send the same game id, function id and function name.
                            if (isFromArea) {
                                new EventTracker().event("areafunction")
                                        .put("gameID",gameId)
                                        .put("onetabName", GameAreaManager.getInstance().getOneTabName())
                                        .put("twotabName",GameAreaManager.getInstance().getTwoTabName())
                                        .put("functionID",itemData.getMenu_id())
                                        .put("funtionName",itemData.getMenu_name())
                                        .track();
                            } else {
                                new EventTracker().event("areafunction")
                                        .put("gameID",gameId)
                                        .put("onetabName", "游戏库")
                                        .put("twotabName","特色功能")
                                        .put("functionID",itemData.getMenu_id())
                                        .put("funtionName",itemData.getMenu_name())
                                        .track();
                            }
                        }
                    });
                }
            }
        }



       /**
        * Looks up the round icon and title once, when the holder is created, so binding does not
        * search the view tree again.
        */
       class MenuViewHolder extends RecyclerView.ViewHolder{
            CircleImageView iconImage;
            TextView titleText;
            public MenuViewHolder(View itemView) {
                super(itemView);
                iconImage = (CircleImageView) itemView.findViewById(R.id.gamearea_menu_icon);
                titleText = (TextView) itemView.findViewById(R.id.gamearea_menu_title);
            }
        }
    }
}
