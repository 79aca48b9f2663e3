/*
 * Shows a paged list of joined items for the signed-in user, backed by MyJoinPresenter. initView
 * builds the list and asks for the join info and page 1, and the presenter answers through
 * setJoinList and the stop and failure callbacks. pageNo is raised on each load-more, rolled back
 * on failure and reset on refresh. There is no guard against overlapping requests. joinList stays
 * null until the first list arrives, and onNetworkError uses that null to decide between a retry
 * prompt and a toast.
 */
package com.evmebex.android.me.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.me.adapter.MyJoinAdapter;
import com.evmebex.android.me.bean.MyJoinBean;
import com.evmebex.android.me.contract.MyJoinContract;
import com.evmebex.android.me.presenter.MyJoinPresenter;
import com.evmebex.android.me.view.MyRecyclerView;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.refresh.lib.listener.OnLoadMoreListener;
import com.evmebex.refresh.lib.listener.OnRefreshListener;
import com.evmebex.refresh.lib.api.RefreshEvent;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.widgets.TitleBarWhite;

import java.util.ArrayList;

public class MyJoinActivity extends BaseMvpActivity
    implements MyJoinContract.View, OnLoadMoreListener, OnRefreshListener{
    private TitleBarWhite titleBar;//标题栏

    private MyRecyclerView recyclerView;

    private MyJoinAdapter adapter;
    /**
     * Null until setJoinList first runs; after that it holds the most recently delivered list,
     * even if that list is empty.
     */
    private ArrayList<MyJoinBean> joinList;

    private EvmeBexRefreshLayout refreshLayout;
    private View emptyView;
    private TextView emptyText;

    /**
     * Page most recently requested. It starts at 1 and never drops below 1 on rollback.
     */
    private int pageNo = 1;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public boolean isAlived() {
        return !isFinishing();
    }

    @Override
    public Context getContext() {
        return MyJoinActivity.this;
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(),
                R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    @Override
    public void initView() {
        emptyView = findViewById(R.id.id_empty_view);
        emptyText = findViewById(R.id.empty_text);
        // Default empty-state text; onNetworkError replaces it with an error icon and retry text.
        emptyText.setText(getString(R.string.a_1436));
        titleBar = findViewById(R.id.fragment_container_TB);
        recyclerView = findViewById(R.id.me_join_recycler_view);
        refreshLayout = findViewById(R.id.refresh_content);

        titleBar.setHeaderTitle(getString(R.string.a_1417));
        titleBar.setLeftImageVisiable(true);
        titleBar.setUpLeftImage(new TitleBarWhite.OnLeftImageClickListener() {
            @Override
            public boolean onLeftImageClick() {
                finish();
                return false;
            }
        });

        // joinList is still null here, so items reach the adapter only through setData in
        // setJoinList.
        adapter = new MyJoinAdapter(this, joinList, false);

        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setEmptyView(emptyView);
        recyclerView.setxRefreshLayout(refreshLayout);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        ((MyJoinContract.Presenter) presenter).loadJoinInfo();
        ((MyJoinContract.Presenter) presenter).loadJoinList(pageNo);
    }

    public MyJoinContract.Presenter newPresenter() {
        return new MyJoinPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_join;
    }


    /**
     * The list goes straight to the adapter; this activity keeps only a reference to the latest list.
     */
    @Override
    public void setJoinList(ArrayList<MyJoinBean> list) {
        // Keeping the reference changes error handling: once any list has arrived, even an empty
        // one, a later network error shows a toast instead of the retry prompt.
        joinList = list;
        adapter.setData(list);
    }

    @Override
    public void showLoadError() {

    }

    /**
     * Ends both indicators, while stopLoading below ends only the refresh indicator.
     */
    @Override
    public void stopRefreshing() {
        if (recyclerView != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void stopLoading() {
        if (recyclerView != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Only disables load-more and does not end a load-more indicator that is running; refresh
     * turns load-more back on.
     */
    @Override
    public void onNoMoreData() {
        if (recyclerView != null) {
            refreshLayout.setEnableLoadMore(false);
        }
    }
    public void enableLoadMore() {
        if (recyclerView != null) {
            refreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    public void onNetworkError() {
        // The test is for null, not emptiness. A failure on page 1 before any list has arrived
        // gives the retry prompt, and one after an empty list has arrived gives a toast.
        if (pageNo == 1 && joinList == null) {
            Drawable errorIcon = ContextCompat.getDrawable(this, R.drawable.icon_network_fail);
            errorIcon.setBounds(0, 0, errorIcon.getMinimumWidth(), errorIcon.getMinimumHeight());
            emptyText.setCompoundDrawables(null, errorIcon, null, null);
            emptyText.setText(getString(R.string.a_0245));
            emptyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout itself is passed as the refresh event, so the resetNoMoreData
                    // call in onRefresh acts on refreshLayout.
                    onRefresh(refreshLayout);
                }
            });
        } else {
            ToastUtil.showToast(this, getString(R.string.a_1439));
            // Rolls back the failed page; for example, a failure on page 4 leaves pageNo at 3, and
            // the next load-more requests 4 again.
            if (pageNo > 1) {
                pageNo -= 1;
            }
        }
    }

    @Override
    public void onLoadPageFailed() {
        // Silent rollback, the same as in the toast branch above.
        if (pageNo > 1) {
            pageNo -= 1;
        }
    }

    @Override
    public void onRefresh(com.evmebex.refresh.lib.api.RefreshEvent refresh) {
        // Back to the first page. resetNoMoreData and enableLoadMore undo any earlier
        // onNoMoreData, so paging can continue after the reload.
        pageNo = 1;
        ((MyJoinContract.Presenter) presenter).loadJoinList(pageNo);
        refresh.resetNoMoreData();
        enableLoadMore();
    }

    @Override
    public void onLoadMore(com.evmebex.refresh.lib.api.RefreshEvent loadMore) {
        // Each trigger raises pageNo before requesting. With no in-flight guard, two quick
        // triggers from page 1 ask for pages 2 and 3.
        pageNo += 1;
        ((MyJoinContract.Presenter) presenter).loadJoinList(pageNo);
    }
}
