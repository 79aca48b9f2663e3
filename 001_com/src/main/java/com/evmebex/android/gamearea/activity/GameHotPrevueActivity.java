/*
 * Shows a paged vertical list of mixed-flow entries with inline video and auto-turning banners,
 * asking a HotPrevueContract presenter for each page. Views are built in initView, and onCreate
 * then requests page 1; results come back through showFlowList or onLoadFailed, and a null or
 * empty list goes to onLoadMoreFailed. The fields currentPage, nextPage and loading hold the
 * paging state shared by pull-to-refresh, scroll-triggered load-more and the empty-view retry, all
 * routed through loadPage. A shimmer placeholder covers the list whenever a load starts with no
 * items. The activity lifecycle pauses and resumes both GSY video playback and every banner the
 * adapter tracks.
 */
package com.evmebex.android.gamearea.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.KeyEvent;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.adapter.GameHotEvaluationAdapter;
import com.evmebex.android.gamearea.contract.HotPrevueContract;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.gamearea.presenter.HotPrevuePresenter;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.video.VideoCoverLoader;
import com.evmebex.android.video.autoplay.manager.VideoPlayHelper;
import com.evmebex.android.video.autoplay.manager.VideoPlayManager;
import com.evmebex.android.video.scroll_utils.ListScrollTracker;
import com.evmebex.android.video.scroll_utils.ScrollTracker;
import com.evmebex.base.AppConfig;
import com.evmebex.base.adapter.MoreRecyclerViewAdapter;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;
import com.evmebex.shimmer.ShimmerRecyclerView;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.banner.ConvenientBanner;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Description:热门预告
 */

public class GameHotPrevueActivity extends BaseMvpActivity implements HotPrevueContract.View {

    private TitleBarWhite titleBar;
    private ShimmerRecyclerView recyclerView;
    private GameEmptyView emptyView;
    private EvmeBexSwipeRefreshLayout refreshLayout;
    /**
     * Page number of the request in flight. It drops to 0 after a successful page, so the result
     * handlers read 1 or less as a first-page load.
     */
    private int currentPage;
    /**
     * Page to request on the next load-more; after page N succeeds it becomes N + 1.
     */
    private int nextPage = 1;
    /**
     * True while a request is outstanding; loadPage sends nothing new while it is set.
     */
    private boolean loading;
    private GameHotEvaluationAdapter adapter;
    private WrapContentLinearLayoutManager layoutManager;
    private ScrollTracker scrollHelper;
    private int scrollState;
    /**
     * Whether the shimmer placeholder is showing, so the result handlers hide it only once.
     */
    private boolean shimmerShowing = false;

    private VideoPlayManager videoManager = null;

