/*
 * Shows one label's game ranking as a lazily loaded page inside the game-library pager, with
 * labelName and labelTag taken from the arguments. While a request runs, a ShimmerRecyclerView
 * shows placeholder rows; reloadData posts a page-1 request to the RankingPresenter, which answers
 * through onFirstPageLoaded, onNextPageLoaded or onLoadFailed. The loading flag, together with
 * currentPage and nextPage, keeps only one request in flight and tells each callback whether it is
 * handling the first page. Pull-to-refresh stays off until a first load finishes. When
 * GameLibraryLabelFragment has a live instance, the list borrows its RecycledViewPool, and time
 * spent visible is logged when the page is hidden.
 */
package com.evmebex.android.gamearea.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.gamearea.adapter.GameLibraryContentAdapter;
import com.evmebex.android.gamearea.contract.RankingContract;
import com.evmebex.android.gamearea.entity.LibraryEntity;
import com.evmebex.android.gamearea.presenter.RankingPresenter;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.mvpbase.BaseLazyMvpFragment;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;
import com.evmebex.shimmer.ShimmerRecyclerView;

import java.util.List;

public class GameLibraryRankingFragment extends BaseLazyMvpFragment implements RankingContract.View {
    public static final String TAG = GameLibraryRankingFragment.class.getSimpleName();
    private EvmeBexSwipeRefreshLayout refreshLayout;
    private ShimmerRecyclerView shimmerRecyclerView;
    private GameEmptyView emptyView;
    private WrapContentLinearLayoutManager layoutManager;
    private GameLibraryContentAdapter adapter;
    private String labelName;
    private String labelTag;
    /**
     * Set by loadPage and cleared by onNextPageLoaded, onPageEmpty and onLoadFailed; while true,
     * loadPage ignores new requests.
     */
    private boolean loading = false;
    private int nextPage = 1;
    /**
     * Page of the request in flight; callbacks treat 1 or less as the first page, and it is reset
     * to 0 after a successful page.
     */
    private int currentPage = 1;
    /**
     * Stays 0 until the page is first shown, so no leave event is logged before that.
     */
    private long pageStartTime;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public static GameLibraryRankingFragment newInstance(String labelName, String labelTag) {
        GameLibraryRankingFragment fragment = new GameLibraryRankingFragment();
        Bundle args = new Bundle();
        args.putString("labelName", labelName);
        args.putString("labelTag", labelTag);
        fragment.setArguments(args);
        return fragment;
    }

