/*
 * Shows a paged list of the users who liked one yard feed item, whose id comes from the
 * "yard_feed_id" intent extra. onCreate binds the views, checks the id, and setupViews wires the
 * title bar, the refresh and load-more listeners and the adapter, then calls autoRefresh on the
 * refresh layout. Each load goes through loadData to presenter.loadLikes(id, page). The presenter
 * answers through showLikes or onLoadFailed, which update the list, the fail layout and the
 * refresh indicators. The page, loading and hasMore fields carry paging state between these calls.
 */
package com.evmebex.android.reyard.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.reyard.contract.YardLikesContract;
import com.evmebex.android.reyard.adapter.YardLikesListAdapter;
import com.evmebex.android.reyard.presenter.YardLikesPresenter;
import com.evmebex.refresh.lib.listener.OnLoadMoreListener;
import com.evmebex.refresh.lib.listener.OnRefreshListener;
import com.evmebex.refresh.lib.api.RefreshEvent;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.widgets.TitleBarWhite;

import java.util.List;

/**
 * Acts as its own LikesView, so the presenter's results come back through showLikes and
 * onLoadFailed on this instance.
 */
public class YardLikesListActivity extends YardBaseActivity<YardLikesContract.LikesView, YardLikesContract.LikesPresenter> implements YardLikesContract.LikesView {


    /**
     * Bound by ButterKnife.bind in onCreate and set back to null by unbinder.unbind in onDestroy.
     */
    @BindView(R.id.yard_all_TB)
    TitleBarWhite mTitleBar;
    @BindView(R.id.list_likes)
    ListView listLikes;
    @BindView(R.id.refresh_content)
    EvmeBexRefreshLayout ptrl;
    @BindView(R.id.loading_fail_info1)
    TextView txtFailInfo1;
    @BindView(R.id.loading_fail_info2)
    TextView txtFailInfo2;
    @BindView(R.id.loading_fail_layout)
    RelativeLayout layoutFail;

    private ImageView backIcon;
    private TextView titleText;

    Unbinder unbinder;

    /**
     * Read once in onCreate; every request passes it unchanged to the presenter.
     */
    private String yardFeedId;
    private YardLikesListAdapter adapter;

    /**
     * Next page to request, starting at 1. While it is 1, a non-empty result replaces the list and
     * an empty one shows the fail layout. It only advances after a non-empty result, so it is one
     * past the last page received.
     */
    private int page = 1;
    /**
     * Set in loadData and cleared only in showLikes or onLoadFailed, so while a request is pending
     * every other loadData call returns without doing anything.
     */
    private boolean loading = false;
    /**
     * Turns false when a page after the first comes back empty, and stops further load-more
     * requests until a refresh sets it back to true.
     */
    private boolean hasMore = true;

    @Override
    public YardLikesContract.LikesPresenter createPresenter() {
        // Delegates to buildPresenter, which makes a new YardLikesPresenter on each call.
        return buildPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yard_likes_list;
    }

    @Override
    public void initView() {
    }

    public YardLikesContract.LikesPresenter buildPresenter() {
        return new YardLikesPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setTitleBar and the id check, because mTitleBar and the other bound
        // fields stay null until now and onDestroy always calls unbinder.unbind.
        unbinder = ButterKnife.bind(this);
        super.setTitleBar(mTitleBar);
        yardFeedId = getIntent().getStringExtra("yard_feed_id");

        // A missing or empty id shows a toast and finishes. setupViews is skipped, so no
        // listeners, adapter or request are ever set up.
        if (StringUtils.isEmpty(yardFeedId)) {
            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getResources().getString(R.string.a_0731));
            finish();
        } else {
            setupViews();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public boolean isAlived() {
        // Turns false once finish has been called, including the early finish in onCreate.
        return !YardLikesListActivity.this.isFinishing();
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void setupViews() {
        // Clears the title bar texts, then makes only the back icon and the title visible.
        setTitleBarTexts("", "", null, null);
        backIcon = (ImageView) mTitleBar.findViewById(R.id.title_bar_title_left_IV);
        backIcon.setVisibility(View.VISIBLE);

        titleText = (TextView) mTitleBar.findViewById(R.id.title_bar_title_TV);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.a_0733);

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the title reloads from page 1, like a pull-to-refresh but without calling
        // resetNoMoreData.
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(true);
            }
        });

        layoutFail.setVisibility(View.GONE);
        // A pull refresh resets the layout's no-more-data state; loadData(true) then resets page
        // and hasMore.
        ptrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshEvent event) {
                ptrl.resetNoMoreData();
                loadData(true);
            }
        });
        ptrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshEvent event) {
                // When the last page is already reached, no request is sent: both indicators stop
                // and a toast is shown.
                if (hasMore) {
                    loadData(false);
                } else {
                    ptrl.finishRefresh();
                    ptrl.finishLoadMore();
                    ToastUtil.showToast(YardLikesListActivity.this, getResources().getString(R.string.a_0646));
                }
            }
        });

        adapter = new YardLikesListAdapter(YardLikesListActivity.this);
        listLikes.setAdapter(adapter);
        // Called last, so the listeners and adapter already exist when the refresh starts.
        ptrl.autoRefresh();
    }

    private void showFailLayout() {
        layoutFail.setVisibility(View.VISIBLE);
        txtFailInfo1.setText(getResources().getString(R.string.a_0738));
        txtFailInfo2.setText(getResources().getString(R.string.a_0739));
    }

    private void hideFailLayout() {
        layoutFail.setVisibility(View.GONE);
    }

    private void loadData(boolean isRefresh) {
        // The network check comes before the loading flag is set, so an offline attempt leaves
        // nothing pending and only stops the indicators.
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(YardLikesListActivity.this, getResources().getString(R.string.a_0210));
            ptrl.finishRefresh();
            ptrl.finishLoadMore();
            return;
        }
        // Only one request at a time
        if (loading) return;
        loading = true;
        // A refresh restarts at page 1 with hasMore true; a load-more sends the current page
        // unchanged.
        if (isRefresh){
            page = 1;
            hasMore = true;
        }
        // The answer arrives later through showLikes or onLoadFailed, which clear loading.
        presenter.loadLikes(yardFeedId, page);
    }


    @Override
    public void showLikes(List<UserInfoBean> list) {
        loading = false;
        // An empty first page shows the fail layout and leaves the adapter's old items in place.
        // An empty later page marks the end of the list. In both cases page is not advanced.
        if (list == null || list.isEmpty()) {
            if (page == 1) {
                showFailLayout();
            }else {
                hasMore = false;
                ToastUtil.showToast(YardLikesListActivity.this, getResources().getString(R.string.a_0646));
            }
        }else {
            hideFailLayout();
            // Example: a refresh sets page to 1; a result of 20 users replaces the adapter
            // contents, scrolls to the top and moves page to 2; the next load-more then requests
            // page 2 and appends.
            if (page == 1) {
                adapter.clearUsers();
                adapter.setUsers(list);
                listLikes.setSelection(0);
            }else {
                adapter.addUsers(list);
            }
            page++;
        }
        // Both indicators are stopped on every result, because the request may have come from
        // either a refresh or a load-more.
        ptrl.finishRefresh();
        ptrl.finishLoadMore();
    }

    @Override
    public void onLoadFailed() {
        // page is left as it was, so the next load-more asks for the same page again; the fail
        // layout is only shown while nothing has loaded yet.
        loading = false;
        if (page == 1) {
            showFailLayout();
        }
        ptrl.finishRefresh();
        ptrl.finishLoadMore();
    }
}
