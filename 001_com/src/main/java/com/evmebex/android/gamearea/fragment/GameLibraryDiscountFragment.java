/*
 * Lists grouped game discounts under a pull-to-refresh layout. Lazy loading shows a shimmer
 * placeholder and asks the presenter for the cached list and then a fresh one. Results return
 * through showDiscounts, refreshDiscounts or onLoadFailed, and each stops the shimmer and spinner
 * in its own way. A group's "more" button opens the full discount list for that group. On each
 * hide after a show, the time the page was visible is sent to the event tracker.
 */
package com.evmebex.android.gamearea.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.bind.GameNavigator;
import com.evmebex.android.gamearea.adapter.GameLibraryDiscountAdapter;
import com.evmebex.android.gamearea.contract.DiscountContract;
import com.evmebex.android.gamearea.entity.DiscountBean;
import com.evmebex.android.gamearea.presenter.DiscountPresenterImpl;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.mvpbase.BaseLazyMvpFragment;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;
import com.evmebex.shimmer.ShimmerRecyclerView;

import java.util.List;

public class GameLibraryDiscountFragment extends BaseLazyMvpFragment implements DiscountContract.DiscountView {

    public static final String TAG = GameLibraryDiscountFragment.class.getSimpleName();

    private String labelName;
    private String labelTag;

    private ShimmerRecyclerView recyclerView;

    private EvmeBexSwipeRefreshLayout refreshLayout;
    private GameEmptyView emptyView;
    private GameLibraryDiscountAdapter adapter;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public DiscountContract.DiscountPresenter newPresenter() {
        return new DiscountPresenterImpl();
    }

    /**
     * The keys written here must match those read in onCreate.
     */
    public static GameLibraryDiscountFragment newInstance(String labelName, String labelTag) {
        GameLibraryDiscountFragment fragment = new GameLibraryDiscountFragment();
        Bundle bundle = new Bundle();
        bundle.putString("labelName", labelName);
        bundle.putString("labelTag", labelTag);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public boolean isAlived() {
        return isAdded();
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
        emptyView = view.findViewById(R.id.lablecontent_emptylayout);
        // Kept hidden until a load reports no data or fails with nothing shown.
        emptyView.setVisibility(View.GONE);
        refreshLayout = view.findViewById(R.id.lablecontent_refresh);

        recyclerView = view.findViewById(R.id.lablecontent_recyclerview);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new GameLibraryDiscountAdapter();
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh requests only fresh discounts, not the cached copy.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((DiscountContract.DiscountPresenter) GameLibraryDiscountFragment.this.presenter).loadDiscounts();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Opens the full list using the group title's id and name; a null item or
                    // title is ignored.
                    case R.id.more: //查看更多
                        DiscountBean item = (DiscountBean) adapter.getItem(position);
                        if (item != null && item.getTitle() != null) {
                            GameNavigator.openDiscountList(
                                    GameLibraryDiscountFragment.this.getActivity(),
                                    item.getTitle().getId(),
                                    item.getTitle().getName()
                            );
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Placeholder made of 5 rows of the discount shimmer layout, shown from onLazyLoad until a
        // result or a failure arrives.
        recyclerView.setDemoChildCount(5);
        recyclerView.setDemoLayoutReference(R.layout.shimmer_item_discount);
        recyclerView.setDemoLayoutManager(ShimmerRecyclerView.LayoutMangerType.LINEAR_VERTICAL);
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // Both the cached and the fresh request go out, and either one can fill the list.
        recyclerView.showShimmerAdapter();
        ((DiscountContract.DiscountPresenter) presenter).loadCachedDiscounts();
        ((DiscountContract.DiscountPresenter) presenter).loadDiscounts();
    }

    @Override
    public void showDiscounts(List<DiscountBean> data) {
        recyclerView.hideShimmerAdapter();
        refreshLayout.setRefreshing(false);
        // An empty result shows the no-data state only if nothing is listed yet, so rows already
        // shown, for example from the cache, stay visible.
        if (data == null || data.isEmpty()) {
            if (adapter.getData().isEmpty()) {
                setEmptyState(true, true);
            }
        } else {
            setEmptyState(false, false);
            adapter.setNewData(data);
        }
    }

    @Override
    public void refreshDiscounts(List<DiscountBean> data) {
        // Null or empty data is ignored completely, leaving the shimmer, spinner and current rows
        // as they are.
        if (data != null && !data.isEmpty()) {
            recyclerView.hideShimmerAdapter();
            refreshLayout.setRefreshing(false);
            setEmptyState(false, false);
            adapter.setNewData(data);
        }
    }

    @Override
    public void onLoadFailed() {
        recyclerView.hideShimmerAdapter();
        refreshLayout.setRefreshing(false);
        // A failure keeps existing rows; the plain empty view, without the no-data look, appears
        // only when the list is empty.
        if (adapter.getData().isEmpty()) {
            setEmptyState(true, false);
        }
    }

    /**
     * Same empty-view handling as the overview page: tapping hides the view and reruns onLazyLoad,
     * which shows the shimmer and issues both requests again.
     */
    private void setEmptyState(boolean empty, boolean isEmpty) {
        if (empty) {
            emptyView.setVisibility(View.VISIBLE);
            if (isEmpty) {
                emptyView.setSucNoData();
            }
            emptyView.setOnClickListener(view -> {
                emptyView.setVisibility(View.GONE);
                onLazyLoad();
            });
        } else {
            emptyView.setVisibility(View.GONE);
            emptyView.setOnClickListener(null);
        }
    }


    /**
     * Stays 0 until the page is first shown, so a hide before any show reports nothing.
     */
    private long visibleSince;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Worked case: shown at 10000 ms and hidden at 73500 ms gives (73500 - 10000) / 1000 = 63
        // seconds, because integer division drops the half second.
        if (isVisibleToUser) {
            visibleSince = System.currentTimeMillis();
        } else if (visibleSince > 0) {
            // report how many seconds the page was visible
            new EventTracker().event("LeavePage")
                    .put("pagetype", "游戏库-折扣")
                    .put("articleDuration", (System.currentTimeMillis() - visibleSince) / 1000)
                    .track();
        }
    }

}
