/*
 * Shows a label's upcoming-release games: a header view with videos and a "most hope" section,
 * followed by a paged game list. Paging is 1-based, and page always holds the next page to
 * request. onLazyLoad asks for cached data and then page 1. onDataLoaded and onLoadFailed then use
 * page == 1 to tell a first-page response from a load-more response. The first-page path installs
 * the load-more listener, and retries from refresh or the empty view reset page to 1. Scrolling
 * and visibility pause or resume the header video, and hiding the fragment sends a LeavePage event
 * with the time spent visible.
 */
package com.evmebex.android.gamearea.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.adapter.GameLibrarySaleAdapter;
import com.evmebex.android.gamearea.contract.GameLibrarySaleContract;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.gamearea.presenter.GameLibrarySalePresenter;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.android.gamearea.view.LibrarySaleHeaderView;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.mvpbase.BaseLazyMvpFragment;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;
import com.evmebex.shimmer.ShimmerRecyclerView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.List;

/**
 * 游戏库-Label-即将发售（列表）
 */
public class GameLibrarySaleFragment extends BaseLazyMvpFragment
        implements GameLibrarySaleContract.View {
    public static final String TAG = GameLibrarySaleFragment.class.getSimpleName();

    private EvmeBexSwipeRefreshLayout refreshLayout;
    private ShimmerRecyclerView recyclerView;
    private GameEmptyView emptyView;
    private LibrarySaleHeaderView headerView;
    private GameLibrarySaleAdapter adapter;

    private String labelName;
    private String labelTag;

    /**
     * Next page to request; 1 means the next response replaces the list instead of appending to
     * it.
     */
    private int page;
    /**
     * Millis when the fragment last became visible; 0 means it has never been visible, so no event
     * is sent.
     */
    private long visibleStartTime;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public static GameLibrarySaleFragment newInstance(String labelName, String labelTag) {
        GameLibrarySaleFragment fragment = new GameLibrarySaleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("labelName", labelName);
        bundle.putString("labelTag", labelTag);
        fragment.setArguments(bundle);
        return fragment;
    }

    public GameLibrarySaleContract.Presenter newPresenter() {
        return new GameLibrarySalePresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public boolean isAlived() {
        return this.isAdded();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            labelName = bundle.getString("labelName");
            labelTag = bundle.getString("labelTag");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gamelabel_content, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The header holds its own video and resources, so it is released together with the view.
        if (headerView != null) {
            headerView.destroy();
        }
    }

    private void initViews(View view) {
        emptyView = (GameEmptyView) view.findViewById(R.id.lablecontent_emptylayout);
        // Hidden at start; updateEmptyView shows it only after a response.
        emptyView.setVisibility(View.GONE);

        refreshLayout = (EvmeBexSwipeRefreshLayout) view.findViewById(R.id.lablecontent_refresh);

        recyclerView = (ShimmerRecyclerView) view.findViewById(R.id.lablecontent_recyclerview);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GameLibrarySaleAdapter();
        adapter.bindToRecyclerView(recyclerView);
        // Placeholders appear only when there is nothing to keep on screen; page 1 makes the
        // response replace the list.
        refreshLayout.setOnRefreshListener(() -> {
            if (adapter != null && adapter.getData().isEmpty()) {
                recyclerView.showShimmerAdapter();
            }
            page = 1;
            ((GameLibrarySaleContract.Presenter) presenter).loadData(page);
        });

        // Added as the adapter header, so it sits at position 0, which the scroll listener relies
        // on.
        headerView = new LibrarySaleHeaderView(getActivity());
        adapter.addHeaderView(headerView);

        recyclerView.setDemoChildCount(1);
        recyclerView.setDemoLayoutReference(R.layout.shimmer_item_willsold);
        recyclerView.setDemoLayoutManager(ShimmerRecyclerView.LayoutMangerType.LINEAR_VERTICAL);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Position 0 is the header view. Scrolling down past it calls GSYVideoManager.onPause(); scrolling
                // back up until it is fully visible restarts the header video.
                if (dy > 0) {
                    if (layoutManager.findFirstVisibleItemPosition() > 0) {
                        GSYVideoManager.onPause();
                    }
                } else if (dy < 0) {
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0 && headerView != null) {
                        headerView.playCurrentVideo();
                    }
                }
            }
        });
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        recyclerView.showShimmerAdapter();
        page = 1;
        ((GameLibrarySaleContract.Presenter) presenter).loadCache();
        ((GameLibrarySaleContract.Presenter) presenter).loadData(page);
    }

    @Override
    public void onDataLoaded(List<MixedFlowEntity> mixedFlowList, List<GameEntity> saleList) {
        // page == 1 marks a first-page response, from the lazy load, a refresh or a retry.
        if (page == 1) {
            recyclerView.hideShimmerAdapter();
            refreshLayout.setRefreshing(false);

            // With no videos and no games, the header video and the list are cleared, load-more is
            // ended, and the success-no-data empty view is shown.
            if (mixedFlowList.isEmpty() && saleList.isEmpty()) {
                headerView.setVideo(null);
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                adapter.loadMoreEnd();
                updateEmptyView(true, true);
            } else {
                updateEmptyView(false, false);
                // After page 1 succeeds, page becomes 2 for the next load-more.
                page += 1;
                headerView.setVideo(mixedFlowList);
                // The "most hope" section is hidden when there are no games to list under it.
                if (saleList.isEmpty()) {
                    headerView.setMostHopeVisibility(View.GONE);
                } else {
                    headerView.setMostHopeVisibility(View.VISIBLE);
                }
                adapter.setNewData(saleList);
                adapter.loadMoreComplete();
            }
            // The lambda reads page when it fires, so after page 2 succeeds (page is then 3) the
            // next load-more asks for page 3.
            adapter.setOnLoadMoreListener(() -> ((GameLibrarySaleContract.Presenter) presenter).loadData(page), recyclerView);
        } else {
            // A non-empty later page is appended and advances page; an empty or null one ends
            // load-more.
            if (saleList != null && !saleList.isEmpty()) {
                page += 1;
                adapter.addData(saleList);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onLoadFailed() {
        // On a first-page failure, an empty list shows the error empty view without the
        // success-no-data state.
        if (page == 1) {
            recyclerView.hideShimmerAdapter();
            refreshLayout.setRefreshing(false);
            if (adapter.getData().isEmpty()) {
                updateEmptyView(true, false);
            } else {
                // When cached items are on screen, the failure still moves page to 2 and installs
                // load-more, so scrolling requests the next page.
                page += 1;
                adapter.setOnLoadMoreListener(() -> ((GameLibrarySaleContract.Presenter) presenter).loadData(page), recyclerView);
            }
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onCacheLoaded(List<MixedFlowEntity> mixedFlowList, List<GameEntity> saleList) {
        // Cached data is shown only if it has something; page is untouched, so the page-1 network
        // response still replaces it.
        if (!mixedFlowList.isEmpty() || !saleList.isEmpty()) {
            recyclerView.hideShimmerAdapter();
            refreshLayout.setRefreshing(false);
            updateEmptyView(false, false);
            headerView.setVideo(mixedFlowList);
            adapter.setNewData(saleList);
            adapter.loadMoreComplete();
        }
    }

    /**
     * Called as (true, true) for a successful empty result, (true, false) for a failure and
     * (false, false) to hide the view and drop its click handler.
     */
    private void updateEmptyView(boolean isShow, boolean isSucNoData) {
        if (isShow) {
            emptyView.setVisibility(View.VISIBLE);
            if (isSucNoData) {
                emptyView.setSucNoData();
            }
            // Tapping the empty view retries page 1 and shows the refresh spinner while the
            // request runs.
            emptyView.setOnClickListener(view -> {
                emptyView.setVisibility(View.GONE);
                if (adapter != null && adapter.getItemCount() > 0) {
                    recyclerView.showShimmerAdapter();
                }
                page = 1;
                ((GameLibrarySaleContract.Presenter) presenter).loadData(page);
                refreshLayout.setRefreshing(true);
            });
        } else {
            emptyView.setVisibility(View.GONE);
            emptyView.setOnClickListener(null);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only hiding is handled here; the header video restarts through the scroll listener.
        if (!isVisibleToUser) {
            GSYVideoManager.onPause();
        }

        if (isVisibleToUser) {
            visibleStartTime = System.currentTimeMillis();
        } else if (visibleStartTime > 0) {
            new com.evmebex.analytics.EventTracker()
                    .event("LeavePage")
                    .put("pagetype", "游戏库-即将发售")
                    .put("articleDuration", (System.currentTimeMillis() - visibleStartTime) / 1000)
                    .track();
        }
    }
}
