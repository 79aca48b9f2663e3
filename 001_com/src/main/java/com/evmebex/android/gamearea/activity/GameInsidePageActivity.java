/*
 * Shows a paged, pull-to-refresh list of mixed game content for the content id passed in the
 * intent, with banners and auto-playing videos. onCreate binds views, reads the extras and sets up
 * the list, then triggers auto-refresh. The refresh listener calls loadPage, which asks the
 * presenter for a page together with the time cursor from the last response. A request ends when
 * onAreaLoaded, showEmptyState or showErrorState clears the loading flag. These methods share
 * loading, pageIndex, nextPage and lastTime, so only one request runs at a time.
 */
package com.evmebex.android.gamearea.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.adapter.GameNewsColumnAdapter;
import com.evmebex.android.gamearea.contract.GameInsideContract;
import com.evmebex.android.gamearea.entity.GameAreaEntity;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.gamearea.fragment.GameAreaFragment;
import com.evmebex.android.gamearea.presenter.GameInsidePresenter;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.video.VideoBackHandler;
import com.evmebex.android.video.autoplay.core.VideoAutoPlayManager;
import com.evmebex.android.video.autoplay.core.VideoItemProvider;
import com.evmebex.android.video.scroll_utils.RecyclerScrollHelper;
import com.evmebex.android.video.scroll_utils.ScrollHelper;
import com.evmebex.refresh.lib.api.RefreshEvent;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.refresh.lib.listener.OnRefreshLoadMoreListener;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.banner.ConvenientBanner;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.vellevel.video.VideoPageTracker;

import java.util.List;
import java.util.Map;

public class GameInsidePageActivity extends BaseMvpActivity implements GameInsideContract.View {
    Unbinder unbinder;
    @BindView(R.ViewIds.gameinsidepage_titlebar)
    TitleBarWhite mTitlebar;
    @BindView(R.ViewIds.gameinsidepage_recyclerview)
    RecyclerView recyclerview;
    @BindView(R.ViewIds.gameinsidepage_refresh)
    EvmeBexRefreshLayout refreshLayout;
    @BindView(R.ViewIds.gameinsidepage_emptyview)
    GameEmptyView emptyview;
    private GameNewsColumnAdapter newsColumnAdapter;
    /**
     * Page number that load-more asks for. It starts at 1 and, after each non-empty page, becomes
     * that page plus one; e.g. loading page 1 sets it to 2. Empty or failed loads leave it
     * unchanged.
     */
    private int nextPage = 1;
    /**
     * Time cursor taken from the last non-empty response and sent with the next request.
     * Pull-to-refresh resets it to empty so page 1 starts without a cursor.
     */
    private String lastTime;
    /**
     * True while a request is pending. loadPage ignores calls while it is set, so a refresh fired
     * during a load-more is dropped.
     */
    private boolean loading;
    /**
     * Page of the pending request. onAreaLoaded treats 1 as replacing the list, and the field is
     * reset to 0 after each non-empty page.
     */
    private int pageIndex;

