/*
 * Shows a paged list of recently played games under a fixed title, using the same refresh, paging
 * and empty-view flow as the discount column screen. onCreate requests page 1 from the presenter,
 * which answers through showGameList or showLoadError. The page counter picks whether a response
 * replaces the list (page 1) or is appended, and goes up only after a non-empty response.
 * Pull-to-refresh and a tap on the empty view reset it to 1, and load-more requests the current
 * value. Time spent on the screen is reported in whole seconds when it is destroyed.
 */
package com.evmebex.android.gamearea.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.gamearea.adapter.MoreGameAdapter;
import com.evmebex.android.gamearea.contract.RecentPlayContract;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.gamearea.presenter.RecentPlayPresenter;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;
import com.evmebex.shimmer.ShimmerRecyclerView;
import com.evmebex.widgets.TitleBarWhite;

import java.util.List;

public class GameLibraryRecentPlayActivity extends BaseMvpActivity
        implements SwipeRefreshLayout.OnRefreshListener, RecentPlayContract.View {

    private EvmeBexSwipeRefreshLayout refreshLayout;

    private ShimmerRecyclerView recyclerView;

    private GameEmptyView emptyView;

    private MoreGameAdapter adapter;

    /**
     * Next page to request: after page 1 returns items it becomes 2, so the next load-more fetches
     * page 2; empty or failed responses leave it as it is.
     */
    private int page;//分页数据

    //进入页面的时间
    private long startTime;

    @Override
    public MvpPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        // The presenter must already be set by super.onCreate, because it is cast and called right
        // away.
        page = 1;
        ((RecentPlayContract.Presenter) presenter).loadRecentPlayGames(page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Division by 1000 truncates, so 59999 ms is reported as 59 seconds.
        new EventTracker().event("LeavePage").put("pagetype", "狗友最近在玩")
                .put("articleDuration", (System.currentTimeMillis() - startTime) / 1000L).report();

    }

    @Override
    public void initView() {
        titleBar = (TitleBarWhite) findViewById(R.id.fragment_container_TB);
        titleBar.setTitle(getString(R.string.a_4008));
        titleBar.setLeftImage(ResUtil.getDrawable(R.drawable.icon_more_game_back));
        titleBar.setLeftOnClickListener(v -> finish());
        refreshLayout = (EvmeBexSwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        recyclerView = (ShimmerRecyclerView) findViewById(R.id.recycle_view);
        emptyView = (GameEmptyView) findViewById(R.id.empty_text);
        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new MoreGameAdapter();
        // The adapter is given source type 2; no item click listener is set on it here.
        adapter.setSourceType(2);
        adapter.bindToRecyclerView(recyclerView);
        refreshLayout.setOnRefreshListener(this);
        // Clears any refresh spinner first, then requests the page the counter already points to.
        adapter.setOnLoadMoreListener(() -> {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            if (presenter != null) {
                ((RecentPlayContract.Presenter) presenter).loadRecentPlayGames(page);
            }
        }, recyclerView);
        // Ten placeholder rows stay until the first response or error hides them.
        recyclerView.setDemoChildCount(10);
        recyclerView.setDemoLayoutReference(R.layout.shimmer_item_steam_1);
        recyclerView.setDemoLayoutManager(ShimmerRecyclerView.LayoutMangerType.LINEAR_VERTICAL);
        recyclerView.showShimmerAdapter();
    }

    public RecentPlayPresenter buildPresenter() {
        return new RecentPlayPresenter();
    }

    @Override
    public int getLayoutId() {
        // The layout resource is the one the discount column screen also uses.
        return R.layout.activity_game_library_discount_child;
    }

    @Override
    public void showGameList(List<GameEntity> list) {
        if (page == 1) {
            refreshLayout.setRefreshing(false);
            recyclerView.hideShimmerAdapter();
            // An empty first page wipes rows left from before a refresh and shows the no-data
            // state.
            if (list == null || list.isEmpty()) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                showEmptyView(true, true);
            } else {
                showEmptyView(false, false);
                adapter.setNewData(list);
                adapter.loadMoreComplete();
                page++;
            }
        } else {
            // An empty later page ends paging without changing the counter.
            if (list == null || list.isEmpty()) {
                adapter.loadMoreEnd();
            } else {
                adapter.addData(list);
                adapter.loadMoreComplete();
                page++;
            }
        }
    }

    @Override
    public void showLoadError() {
        // On page 1 the empty view appears without the no-data look, as a tap-to-retry prompt;
        // later failures keep the counter, so a retry asks for the same page.
        if (page == 1) {
            refreshLayout.setRefreshing(false);
            recyclerView.hideShimmerAdapter();
            showEmptyView(true, false);
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        // The reset makes the coming response replace the list instead of appending to it.
        page = 1;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        if (presenter != null) {
            ((RecentPlayContract.Presenter) presenter).loadRecentPlayGames(page);
        }
    }

    /**
     * When shown, a tap hides the view and calls onRefresh; when hidden, the tap handler is
     * removed.
     */
    private void showEmptyView(boolean isShow, boolean is_empty) {
        if (isShow) {
            emptyView.setVisibility(View.VISIBLE);
            if (is_empty) {
                emptyView.setSucNoData();
            }
            emptyView.setOnClickListener(v -> {
                emptyView.setVisibility(View.GONE);
                onRefresh();
            });
        } else {
            emptyView.setVisibility(View.GONE);
            emptyView.setOnClickListener(null);
        }
    }
}
