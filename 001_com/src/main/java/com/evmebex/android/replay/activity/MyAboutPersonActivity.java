/*
 * Shows a paged list of users with a count line above it. Data arrives through showAboutPersons or
 * showError after loadAboutPersons(page, timeStamp) is sent to the presenter. Three paths send
 * that request: the first load in onCreate, a pull-down on the swipe layout, and the adapter's
 * load-more, which advances page and reuses the time stamp from the last response. nextPageLoading
 * and refreshPending let a pull made during an outstanding next-page request wait. When that
 * response arrives, it is discarded and the refresh is sent instead. Both response methods start
 * with runPendingRefresh for this reason.
 */
package com.evmebex.android.replay.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.replay.contract.AboutPersonContract;
import com.evmebex.android.replay.adapter.AboutPersonAdapter;
import com.evmebex.android.replay.bean.AboutPersonData;
import com.evmebex.android.replay.bean.AboutUserEntity;
import com.evmebex.android.replay.presenter.AboutPersonPresenterImpl;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;
import com.evmebex.widgets.DrawableHelper;
import com.evmebex.widgets.TitleBarWhite;

import java.util.ArrayList;
import java.util.List;

public class MyAboutPersonActivity extends BaseMvpActivity
        implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, AboutPersonContract.AboutPersonView {

    private TitleBarWhite titleBar;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private TextView personNumText;
    private List<AboutUserEntity> userList;
    private AboutPersonAdapter adapter;
    private int page = 1;//分页页码
    /**
     * When false, showLoading shows no dialog; pulls and next-page loads clear it, and the
     * empty-text retry sets it back.
     */
    private boolean loadingEnabled = true;//是否进行加载动画
    private EvmeBexSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Sent with every request and replaced by the value in each response; it is reset to 0
     * whenever paging restarts at page 1.
     */
    private int timeStamp = 0;
    /** True while a next-page request has been sent and its response has not arrived. */
    private boolean nextPageLoading = false;
    /** A pull-down that waits for the outstanding next-page response before it starts. */
    private boolean refreshPending = false;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ContextCompat.getColor(getContext(), R.color.colorPrimary), ContextCompat.getColor(getContext(), R.color.colorNavigation), true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = findViewById(R.id.fragment_container_TB);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        titleBar.setTitleBarWithLeftImage(getString(R.string.a_2552));

        personNumText = findViewById(R.id.tv_person_num);
        // Shows a count of 0 until the first response supplies the real number.
        personNumText.setText(ResUtil.getString(R.string.a_2553,0));

        recyclerView = findViewById(R.id.recycle);
        emptyText = findViewById(R.id.tv_empty_text);
        userList = new ArrayList<>();
        adapter = new AboutPersonAdapter();
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Stable ids, together with change animations turned off, stop rows from flashing when
        // setNewData rebinds the whole list.
        recyclerView.setHasFixedSize(true);
        adapter.setHasStableIds(true);
        // Assumes the RecyclerView's current animator is a SimpleItemAnimator; the default
        // animator is one.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        adapter.setNewData(userList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled near its end.
        adapter.setOnLoadMoreListener(this, recyclerView);

        ((AboutPersonContract.AboutPersonPresenter) presenter).loadAboutPersons(page, timeStamp);
        // A pull-down restarts from page 1 with time stamp 0 and no dialog, since the layout shows
        // its own spinner. While a next-page request is outstanding it waits for that response.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (nextPageLoading) {
                refreshPending = true;
            } else {
                startRefresh();
            }
        });
    }

    /**
     * Restarts paging from page 1 with time stamp 0 and no dialog.
     */
    private void startRefresh() {
        loadingEnabled = false;
        page = 1;
        timeStamp = 0;
        ((AboutPersonContract.AboutPersonPresenter) presenter).loadAboutPersons(page, timeStamp);
    }

    /**
     * Runs at the start of every response and always clears nextPageLoading. It returns true only
     * when the response just received belongs to a next-page request and a pull was queued during
     * it. In that case the refresh has already been sent, and the caller must drop the stale
     * response. Example: page 2 is requested, the user pulls, and the page 2 response arrives;
     * page becomes 1, the time stamp becomes 0, a refresh is sent, and the page 2 rows are never
     * appended.
     */
    private boolean runPendingRefresh() {
        boolean wasNextPage = nextPageLoading;
        nextPageLoading = false;
        if (wasNextPage && refreshPending) {
            refreshPending = false;
            startRefresh();
            return true;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_person;
    }

    @Override
    public void onInit() {

    }

    @Override
    public void showLoading() {
        if (isAlived()) {
            if (loadingEnabled) {
                showLoadingDialog();
            }
        }
    }

    @Override
    public void dismissLoading() {
        if (isAlived()) {
            dismissLoadingDialog();
        }
    }

    @Override
    public boolean isAlived() {
        return !isFinishing();
    }

    public AboutPersonPresenterImpl newPresenter() {
        return new AboutPersonPresenterImpl();
    }

    @Override
    public void showAboutPersons(AboutPersonData aboutPersonData) {
        // A stale next-page response is dropped once the deferred refresh has been sent.
        if (runPendingRefresh()) return;
        hideRefresh();
        // A null response only stops the spinner; the list and the load-more state are left as
        // they were.
        if (aboutPersonData != null) {
            List<AboutUserEntity> AboutUserEntities = aboutPersonData.getTome_users();
            // Page 1 replaces userList with the response's own list, which may be null; later
            // pages append only a non-null batch.
            if (page == 1) {
                userList = AboutUserEntities;
                personNumText.setText(ResUtil.getString(R.string.a_2553,aboutPersonData.getOrder_num()));
            } else if (AboutUserEntities != null) {
                userList.addAll(AboutUserEntities);
            }
            timeStamp = aboutPersonData.getTime_stamp();
            // The adapter is always given the current list object, so positions in onItemClick
            // match userList.
            adapter.setNewData(userList);
            showEmptyState(userList == null || userList.size() == 0);
            // A null or empty batch ends load-more, so the adapter stops requesting further pages.
            if (AboutUserEntities == null || AboutUserEntities.size() == 0) {
                adapter.loadMoreEnd();
            }
        }
    }

    private void hideRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showError(String error) {
        if (runPendingRefresh()) return;
        hideRefresh();
        showEmptyState(userList == null || userList.size() == 0);
        if (adapter != null) {
            // After an error, load-more is ended. page was already advanced by loadNextPage, so
            // that page is not requested again unless paging restarts.
            adapter.loadMoreEnd();
        }
    }

    private void showEmptyState(boolean isEmpty) {
        if (emptyText != null) {
            // The message depends on connectivity: with a connection it is the no-data text, and
            // without one it is the offline text.
            boolean isNetConnected = DeviceUtils.isNetWorkConnected(getContext());
            emptyText.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            personNumText.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            emptyText.setText(isNetConnected ? ResUtil.getString(getContext(), R.string.a_0823) : ResUtil.getString(getContext(), R.string.a_2373));
            DrawableHelper.setTextDrawable(getContext(), emptyText, R.drawable.icon_data_null, 1);
            // Offline overrides the isEmpty result. The adapter's rows are cleared and the empty
            // text is shown even when userList still holds users, while userList itself is kept.
            if (!isNetConnected) {
                adapter.setNewData(null);
                emptyText.setVisibility(View.VISIBLE);
                personNumText.setVisibility(View.GONE);
                DrawableHelper.setTextDrawable(getContext(), emptyText, R.drawable.icon_network_fail, 1);
            }
            // The listener is reattached on every call. A tap restarts from page 1 with time stamp
            // 0 and shows the dialog.
            emptyText.setOnClickListener(v -> {
                loadingEnabled = true;
                page = 1;
                timeStamp = 0;
                showLoading();
                ((AboutPersonContract.AboutPersonPresenter) presenter).loadAboutPersons(page, timeStamp);
            });
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Posted to the swipe layout's queue, so it runs after the adapter's current callback has
        // returned.
        swipeRefreshLayout.post(() -> {
            if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                hideRefresh();
                if (adapter != null) {
                    // Offline, page is not advanced, and load-more is marked as failed instead of
                    // sent.
                    adapter.loadMoreFail();
                }

            } else {
                loadNextPage();
            }
        });
    }

    private void loadNextPage() {
        // page is advanced before the request, so page always names the page most recently asked
        // for.
        page++;
        loadingEnabled = false;
        if (presenter != null) {
            // Set only when a request is actually sent, so runPendingRefresh cannot treat a
            // refresh response as a next-page response.
            nextPageLoading = true;
            ((AboutPersonContract.AboutPersonPresenter) presenter).loadAboutPersons(page, timeStamp);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes userList directly, because the adapter has no header rows; the final
        // argument false is passed through to LoginHelper.openUserDetail.
        if (userList != null && userList.size() > 0) {
            LoginHelper.openUserDetail(this, userList.get(position).getUser_id(), false);
        }
    }
}
