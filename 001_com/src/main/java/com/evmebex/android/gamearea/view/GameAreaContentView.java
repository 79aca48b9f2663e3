/*
 * Drives a pull-to-refresh, endlessly scrolling feed for one game area. bindData builds a fresh
 * main adapter from the entity's mixed items and wraps it in a HeaderAdapter carrying a top
 * banner, a menu grid and a recommended-users row. That is wrapped in turn by a LoadMoreAdapter,
 * which the RecyclerView shows. Scrolling near the end, or the load-more callback, asks the owning
 * fragment for the next batch, and onDataLoaded appends a batch and clears the loading flag.
 * loadCachedData fills the view from a locally stored entity on a background thread.
 */
package com.evmebex.android.gamearea.view;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evmebex.android.R;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.gamearea.adapter.GameAreaMainAdapter;
import com.evmebex.android.gamearea.dao.GameAreaDao;
import com.evmebex.android.gamearea.wrapper.HeaderAdapter;
import com.evmebex.android.gamearea.wrapper.LoadMoreAdapter;
import com.evmebex.android.gamearea.entity.GameAreaEntity;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.gamearea.fragment.GameAreaItemFragment;
import com.evmebex.android.gamearea.view.recyclerview.listrecyview.RecylerHorizontalListview;
import com.evmebex.android.widget.material.MaterialRefreshLayout;

import java.util.List;

public class GameAreaContentView  extends MaterialRefreshLayout {
    protected Context context;
    
    private RecyclerView recyclerView;
    
    private GameAreaMainAdapter mixedAdapter;
    private HeaderAdapter headerAdapter;
    private LoadMoreAdapter loadMoreAdapter;
    private LinearLayoutManager layoutManager;
    private FlyGridMenu gridMenu;

    private RecylerHorizontalListview recommendList;

    private String gameId;

    private GameAreaItemFragment fragment;

    /**
     * Set through setGameAreaLastTime and sent with each load-more request; every constructor
     * starts it as an empty string.
     */
    private String lastTime;

    /**
     * loading is true from a load-more request until onDataLoaded; noMoreData stays true from a
     * final batch until refresh.
     */
    private boolean loading;
    private boolean noMoreData;

    private String sourceTag;

    private LinearLayout bannerLayout;

    private TopBannerView banner;

    public GameAreaContentView(Context context) {
        super(context);
        lastTime = "";
        initViews(context);
    }

    public GameAreaContentView(Context context, GameAreaItemFragment fragment, LinearLayout linearLayout, String gameId, String sourceFlag){
        super(context);
        lastTime = "";
        this.fragment = fragment;
        this.bannerLayout = linearLayout;
        this.gameId = gameId;
        this.sourceTag = sourceFlag;

        initViews(context);
    }

