/*
 * Shows one column of discounted games as a paged list; the column's id and name arrive as the
 * intent extras "column_id" and "column_name". onCreate asks the presenter for page 1, and the
 * presenter answers through showDiscountChildList or showLoadError. The page counter decides
 * whether a response replaces the list or is appended to it. Pull-to-refresh and a tap on the
 * empty view both reset the counter to 1, while the adapter's load-more callback requests whatever
 * page the counter holds. When the screen is destroyed, the time spent on it is reported in whole
 * seconds.
 */
package com.evmebex.android.gamearea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.bind.GameNavigator;
import com.evmebex.android.gamearea.adapter.GameLibraryDiscountChildGameAdapter;
import com.evmebex.android.gamearea.contract.DiscountChildContract;
import com.evmebex.android.gamearea.entity.DiscountChildBean;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.gamearea.presenter.DiscountChildPresenter;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;
import com.evmebex.shimmer.ShimmerRecyclerView;
import com.evmebex.widgets.TitleBarWhite;

public class GameLibraryDiscountChildActivity extends BaseMvpActivity
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, DiscountChildContract.View {

    /**
     * Both come from the intent; the name is also sent as the page type in the leave event, and
     * the title is later replaced by the column name from the response.
     */
    private String columnId, columnName;//栏目ID和名称

    private EvmeBexSwipeRefreshLayout refreshLayout;

    private ShimmerRecyclerView recyclerView;

    private GameEmptyView emptyView;

    private GameLibraryDiscountChildGameAdapter adapter;

    /**
     * Next page to request. A value of 1 means the response replaces the list; the counter goes up
     * only after a non-empty response, so after page 1 returns items it is 2 and the next
     * load-more asks for page 2.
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
        // The presenter field is used right after super.onCreate, so it must already be set by
        // then; a null presenter here would throw.
        startTime = System.currentTimeMillis();
        Intent i = getIntent();
        columnId = i.getStringExtra("column_id");
        columnName = i.getStringExtra("column_name");
        page = 1;
        ((DiscountChildContract.Presenter) presenter).loadColumnGames(columnId, columnName, page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Integer division drops the remainder, so a 2500 ms visit is reported as 2.
        new EventTracker().event("LeavePage").put("pagetype", columnName)
                .put("articleDuration", (System.currentTimeMillis() - startTime) / 1000L).report();

    }

    @Override
    public void initView() {
        titleBar = (TitleBarWhite) findViewById(R.id.fragment_container_TB);
        titleBar.setLeftImage(ResUtil.getDrawable(R.drawable.icon_more_game_back));
        titleBar.setLeftOnClickListener(v -> finish());
        refreshLayout = (EvmeBexSwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        recyclerView = (ShimmerRecyclerView) findViewById(R.id.recycle_view);
        emptyView = (GameEmptyView) findViewById(R.id.empty_text);
        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new GameLibraryDiscountChildGameAdapter();
        adapter.setOnItemClickListener(this);
        adapter.bindToRecyclerView(recyclerView);
        refreshLayout.setOnRefreshListener(this);
        // Stops the pull-to-refresh spinner so two loading indicators are not active at once, then
        // requests the page the counter already points to.
        adapter.setOnLoadMoreListener(() -> {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            if (presenter != null) {
                ((DiscountChildContract.Presenter) presenter).loadColumnGames(columnId, columnName, page);
            }
        }, recyclerView);
        // Ten placeholder rows show until the first response or error calls hideShimmerAdapter.
        recyclerView.setDemoChildCount(10);
        recyclerView.setDemoLayoutReference(R.layout.shimmer_item_steam_3);
        recyclerView.setDemoLayoutManager(ShimmerRecyclerView.LayoutMangerType.LINEAR_VERTICAL);
        recyclerView.showShimmerAdapter();
    }

    public DiscountChildPresenter buildPresenter() {
        return new DiscountChildPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_library_discount_child;
    }

    @Override
    public void showDiscountChildList(DiscountChildBean bean) {
        // Page 1 is either the first load or a refresh, so the spinner and placeholders are
        // cleared only in this branch.
        if (page == 1) {
            refreshLayout.setRefreshing(false);
            recyclerView.hideShimmerAdapter();
            if (bean != null && bean.getColumn() != null){
                titleBar.setTitle(bean.getColumn().getColumn_name());
            }
            // An empty first page also clears items left over from before a refresh and shows the
            // no-data state.
            if (bean == null || bean.getList() == null || bean.getList().isEmpty()) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                showEmptyView(true, true);
            } else {
                showEmptyView(false, false);
                // setNewData replaces the list; loadMoreComplete re-arms load-more for the next
                // page.
                adapter.setNewData(bean.getList());
                adapter.loadMoreComplete();
                page++;
            }
        } else {
            // An empty later page ends paging; the counter stays unchanged.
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
    public void showLoadError() {
        // A first-page failure shows the empty view without the no-data state, as a tap-to-retry
        // prompt. A later failure leaves the counter unchanged, so a retry requests the same page.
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
        // Resetting before the request makes the response take the replace branch in
        // showDiscountChildList.
        page = 1;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        if (presenter != null) {
            ((DiscountChildContract.Presenter) presenter).loadColumnGames(columnId, columnName, page);
        }
    }

    /**
     * isShow toggles the view; is_empty selects the no-data look. While visible, a tap hides it
     * and reruns onRefresh, and hiding it removes that tap handler.
     */
    private void showEmptyView(boolean isShow, boolean is_empty) {
        if (isShow) {
            emptyView.setVisibility(View.VISIBLE);
            if (is_empty){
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

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GameEntity item = (GameEntity) adapter.getItem(position);
        // A null item is skipped so no detail page opens.
        if (item != null) {
            GameNavigator.openGameDetail(view.getContext(), item.getGame_id(), "折扣子页面");
        }
    }
}
