/*
 * Shows a paged, pull-to-refresh list of games for one category given through the fragment
 * arguments. refreshData, used for lazy loading, and onRefresh, the swipe gesture, both set page
 * to 1 and call loadMoreGames with the fixed value 2, the category id, name and page; load-more
 * asks for the current page. showList and showLoadMoreError replace or append data, hide the
 * shimmer placeholder and stop the spinner. The time from onCreateView to onDestroyView is tracked
 * as a LeavePage event in whole seconds.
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
import com.evmebex.android.gamearea.adapter.MoreGameAdapter;
import com.evmebex.android.gamearea.contract.MoreGameContract;
import com.evmebex.android.gamearea.entity.MoreGameBean;
import com.evmebex.android.gamearea.presenter.MoreGamePresenter;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.mvpbase.BaseLazyMvpFragment;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;
import com.evmebex.shimmer.ShimmerRecyclerView;

/**
 * <pre>
 *     desc   : 游戏更多内容
 * </pre>
 */
public class MoreGameFragment extends BaseLazyMvpFragment implements
        SwipeRefreshLayout.OnRefreshListener, MoreGameContract.View {
    /**
     * Full class name, returned as the page name.
     */
    private static final String TAG = MoreGameFragment.class.getName();

    private ShimmerRecyclerView recyclerView;

    private MoreGameAdapter adapter;

    private EvmeBexSwipeRefreshLayout swipeRefreshLayout;

    private GameEmptyView emptyView;

    /**
     * Set when the view is inflated and read when it is destroyed to compute the stay time.
     */
    private long startTime;
    private String categoryId;
    private String categoryName;

    /**
     * Next page to request; reset to 1 by each refresh and increased only after a non-empty
     * result.
     */
    private int page;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    public MoreGamePresenter newPresenter() {
        return new MoreGamePresenter();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public static MoreGameFragment newInstance(String categoryId,String categoryName) {
        MoreGameFragment fragment = new MoreGameFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category_id",categoryId);
        bundle.putString("category_name",categoryName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read without a null check, so the fragment has to be created through
        // newInstance.
        Bundle bundle = getArguments();
        categoryId = bundle.getString("category_id");
        categoryName = bundle.getString("category_name");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        startTime = System.currentTimeMillis();
        View view = inflater.inflate(R.layout.fragment_more_game, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Integer division drops the remainder: a stay of 5,900 ms is reported as 5 seconds.
        new EventTracker()
                .event("LeavePage")
                .param("pagetype", categoryName)
                .param("articleDuration", (System.currentTimeMillis() - startTime) / 1000)
                .track();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        recyclerView = view.findViewById(R.id.recycle_view);
        emptyView = view.findViewById(R.id.empty_text);

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(view.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MoreGameAdapter();
        adapter.setSourceType(1);
        adapter.bindToRecyclerView(recyclerView);

        swipeRefreshLayout.setOnRefreshListener(this);

        // Stops the pull-to-refresh spinner first so that it and the load-more footer are not
        // shown at once.
        adapter.setOnLoadMoreListener(() -> {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }

            if (presenter != null) {
                ((MoreGameContract.Presenter) presenter).loadMoreGames(2,categoryId,categoryName, page);
            }
        }, recyclerView);

        // While the first page loads, the list shows 10 placeholder rows built from this layout.
        recyclerView.setDemoChildCount(10);
        recyclerView.setDemoLayoutReference(R.layout.shimmer_item_steam_1);
        recyclerView.setDemoLayoutManager(ShimmerRecyclerView.LayoutMangerType.LINEAR_VERTICAL);
    }

    @Override
    public void reloadData() {
        refreshData();
    }

    @Override
    public void refreshData() {
        super.refreshData();

        // Shows the placeholder and the spinner before the request; showList or showLoadMoreError
        // hides them again for page 1.
        recyclerView.showShimmerAdapter();

        page = 1;
        swipeRefreshLayout.setRefreshing(true);
        ((MoreGameContract.Presenter) presenter).loadMoreGames(2,categoryId,categoryName, page);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    /**
     * Example: the first reply holds 15 games, so they replace the list and page becomes 2; a
     * later empty reply ends load-more and leaves page at 2. An empty first reply clears the list
     * and shows the no-data state.
     */
    @Override
    public void showList(MoreGameBean bean) {
        if (page == 1) { //第一页

            swipeRefreshLayout.setRefreshing(false);
            recyclerView.hideShimmerAdapter();
            if (bean == null || bean.getList() == null || bean.getList().isEmpty()) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                setEmptyState(true, true);
            } else {
                setEmptyState(false, false);

                adapter.setNewData(bean.getList());
                adapter.loadMoreComplete();
                page++;
            }
        } else { //更多

            if (bean == null || bean.getList() == null || bean.getList().isEmpty()) {
                adapter.loadMoreEnd();
            } else {
                adapter.addData(bean.getList());
                adapter.loadMoreComplete();
                page++;
            }
        }
    }

    @Override
    public void showLoadMoreError() {
        // A failed first page ends the refresh UI and shows the empty view without the no-data
        // text; later pages only mark load-more as failed.
        if (page == 1) { //第一页
            swipeRefreshLayout.setRefreshing(false);
            recyclerView.hideShimmerAdapter();
            setEmptyState(true, false);
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);

            if (adapter.getData().isEmpty()) {
                setEmptyState(false,false);
                recyclerView.showShimmerAdapter();
            }

            ((MoreGameContract.Presenter) presenter).loadMoreGames(2,categoryId,categoryName, page);
        }
    }

    /**
     * When shown, a click on the empty view hides it and reruns onRefresh; when hidden, the
     * listener is removed.
     */
    private void setEmptyState(boolean visible, boolean is_normal) {
        if (visible) {

            emptyView.setVisibility(View.VISIBLE);
            if (is_normal) {
                emptyView.setSucNoData();
            }
            emptyView.setOnClickListener(view -> {
                emptyView.setVisibility(View.GONE);
                onRefresh();
            });
        } else {
            emptyView.setVisibility(View.GONE);
            emptyView.setOnClickListener(null);
        }
    }
}