    // 从哪个页面进来的
    private String fromWhere;
    //列表的key 网络请求id
    private String childContentId;
    //标题
    private String contentTitle;
    private VideoAutoPlayManager videoAutoPlayManager = null;
    private ScrollHelper scrollHelper;
    /**
     * Last state reported by the list's scroll listener, passed to the video manager on every
     * scroll.
     */
    private int scrollState;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gameinsidepage;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    public void initRecyclerView() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initViews and autoRefresh touch them; the Unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this);
        readIntentExtras();
        initViews();
        nextPage = 1;
        lastTime = "";
        // Fires the refresh listener, which loads page 1 with an empty cursor.
        refreshLayout.autoRefresh();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Releases every player held by GSYVideoManager so playback does not outlive the page.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onResume() {
        VideoPageTracker.onPageResume(getClass().getName());
        super.onResume();
        // Restarts auto-turning, at a 3000 ms interval, on every banner the adapter holds. onPause
        // stops them again so banners do not turn while the page is hidden.
        if (newsColumnAdapter != null) {
            Map<Integer, ConvenientBanner> bannerViews = newsColumnAdapter.getBannerViews();
            for (Map.Entry<Integer, ConvenientBanner> entry : bannerViews.entrySet()) {
                ConvenientBanner value = entry.getValue();
                if (value != null) {
                    value.startTurning(3000);
                }
            }
        }
    }

    @Override
    public void onPause() {
        VideoPageTracker.onPagePause(getClass().getName(), this);
        super.onPause();
        if (newsColumnAdapter != null) {
            Map<Integer, ConvenientBanner> bannerViews = newsColumnAdapter.getBannerViews();
            for (Map.Entry<Integer, ConvenientBanner> entry : bannerViews.entrySet()) {
                ConvenientBanner value = entry.getValue();
                if (value != null) {
                    value.stopTurning();
                }
            }
        }
    }

    @Override
    public MvpPresenter createPresenter() {
        return providePresenter();
    }

    public GameInsideContract.Presenter providePresenter() {
        return new GameInsidePresenter();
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
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isAlived() {
        // Reports the view as usable until the activity starts finishing.
        return !isFinishing();
    }


    private void readIntentExtras() {
        Intent intent = getIntent();
        // Extras may be absent, leaving these fields null; the title, the adapter and the request
        // receive whatever is stored here.
        fromWhere = intent.getStringExtra("intent_key_fromwhere");
        childContentId = intent.getStringExtra("intent_key_childcontentid");
        contentTitle = intent.getStringExtra("intent_key_contenttitle");
    }


    private void initViews() {
        mTitlebar.setTitleBarWithLeftImage(contentTitle);
        mTitlebar.setLineVisibility(View.VISIBLE);
        final WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Lets the shared view pool set below take back this list's item views when the list is
        // detached.
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerview.setLayoutManager(layoutManager);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshEvent refreshEvent) {
                loadPage(nextPage);
            }

            @Override
            public void onRefresh(RefreshEvent refreshEvent) {
                lastTime = "";
                loadPage(1);
            }
        });

        // Shares the view pool of the GameAreaFragment instance when one exists, so item views can
        // be reused across both lists; otherwise the list keeps its own pool.
        GameAreaFragment instance = GameAreaFragment.getInstance();
        if (instance != null) {
            RecyclerView.RecycledViewPool recycledViewPool = instance.getRecycledViewPool();
            recyclerview.setRecycledViewPool(recycledViewPool);
        }
        newsColumnAdapter = new GameNewsColumnAdapter(this, fromWhere);
        recyclerview.setAdapter(newsColumnAdapter);
        videoAutoPlayManager = new VideoAutoPlayManager<>(this, new VideoItemProvider());
        scrollHelper = new RecyclerScrollHelper(layoutManager, recyclerview);

        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    scrollState = newState;
                    // 滚动停止时处理可见区域的视频
                    if (scrollState == RecyclerView.SCROLL_STATE_IDLE && videoAutoPlayManager != null) {
                        // The manager gets the visible range only when scrolling stops, from the
                        // first to the last visible position.
                        videoAutoPlayManager.onScrollIdle(scrollHelper, layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
                    }
                }catch (Exception e){

                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (videoAutoPlayManager != null) {
                    // The third argument is the visible item count, last minus first plus one;
                    // e.g. positions 3 to 6 give 4.
                    videoAutoPlayManager.onScroll(scrollHelper, layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition() + 1, scrollState);
                }
            }
        });
    }


    @OnClick(R.ViewIds.gameinsidepage_emptyview)
    public void onViewClicked() {
        // Tapping the empty view hides it and retries from page 1 through the refresh listener.
        emptyview.setVisibility(View.GONE);
        refreshLayout.autoRefresh();
    }


    private void loadPage(int page) {
        // Without a network connection, a toast is shown and the list is settled as on error,
        // without calling the presenter or setting the loading flag.
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(this, getResources().getString(R.string.a_0210));
            showErrorState();
        } else {
            // A call made while a request is pending returns here, so the same page is not
            // requested twice.
            if (loading) {
                return;
            }
            loading = true;
            // Records the requested page so onAreaLoaded can tell a refresh (1) from an append.
            pageIndex = page;
            ((GameInsideContract.Presenter) presenter).loadContent(childContentId, lastTime, page);
        }
    }


    @Override
    public void onAreaLoaded(GameAreaEntity dataEntity) {
        // A null entity or an empty item list counts as no data. nextPage and lastTime stay as
        // they were, so the next load-more repeats the same request.
        if (dataEntity == null) {
            showEmptyState();
            return;
        }
        List<MixedFlowEntity> mixed_item = dataEntity.getMixed_item();
        if (mixed_item == null || mixed_item.isEmpty()) {
            showEmptyState();
        } else {
            lastTime = dataEntity.getLast_time();
            // Page 1 replaces the contents and resets the refresh layout's no-more-data state;
            // later pages are appended.
            if (pageIndex == 1) {
                newsColumnAdapter.clear();
                newsColumnAdapter.notifyDataSetChanged(mixed_item);
                refreshLayout.finishRefresh();
                refreshLayout.resetNoMoreData();
            } else {
                newsColumnAdapter.notifyItemRangeInserted(mixed_item);
            }
            refreshLayout.finishLoadMore();
            emptyview.setVisibility(View.GONE);
            // E.g. after page 3, nextPage becomes 4 and pageIndex goes back to 0.
            pageIndex++;
            nextPage = pageIndex;
            pageIndex = 0;
            loading = false;
            // Gives the video manager the adapter's full list after every successful page so its
            // data matches what is shown.
            videoAutoPlayManager.setData(newsColumnAdapter.getDatas());
        }
    }

    public void showEmptyState() {
        // A refresh (page 1), or no pending page (0), needs its refresh indicator finished;
        // load-more is finished in every case. The no-data view appears only when the list has no
        // items, so a later empty page keeps the existing items on screen.
        if (pageIndex <= 1) {
            refreshLayout.finishRefresh();
            refreshLayout.resetNoMoreData();
        }
        refreshLayout.finishLoadMore();
        if (newsColumnAdapter.getItemCount() == 0) {
            emptyview.setSucNoData();
        }
        loading = false;
    }

    @Override
    public void showErrorState() {
        // Settles the layout the same way as showEmptyState, but an empty list shows the empty
        // view, whose tap retries.
        if (pageIndex <= 1) {
            refreshLayout.finishRefresh();
            refreshLayout.resetNoMoreData();
        }
        refreshLayout.finishLoadMore();
        if (newsColumnAdapter.getItemCount() == 0) {
            emptyview.setVisibility(View.VISIBLE);
        }
        loading = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is first offered to VideoBackHandler. If it reports the press as handled,
        // the key is consumed and the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && VideoBackHandler.handleBackPressed(this)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
