/*
 * Shows a paged ranking list of games for one category, loaded lazily through a presenter with
 * pull-to-refresh and load-more. The category id and name arrive in the arguments bundle, and both
 * are sent to loadRankList together with the current page number. The first load and every refresh
 * reset page to 1, and showRankList moves it forward only after a non-empty answer, so a page-1
 * answer replaces the data while later answers are appended. A shimmer placeholder covers the list
 * while a first page loads, an empty view offers a retry, and leaving the view logs a LeavePage
 * event with the time spent in seconds.
 */
package com.evmebex.android.gamearea.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.bind.GameNavigator;
import com.evmebex.android.gamearea.adapter.GameRankAdapter;
import com.evmebex.android.gamearea.contract.RankContract;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.gamearea.presenter.RankPresenter;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.mvpbase.BaseLazyMvpFragment;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;
import com.evmebex.shimmer.ShimmerRecyclerView;

import java.util.List;

public class GameRankFragment extends BaseLazyMvpFragment implements SwipeRefreshLayout.OnRefreshListener, RankContract.RankViewContract {

    private EvmeBexSwipeRefreshLayout refreshLayout;
    private ShimmerRecyclerView recyclerView;
    private GameRankAdapter adapter;
    private GameEmptyView emptyView;

    private String selectId;
    private String selectName;
    /**
     * Number of the page requested next; it stays 0 until onLazyLoad sets it to 1.
     */
    private int page;

    /**
     * Set in onCreateView and read in onDestroyView to work out how long the page was shown.
     */
    private long pageStartTime;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    public static GameRankFragment newInstance(String categoryId, String categoryName) {
        Bundle args = new Bundle();
        args.putString("select_id", categoryId);
        args.putString("select_name", categoryName);

        GameRankFragment fragment = new GameRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            this.selectId = args.getString("select_id");
            this.selectName = args.getString("select_name");
        }
    }

    public RankPresenter newPresenter() {
        return new RankPresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        pageStartTime = System.currentTimeMillis();
        return inflater.inflate(R.layout.fragment_game_rank, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The duration uses integer division, so 12500 ms is logged as 12 seconds.
        new EventTracker().setEventName("LeavePage")
                .put("pagetype", selectName)
                .put("articleDuration", (System.currentTimeMillis() - pageStartTime) / 1000)
                .track();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.swipe_refresh);
        recyclerView = view.findViewById(R.id.recycle_view);
        emptyView = view.findViewById(R.id.empty_text);

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(view.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new GameRankAdapter();
        // A tap opens the detail page for that row's game id, and a row with no item is ignored.
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            GameEntity gameEntity = (GameEntity) adapter1.getItem(position);
            if (gameEntity != null) {
                GameNavigator.openGameDetail(view1.getContext(), gameEntity.getGame_id(), "排行榜子页面");
            }
        });
        adapter.bindToRecyclerView(recyclerView);

        refreshLayout.setOnRefreshListener(this);
        // Load-more stops any running refresh spinner first, then requests the current value of
        // page.
        adapter.setOnLoadMoreListener(() -> {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            if (presenter != null) {
                ((RankContract.RankPresenterContract) presenter).loadRankList(selectId, selectName, page);
            }
        }, recyclerView);


        // 设置预览的条目数量
        recyclerView.setDemoChildCount(10);
        // 设置预览布局文件
        recyclerView.setDemoLayoutReference(R.layout.shimmer_item_steam_2);
        // 设置预览布局的排列方式
        recyclerView.setDemoLayoutManager(ShimmerRecyclerView.LayoutMangerType.LINEAR_VERTICAL);
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // The shimmer placeholder covers the list until the first answer arrives.
        recyclerView.showShimmerAdapter();
        page = 1;
        refreshLayout.setRefreshing(true);
        ((RankContract.RankPresenterContract) presenter).loadRankList(selectId, selectName, page);
    }


    @Override
    public void showRankList(List<GameEntity> list) {
        // A page value of 1 marks the answer to a first load or refresh, which replaces the list
        // instead of adding to it.
        if (page == 1) {
            refreshLayout.setRefreshing(false);
            recyclerView.hideShimmerAdapter();
            if (list != null && !list.isEmpty()) {
                updateEmptyState(false, false);
                adapter.setNewData(list);
                adapter.loadMoreComplete();
                // Moves page forward only after a successful page, so the next load-more asks for
                // page 2.
                page++;
            } else {
                // An empty first page removes old rows so the empty view is not drawn over stale
                // data.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                updateEmptyState(true, true);
            }
        } else {
            if (list != null && !list.isEmpty()) {
                adapter.addData(list);
                adapter.loadMoreComplete();
                page++;
            } else {
                // An empty later page ends paging, and no further load-more requests follow.
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onLoadFailed() {
        // A failed first page shows the empty view in its failure form; a failed later page only
        // marks load-more as failed and keeps the rows already shown.
        if (page == 1) {
            refreshLayout.setRefreshing(false);
            updateEmptyState(true, false);
            recyclerView.hideShimmerAdapter();
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        if (refreshLayout != null) {
            // The shimmer is shown only when there are no rows yet, so existing rows stay visible
            // during a refresh.
            if (adapter.getData().isEmpty()) {
                recyclerView.showShimmerAdapter();
            }
            refreshLayout.setRefreshing(true);
            ((RankContract.RankPresenterContract) presenter).loadRankList(selectId, selectName, page);
        }
    }

    /**
     * showEmpty switches the empty view on or off, and isNoData chooses the no-data look over the
     * failure look.
     */
    private void updateEmptyState(boolean showEmpty, boolean isNoData) {
        if (showEmpty) {
            emptyView.setVisibility(View.VISIBLE);
            if (isNoData) {
                emptyView.setSucNoData();
            }
            // Tapping the empty view hides it and restarts from page 1.
            emptyView.setOnClickListener(view -> {
                emptyView.setVisibility(View.GONE);
                onRefresh();
            });
        } else {
            emptyView.setVisibility(View.GONE);
            // The click listener is removed while the list is showing.
            emptyView.setOnClickListener(null);
        }
    }
}