    @Override
    public MvpPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_hot_prevue;
    }

    @Override
    public void initView() {

        titleBar = (TitleBarWhite) findViewById(R.id.title_layout);
        titleBar.setLineVisibility(View.VISIBLE);
        titleBar.setTitleBarWithLeftImage(getResources().getString(R.string.a_5002));

        emptyView = (GameEmptyView) findViewById(R.id.empty_view);
        refreshLayout = (EvmeBexSwipeRefreshLayout) findViewById(R.id.column_refresh);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                retryLoad();

            }
        });

        recyclerView = (ShimmerRecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setDemoChildCount(4);
        recyclerView.setDemoLayoutReference(R.layout.shimmer_item_video);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setDemoLayoutManager(ShimmerRecyclerView.LayoutMangerType.LINEAR_VERTICAL);
        recyclerView.setDemoShimmerDuration(1500);
        recyclerView.setDemoShimmerMaskWidth(0.5f);

        layoutManager = new WrapContentLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Recycles child views when the RecyclerView is detached from the window.
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new GameHotEvaluationAdapter(this, recyclerView, "2", false);
        recyclerView.setAdapter(adapter);

        // Pull-to-refresh stays off until finishLoading runs after the first page settles.
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Shows the spinner, which also blocks load-more, and then reloads from page 1.
                setRefreshState(true);
                loadPage(1);
            }
        });
        adapter.attachLoadMore(recyclerView, new MoreRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more asks for whatever page is stored in nextPage.
                loadPage(nextPage);
            }
        });


        //初始化播放管理器
        videoManager = new VideoPlayManager<>(this, new VideoPlayHelper());


        scrollHelper = new ListScrollTracker(layoutManager, recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    scrollState = newState;
                    // The visible range, inclusive at both ends, is reported only once scrolling
                    // stops. Any exception thrown there is discarded.
                    if (scrollState == RecyclerView.SCROLL_STATE_IDLE && videoManager != null) {
                        videoManager.onScrollIdle(scrollHelper, layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (videoManager != null) {
                    // Sends the first visible position and the count last - first + 1; for
                    // example, positions 2 to 4 give 3.
                    videoManager.onScroll(scrollHelper, layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition() + 1, scrollState);
                }
            }
        });
    }

    public HotPrevueContract.Presenter buildPresenter() {
        return new HotPrevuePresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public boolean isAlived() {
        // False once the activity is finishing.
        return !this.isFinishing();
    }

    @Override
    public void showError(String msg) {

    }


    @Override
    public boolean isImmersive() {
        return true;
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts paging at page 1. This relies on the adapter and recycler view already existing
        // from initView.
        nextPage = 1;
        loadPage(nextPage);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases all GSYVideoManager players once the activity is destroyed.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onResume() {
        GSYVideoManager.onResume();
        super.onResume();
        // The adapter may not exist yet, so it is checked first. Every banner it tracks then
        // restarts turning with a period of 3000L, and null map values are skipped.
        if (adapter != null) {
            Iterator<Map.Entry<Integer, ConvenientBanner>> it = adapter.getBannerViews().entrySet().iterator();
            ConvenientBanner holder;
            while (it.hasNext()) {
                holder = it.next().getValue();
                if (holder != null) {
                    holder.startTurning(3000L);
                }
            }
        }
    }

    @Override
    public void onPause() {
        GSYVideoManager.onPause();
        super.onPause();
        // Stops every tracked banner while the activity is paused, mirroring onResume.
        if (adapter != null) {
            Iterator<Map.Entry<Integer, ConvenientBanner>> it = adapter.getBannerViews().entrySet().iterator();
            ConvenientBanner holder;
            while (it.hasNext()) {
                holder = it.next().getValue();
                if (holder != null) {
                    holder.stopTurning();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回退出全屏或者关闭播放
        if (keyCode == KeyEvent.KEYCODE_BACK && VideoCoverLoader.handleBackPressed(this)) {
            // The key counts as consumed, and the activity stays open, whenever VideoCoverLoader
            // reports that it handled back.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showFlowList(ArrayList<MixedFlowEntity> data) {
        // The placeholder is hidden on every result, whether or not data came back.
        if (shimmerShowing) {
            recyclerView.hideShimmerAdapter();
            shimmerShowing = false;
        }
        // Null and empty lists both go to onLoadMoreFailed.
        if (data != null && !data.isEmpty()) {
            // Page 1 replaces the whole list and re-enables refresh; later pages are appended and
            // only end the load-more footer.
            if (currentPage == 1) {
                adapter.clear();
                adapter.notifyDataSetChanged(data);
                finishLoading();
            } else {
                adapter.notifyItemRangeInserted(data);
                adapter.finishLoadMore();
                setRefreshState(false);
            }
            emptyView.setVisibility(View.GONE);
            // Advances paging: after page 3 succeeds, nextPage becomes 4 and currentPage resets to
            // 0.
            currentPage = currentPage + 1;
            nextPage = currentPage;
            currentPage = 0;
            loading = false;
            // Gives the video manager the adapter's full data list after each successful page.
            videoManager.setDataList(adapter.getDatas());
        } else {
            onLoadMoreFailed();
        }
    }

    @Override
    public void onLoadFailed() {
        if (shimmerShowing) {
            recyclerView.hideShimmerAdapter();
            shimmerShowing = false;
        }

        // A failure on a first-page load unlocks refresh. A later-page failure only ends the
        // footer and leaves nextPage as it was, so the next load-more retries the same page.
        if (currentPage <= 1) {
            finishLoading();
        } else {
            adapter.finishLoadMore();
            setRefreshState(false);
        }
        // With an empty list the empty view becomes visible, and tapping it calls retryLoad.
        if (adapter.getTatolCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
        loading = false;
    }

    public void onLoadMoreFailed() {
        // Handles a result with no items. On a first-page load it ends loading; on a later page it
        // tells the adapter there is no more data.
        if (currentPage <= 1) {
            finishLoading();
        } else {
            adapter.setNoMoreData();
            setRefreshState(false);
        }
        if (adapter.getTatolCount() == 0) {
            // Switches the empty view to its no-data state, unlike onLoadFailed, which makes it
            // visible for retry.
            emptyView.setSucNoData();
        }
        loading = false;
    }

    private void loadPage(int next) {
        // The shimmer shows whenever the list is empty, even if the request below is skipped
        // because one is already in flight.
        if(adapter.getTatolCount() == 0){
            recyclerView.showShimmerAdapter();
            shimmerShowing = true;
        }
        if (!loading) {
            loading = true;
            // Records the page being requested, so the result handlers can choose between
            // replacing and appending.
            this.currentPage = next;
            ((HotPrevueContract.Presenter) presenter).loadFlowList(AppConfig.getUserId(), next);
        }
    }

    public void retryLoad() {
        // Hides the empty view and restarts paging from page 1.
        emptyView.setVisibility(View.GONE);
        nextPage = 1;
        loadPage(nextPage);
    }

    private void finishLoading() {
        // Enables pull-to-refresh and resets the load-more footer once a first-page load ends,
        // whether it succeeded or failed.
        refreshLayout.setEnabled(true);
        adapter.resetLoadMore();
        setRefreshState(false);
    }

    private void setRefreshState(boolean refresh) {
        // Keeps the spinner and the load-more block in step, so load-more is blocked exactly while
        // the spinner shows.
        refreshLayout.setRefreshing(refresh);
        adapter.setLoadMoreBlocked(refresh);
    }
}
