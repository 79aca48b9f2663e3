/*
 * Shows a paged list of comments for one user id, optionally scoped to a game id read from the
 * intent, with a header view above the list that is filled from the first page. onCreate binds the
 * views, reads the extras, wraps the comment adapter with the header and starts the first load.
 * loadComments sends a page request to the presenter. The results come back through showComments
 * or showLoadError, which stop the refresh indicators, replace or extend the list, advance page
 * and clear isLoading. When the list is empty or the device is offline, the refresh layout is
 * swapped for a clickable empty text that reloads from page 1.
 */
package com.evmebex.android.replay.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.base.HeaderAndFooterWrapper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.replay.contract.MasterCommentContract;
import com.evmebex.android.replay.adapter.MasterCommentAdapter;
import com.evmebex.android.replay.entity.MasterCommentBean;
import com.evmebex.android.replay.presenter.MasterCommentPresenterImpl;
import com.evmebex.android.replay.view.MasterCommentHeadView;
import com.evmebex.base.UserSession;
import com.evmebex.refresh.lib.listener.OnLoadMoreListener;
import com.evmebex.refresh.lib.listener.OnRefreshListener;
import com.evmebex.refresh.lib.api.RefreshEvent;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.widgets.TitleBarWhite;

public class MasterCommentActivity extends BaseMvpActivity implements MasterCommentContract.MasterCommentView{
    @BindView(R.id.fragment_container_TB)
    TitleBarWhite mTitleBar;
    @BindView(R.id.comment_recyclerview)
    RecyclerView commentListView;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.comment_refresh_Layout)
    EvmeBexRefreshLayout commentRefreshLayout;

    private MasterCommentHeadView headView;
    private MasterCommentAdapter adapter;
    private HeaderAndFooterWrapper headerFooterWrapper;
    /**
     * User id whose comments are fetched; readIntentExtras falls back to the session user when the
     * extra is missing or empty.
     */
    private String godId;
    /**
     * Holds the next page to request, not the last one loaded, so a value of 1 means the next
     * success replaces the list instead of appending to it.
     */
    private int page = 1;
    private int gameId;
    /**
     * Once a pull or load-more gesture sets this, showLoading stops opening the dialog, because
     * the refresh layout shows its own indicator.
     */
    private boolean isRefreshing;
    /**
     * Blocks a second fetch until showComments or showLoadError clears it.
     */
    private boolean isLoading;
    /**
     * Kept so onDestroy can release the bound views and the empty-text click listener.
     */
    Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_master_comment;
    }

    @Override
    public void onInit() {

    }

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    public MasterCommentContract.MasterCommentPresenter newPresenter() {
        return new MasterCommentPresenterImpl();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to run before initViews, which uses the title bar, list and refresh layout
        // bound here.
        unbinder = ButterKnife.bind(this);
        readIntentExtras();
        initViews();
        // The first load shows the dialog and forces page 1.
        loadComments(true,false);
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ContextCompat.getColor(getContext(), R.color.colorPrimary), ContextCompat.getColor(getContext(), R.color.colorNavigation),true);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showLoading() {
        // The dialog is skipped after a gesture has set isRefreshing; dismissLoading still always
        // dismisses.
        if (!isRefreshing) showLoadingDialog();

    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public boolean isAlived() {
        return !isFinishing();
    }

    private void readIntentExtras(){
        Intent intent = getIntent();
        godId = intent.getStringExtra("comment_god_id");
        // Defaults to -1 when the extra is absent and is passed to the presenter unchanged.
        gameId = intent.getIntExtra("game_id",-1);
        // Both null and empty ids fall back, so comments are then fetched for the logged-in
        // session user.
        if(StringUtils.isEmptyOrNullStr(godId)){
            godId = UserSession.getUserId();
        }
    }

    private void initViews(){
        mTitleBar.setTitleBarWithLeftImage(getString(R.string.a_1678));
        adapter = new MasterCommentAdapter(this);
        commentListView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));

        // The wrapper puts the header view above the comments, and it is the wrapper that the
        // RecyclerView holds, so change notifications must go to it rather than to the comment
        // adapter.
        headerFooterWrapper = new HeaderAndFooterWrapper<>(adapter);
        headView = new MasterCommentHeadView(this);
        headerFooterWrapper.addHeaderView(headView);
        commentListView.setAdapter(headerFooterWrapper);
        commentRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshEvent e) {
                isRefreshing = true;
                // Clears any earlier no-more-data state, so load-more can fire again after a
                // refresh.
                e.resetNoMoreData();
                // isRefresh=true resets page to 1 without a dialog.
                loadComments(false,true);
            }
        });

        commentRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshEvent e) {
                isRefreshing = true;
                // Neither flag is set, so page keeps its value and the request fetches the next
                // page.
                loadComments(false,false);
            }
        });
    }

    @OnClick(R.id.empty_text)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.empty_text:
                // Retry from the empty or offline view: shows the dialog and restarts from page 1.
                loadComments(true,false);
                break;
            default:
                break;
        }
    }

    private void loadComments(boolean isShowLoading, boolean isRefresh){
        // The offline check comes before the isLoading guard, so spinners stop even while a
        // request is pending. Load-more stays off until a successful load or an error after
        // page 1 turns it back on.
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(MasterCommentActivity.this, getResources().getString(R.string.a_0210));
            commentRefreshLayout.finishRefresh();
            commentRefreshLayout.finishLoadMore();
            commentRefreshLayout.setEnableLoadMore(false);
            if (isShowLoading){
                showNetworkError();
            }
            return;
        }

        // A gesture that arrives while a request is outstanding is dropped.
        if (isLoading) return;
        isLoading= true;
        if (isShowLoading) showLoadingDialog();

        // Example: after two successes page is 3; a pull sends page 1, while a load-more sends
        // page 3.
        if (isShowLoading || isRefresh){
            page = 1;
        }
        ((MasterCommentContract.MasterCommentPresenter) presenter).fetchComments(godId,gameId,page);
    }

    @Override
    public void showComments(MasterCommentBean bean) {
        // Both indicators are stopped before the result is examined, so they stop even when the
        // bean is null.
        commentRefreshLayout.finishRefresh();
        commentRefreshLayout.finishLoadMore();
        // A null bean goes through the error path, which also clears isLoading.
        if(bean == null){
            showLoadError();
        }else {
            // Page 1 replaces the header data and the whole list, while later pages append their
            // comments.
            if(page == 1){
                headView.setHeaderData(bean);
                adapter.setComments(bean.getComments());
                dismissLoadingDialog();
                commentRefreshLayout.setEnableLoadMore(true);
            }else {
                adapter.addComments(bean.getComments());
                commentRefreshLayout.setEnableLoadMore(true);
            }
            // The RecyclerView holds the wrapper, so it is the wrapper that is notified.
            headerFooterWrapper.notifyDataSetChanged();
            //update empty view
            updateEmptyView();
            // page is advanced only on success. Example: page 1 loads and page becomes 2, so the
            // next load-more asks for 2.
            page++;
            isLoading = false;
        }
    }

    @Override
    public void showLoadError() {
        // page is not advanced here, so a retry asks for the same page again. Load-more is
        // re-enabled only after page 1, which undoes the offline branch's disable.
        if(page == 1){
            dismissLoadingDialog();
        }else {
            commentRefreshLayout.setEnableLoadMore(true);
        }
        commentRefreshLayout.finishRefresh();
        commentRefreshLayout.finishLoadMore();
        //update empty view
        updateEmptyView();
        isLoading = false;
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void updateEmptyView(){
        // Counts only the comment adapter's items; the header belongs to the wrapper, so a header
        // with no comments still shows the empty view.
        if(adapter.getItemCount() > 0){
            emptyText.setVisibility(View.GONE);
            commentRefreshLayout.setVisibility(View.VISIBLE);
        }else {
            showNoData();
        }
    }

    private void showNetworkError() {
        // Connectivity is checked again here, and that result picks which message is shown.
        boolean isNetConnected = DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext());
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText(isNetConnected ? getString(R.string.a_0245) : getString(R.string.a_2373));
        setEmptyIcon(R.drawable.icon_network_fail);
        commentRefreshLayout.setVisibility(View.GONE);
    }

    private void showNoData(){
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText(R.string.a_1672);
        setEmptyIcon(R.drawable.icon_data_null);
        commentRefreshLayout.setVisibility(View.GONE);
    }
    private void setEmptyIcon(int drawableId){
        Drawable drawable = ContextCompat.getDrawable(getContext(),drawableId);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; the icon is placed above the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        emptyText.setCompoundDrawables(null,drawable,null,null);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields and detaches the empty-text click listener.
        unbinder.unbind();
    }
}