    public RankingContract.Presenter newPresenter() {
        return new RankingPresenter();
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
        return isAdded();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            labelName = args.getString("labelName");
            labelTag = args.getString("labelTag");
        }
    }

    @Override
    @Nullable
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
    }

    private void initViews(View view) {
        emptyView = (GameEmptyView) view.findViewById(R.id.lablecontent_emptylayout);
        refreshLayout = (EvmeBexSwipeRefreshLayout) view.findViewById(R.id.lablecontent_refresh);
        shimmerRecyclerView = (ShimmerRecyclerView) view.findViewById(R.id.lablecontent_recyclerview);
        // Placeholder while loading: two rows of shimmer_item_rankings in a vertical list, with a
        // 1500 ms sweep and a mask half the row width.
        shimmerRecyclerView.setDemoChildCount(2);
        shimmerRecyclerView.setDemoLayoutReference(R.layout.shimmer_item_rankings);
        shimmerRecyclerView.setDemoLayoutManager(ShimmerRecyclerView.LayoutMangerType.LINEAR_VERTICAL);
        shimmerRecyclerView.setDemoShimmerDuration(1500);
        shimmerRecyclerView.setDemoShimmerMaskWidth(0.5f);
        // If the label fragment's view is gone, getInstance() returns null and the list keeps its
        // own pool.
        GameLibraryLabelFragment gameLibraryLabelFragment = GameLibraryLabelFragment.getInstance();
        if (gameLibraryLabelFragment != null) {
            shimmerRecyclerView.setRecycledViewPool(gameLibraryLabelFragment.getRecycledViewPool());
        }
        layoutManager = new WrapContentLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Views go back to the pool when the RecyclerView detaches, so sibling pages sharing the
        // pool can reuse them.
        layoutManager.setRecycleChildrenOnDetach(true);
        ((SimpleItemAnimator) shimmerRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        shimmerRecyclerView.setLayoutManager(layoutManager);
        shimmerRecyclerView.setHasFixedSize(true);
        adapter = new GameLibraryContentAdapter(getActivity(), labelTag);
        shimmerRecyclerView.setAdapter(adapter);
        // Disabled until finishRefresh runs after the first page or a failure, so the user cannot
        // pull during the initial shimmer.
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setRefreshing(true);
                // Refresh always restarts from page 1; if a request is already running, loadPage
                // drops this one.
                loadPage(1);
            }
        });
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error view retries from page 1 with the shimmer shown again.
                emptyView.setVisibility(View.GONE);
                shimmerRecyclerView.showShimmerAdapter();
                nextPage = 1;
                loadPage(nextPage);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page comes back into view after data loaded without an error view, the list is
        // redrawn, and an empty adapter triggers a full reload.
        if (isVisibleToUser
                && isPrepared
                && isDataLoaded
                && adapter != null
                && emptyView.getVisibility() == View.GONE) {
            adapter.notifyDataSetChanged();
            if (adapter.getTatolCount() <= 0) {
                reloadData();
            }
        }
        if (isVisibleToUser) {
            pageStartTime = System.currentTimeMillis();
        } else if (pageStartTime > 0) {
            new EventTracker().setEvent("LeavePage").put("pagetype", "游戏库-排行")
                    .put("articleDuration", Long.valueOf((System.currentTimeMillis() - pageStartTime) / 1000)).track();
        }
    }

    @Override
    public void reloadData() {
        super.reloadData();
        emptyView.setVisibility(View.GONE);
        shimmerRecyclerView.showShimmerAdapter();
        // Posted so the request starts on a later pass of the main loop, after the shimmer adapter
        // is in place; setLabel comes before loadPage so the presenter holds the current label.
        shimmerRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (presenter != null) {
                    ((RankingContract.Presenter) presenter).setLabel(labelName, labelTag);
                    nextPage = 1;
                    loadPage(nextPage);
                }
            }
        });
    }

    @Override
    public void onFirstPageLoaded(List<LibraryEntity> list) {
        // An empty or null list is ignored here, so the shimmer and loading state stay as they
        // were.
        if (list != null && !list.isEmpty()) {
            adapter.clear();
            adapter.notifyDataSetChanged(list);
            emptyView.setVisibility(View.GONE);
            shimmerRecyclerView.hideShimmerAdapter();
            finishRefresh();
        }
    }

    /**
     * Records the requested page in currentPage before calling the presenter, so the callbacks
     * know which page returned.
     */
    private void loadPage(int page) {
        if (!loading && presenter != null) {
            loading = true;
            currentPage = page;
            ((RankingContract.Presenter) presenter).loadRanking(labelName, labelTag, page);
        }
    }

    @Override
    public void onNextPageLoaded(List<LibraryEntity> data) {
        if (data == null || data.isEmpty()) {
            onPageEmpty();
        } else {
            // Trace: a page-1 request sets currentPage to 1; on data the list is replaced, refresh
            // is enabled, then currentPage becomes 2, nextPage 2, and currentPage 0. Any other
            // page only stops the spinner here.
            if (currentPage == 1) {
                adapter.clear();
                adapter.notifyDataSetChanged(data);
                emptyView.setVisibility(View.GONE);
                shimmerRecyclerView.hideShimmerAdapter();
                finishRefresh();
            } else {
                setRefreshing(false);
            }
            currentPage++;
            nextPage = currentPage;
            currentPage = 0;
            loading = false;
        }
    }

    private void onPageEmpty() {
        // A first-page empty result ends the shimmer and enables refresh; a later one only stops
        // the spinner.
        if (currentPage <= 1) {
            shimmerRecyclerView.hideShimmerAdapter();
            finishRefresh();
        } else {
            setRefreshing(false);
        }
        // The no-data state from setSucNoData appears only when the adapter holds no rows at all.
        if (adapter.getTatolCount() == 0) {
            emptyView.setSucNoData();
        }
        loading = false;
    }

    @Override
    public void onLoadFailed() {
        if (currentPage <= 1) {
            shimmerRecyclerView.hideShimmerAdapter();
            finishRefresh();
        } else {
            setRefreshing(false);
        }
        if (adapter.getTatolCount() == 0) {
            // The error view, whose tap retries, is shown only when nothing is listed; existing
            // rows stay on screen after a failed load.
            emptyView.setVisibility(View.VISIBLE);
        }
        loading = false;
    }

    private void finishRefresh() {
        // Enabling here is what first turns on pull-to-refresh after the initial load.
        refreshLayout.setEnabled(true);
        setRefreshing(false);
    }

    private void setRefreshing(boolean isRefreshing) {
        refreshLayout.setRefreshing(isRefreshing);
    }
}