    public GameAreaContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lastTime = "";
        initViews(context);
    }

    public GameAreaContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        lastTime = "";
        initViews(context);
    }

    /**
     * 初始化列表
     */
    protected void initViews(Context context){

        this.context = context;

        noMoreData = false;

        View root = View.inflate(this.context, R.layout.game_area_content,this);

        recyclerView = (RecyclerView)root.findViewById(R.id.game_area_recycler_view);

        layoutManager = new LinearLayoutManager(this.context);
        layoutManager.setOrientation(LinearLayout.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading is paused only while a fling is settling, and resumed once the
                // list is idle or being dragged.
                switch (newState){
                    case RecyclerView.SCROLL_STATE_IDLE:
                        ImageLoader.getInstance().resume();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        ImageLoader.getInstance().resume();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        ImageLoader.getInstance().pause();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView,dx,dy);

                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                recyclerView.getScrollState();
                
                // Fires when the second-to-last item becomes visible during a downward scroll;
                // with 12 items, that is when the last visible position reaches 10. The checks in
                // loadMore keep repeated scroll events from sending duplicate requests.
                if (visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 2
                        && dy > 0) {
                    loadMore();
                }
                
            }
            
        });

    }

    public void bindData(GameAreaEntity data) {
        if (data == null || data.getMixed_item() == null) {
            return;
        }
        
        // The old main adapter is released before being replaced, and the mixed items are copied
        // into a new list so the adapter does not share the entity's list.
        if(mixedAdapter != null) {
            mixedAdapter.release();
        }
        mixedAdapter = null;
        headerAdapter = null;

        //新的Adapter
        mixedAdapter = new GameAreaMainAdapter(context, new java.util.ArrayList<>(data.getMixed_item()), gameId, sourceTag);
        // Order matters: headerAdapter must wrap the new main adapter before setupLoadMore wraps
        // it, and the outermost LoadMoreAdapter is what the RecyclerView gets.
        buildHeaders(data);
        setupLoadMore();
        recyclerView.setAdapter(loadMoreAdapter);
    }

    public void buildHeaders(GameAreaEntity gameAreaEntity){

        if(gameAreaEntity != null) {

            // Headers are added in display order: top banner, menu grid, then recommended users.
            // Each section also gets its inflated parent view, which FlyGridMenu hides when its
            // list is empty.
            headerAdapter = new HeaderAdapter<>(mixedAdapter);

            //广告栏
            View baseBanner = View.inflate(context, R.layout.game_area_banner_top, null);
            TopBannerView bannerTop = (TopBannerView) baseBanner.findViewById(R.id.bannerTop);
            bannerTop.setBannalBomLayout(bannerLayout);
            bannerTop.setParentView(baseBanner);
            bannerTop.setGameId(gameId);
            bannerTop.setData(gameAreaEntity);
            headerAdapter.addHeaderView(baseBanner);

            View gridMenuView = View.inflate(context, R.layout.game_area_grid_menu_section, null);
            FlyGridMenu gridMenu = (FlyGridMenu) gridMenuView.findViewById(R.id.game_area_grid_menu);
            gridMenu.setParentView(gridMenuView);
            gridMenu.setGameId(gameId);
            if(gameAreaEntity.getMenus() != null) {
                gridMenu.setImages(gameAreaEntity.getMenus());
            } else {
                gridMenu.setImages(null);
            }
            headerAdapter.addHeaderView(gridMenuView);

            View recommendView = View.inflate(context, R.layout.game_area_recomm_users_section, null);
            RecylerHorizontalListview recommendList = (RecylerHorizontalListview) recommendView.findViewById(R.id.recomm_users);
            recommendList.setParentView(recommendView);
            recommendList.setGameId(gameId);
            if(gameAreaEntity.getRec_users() != null) {
                recommendList.setData(gameAreaEntity.getRec_users());
            } else {
                recommendList.setData(null);
            }

            recommendList.loadData();
            headerAdapter.addHeaderView(recommendView);

            // These locals share names with fields; setSections stores them so that
            // getContentItemCount and setBannerPointsVisible can reach them.
            setSections(bannerTop, gridMenu, recommendList);
        }
    }

    private void updateHeaderData(GameAreaEntity data){

        if(headerAdapter != null){
            headerAdapter.bindHeaderData(data);
        }
    }

    private void setupLoadMore() {

        loadMoreAdapter = new LoadMoreAdapter<>(headerAdapter);

        loadMoreAdapter.setLoadingLayout(R.layout.default_loading);
        loadMoreAdapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener(){

            @Override
            public void onLoadMore() {
                loadMore();
            }

        });
    }
    
    private void loadMore() {
        // Needs a built LoadMoreAdapter and a fragment, so a view made without the fragment
        // constructor never pages. State 1 is set while the request runs.
        if (!loading && !noMoreData && loadMoreAdapter != null && fragment != null) {
            loading = true;
            loadMoreAdapter.setState(1);
            fragment.loadData(gameId, getGameAreaLastTime());
        }
    }

    public void loadCachedData(final boolean isShow){

        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                return loadEntity(params);
            }

            @Override
            protected void onPostExecute(Object o) {
                applyEntity((GameAreaEntity) o);
            }

            protected GameAreaEntity loadEntity(Object... params) {
                // Runs on the background thread; the getters are called here and their results
                // dropped, so whatever work they do happens off the main thread.
                GameAreaEntity data = GameAreaDao.loadGameArea(gameId);
                if (data != null) {
                    data.getMixed_item();
                    data.getCarousels();
                    data.getMenus();
                    data.getRec_users();
                }
                return data;
            }

            protected void applyEntity(GameAreaEntity data) {
                // Runs on the main thread. A full rebind happens when isShow is set or nothing has
                // been bound yet; otherwise headers and main items are swapped into the existing
                // adapters. A null entity leaves lastTime unchanged and, on the in-place path,
                // only triggers a redraw.
                setGameAreaLastTime(data);
                if (isShow || loadMoreAdapter == null) {
                    bindData(data);
                } else {
                    updateHeaderData(data);
                    if (data != null) {
                        mixedAdapter.setData(data.getMixed_item());
                    }
                    loadMoreAdapter.notifyDataSetChanged();
                }
                // fragment is used without a check, so this path needs the constructor that
                // supplies one; the same holds for setPageNum.
                fragment.updateEmptyState(isShow);
                super.onPostExecute(data);
            }
        }.execute();

    }

    public void setPageNum(int pageNum){
        fragment.setPage(pageNum);
    }

    public void onDataLoaded(GameAreaEntity data, boolean hasMore){

        if(data != null) {
            // Needs bindData to have run, since both adapters are used without a null check; the
            // new items are appended after the existing ones.
            mixedAdapter.addData(data.getMixed_item());
            loadMoreAdapter.notifyDataSetChanged();
        }

        // The state becomes 0 after a batch with more to follow, and 2 with a sticky noMoreData
        // after the last batch. loading is cleared last, so the next scroll can request again.
        int flag = 0;
        if(!hasMore){
            flag = 2;
            noMoreData = true;
        }

        loadMoreAdapter.setState(flag);
        loading = false;
    }

    @Override
    public void refresh() {
        super.refresh();
        // Resetting noMoreData and the footer state lets paging resume after a pull to refresh;
        // lastTime is left as it was.
        noMoreData = false;
        if (loadMoreAdapter != null) {
            loadMoreAdapter.setState(0);
        }
    }

    public boolean hasEnoughItems(GameAreaEntity data){
        return data == null ? false : hasMinItems(data.getMixed_item());
    }

    public boolean hasMinItems(List<MixedFlowEntity> mixedFlows){
        // At least five mixed items count as enough, and null counts as too few.
        return mixedFlows != null && mixedFlows.size() >= 5;

    }

    public boolean getContentItemCount(){

        // Only the first section that exists decides the answer, in the order main list, banner,
        // menu grid, recommended users. For example, a bound but empty main adapter returns false
        // even when the banner has items.
        if(this.mixedAdapter != null){
            return this.mixedAdapter.getItemCount() > 0;
        }

        if(this.banner != null){
            return this.banner.getBannerCount()>0;
        }

        if(this.gridMenu != null){
            return this.gridMenu.getMenuCount() > 0;
        }

        if(this.recommendList != null){
            return this.recommendList.getRecommendedCount() > 0;
        }

        return false;

    }

    private void setSections(
            TopBannerView banner, FlyGridMenu gridMenu,
            RecylerHorizontalListview recommendList
    ) {
        this.banner = banner;
        this.gridMenu = gridMenu;
        this.recommendList = recommendList;
    }

    public void setBannerPointsVisible(boolean pointsVisible) {
        // Forwards the flag to the top banner's auto-scroll setting, and does nothing before
        // buildHeaders has run.
        if (this.banner != null) {
            this.banner.setAutoScrollEnabled(pointsVisible);
        }
    }

    public void setGameAreaLastTime(GameAreaEntity data){
        if(data!=null){
            lastTime = data.getLast_time();
        }
    }

    public String getGameAreaLastTime(){
        return lastTime;
    }
}
