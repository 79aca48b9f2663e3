/*
 * Shows a paged, pull-to-refresh list of game videos for either a game or a child tag, chosen by
 * intent extras, and autoplays the visible video when scrolling stops. onCreate binds views, reads
 * the extras, wires the list and starts a refresh. Refresh and load-more both go through
 * requestData, which asks the presenter for a page; results come back through onGameAreaLoaded,
 * onRequestEmpty or handleLoadError. Those callbacks share currentPage, nextPage and loading with
 * requestData, and loading blocks a second request until one of them clears it. onDestroy releases
 * the list, the bindings and all players.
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
import com.evmebex.android.gamearea.contract.GameVideoListContract;
import com.evmebex.android.gamearea.entity.GameAreaEntity;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.gamearea.fragment.GameAreaFragment;
import com.evmebex.android.gamearea.presenter.GameVideoListPresenter;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.video.VideoBackHandler;
import com.evmebex.android.video.autoplay.helper.VideoAutoPlayManager;
import com.evmebex.android.video.autoplay.helper.VideoItemProvider;
import com.evmebex.android.video.scroll_utils.RecyclerScrollHelper;
import com.evmebex.android.video.scroll_utils.ScrollHelper;
import com.evmebex.refresh.lib.api.RefreshEvent;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.refresh.lib.listener.OnRefreshLoadMoreListener;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.banner.ConvenientBanner;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.vellevel.video.VideoPageTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;
import java.util.Map;

public class GameVideoMatchActivity extends BaseMvpActivity implements GameVideoListContract.View {
    /**
     * Describes the execution of onViewClicked for the click-tracking aspect. It is built once
     * when the class loads and read in onViewClicked.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    @BindView(R.id.empty_view)
    GameEmptyView emptyView;
    private String fromWhere;
    private String gameId;
    private String lastTime;
    private ScrollHelper scrollHelper;
    private int scrollState;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.column_refresh)
    EvmeBexRefreshLayout refreshLayout;
    private String title;
    Unbinder unbinder;
    private boolean fromChannel = false;
    /**
     * Page the next load-more asks for, set to the last loaded page plus one.
     */
    private int nextPage = 1;
    /**
     * Page of the request in flight, or 0 when none is. The callbacks read it to tell a page-1
     * refresh from a load-more.
     */
    private int currentPage = 0;
    /**
     * Set by requestData when a request is sent. It is cleared by whichever result, empty or error
     * callback answers.
     */
    private boolean loading = false;
    private String childTagId;
    private VideoAutoPlayManager videoPlayer = null;
    private GameNewsColumnAdapter adapter = null;
    @BindView(R.id.title_layout)
    TitleBarWhite titleBarWhite;

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void showError(String str) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public boolean isAlived() {
        return !isFinishing();
    }

    @Override
    public Context getContext() {
        return this;
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameVideoMatchActivity.java", GameVideoMatchActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewClicked", "com.evmebex.android.gamearea.activity.GameVideoMatchActivity", "", "", "", "void"), 282);
    }

    @Override
    public MvpPresenter createPresenter() {
        return createGamePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_videomatch;
    }

    @Override
    public void onInitView() {
    }

    public GameVideoListContract.Presenter createGamePresenter() {
        return new GameVideoListPresenter();
    }

    /**
     * initViews uses both the bound views and the extras read just before it, so bind and
     * readIntentExtras must come first. The refresh started at the end is the one whose listener
     * asks for page 1.
     */
    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        this.unbinder = ButterKnife.bind(this);
        readIntentExtras();
        initViews();
        this.nextPage = 1;
        this.lastTime = "";
        this.refreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views built with this activity's context must not stay in a pool shared with the fragment.
        RecyclerView.RecycledViewPool recycledViewPool = this.recyclerview.getRecycledViewPool();
        // Detaching the adapter first sends the list's current views into the pool, so the clear
        // below removes them as well.
        this.recyclerview.setAdapter(null);
        recycledViewPool.clear();
        // unbind comes after the recyclerview field is used above, because it sets that field to
        // null.
        this.unbinder.unbind();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onResume() {
        VideoPageTracker.onPageResume(getClass().getName());
        super.onResume();
        if (this.adapter != null) {
            // Restarts turning of every non-null banner the adapter holds; onPause stops the same
            // set.
            for (Map.Entry<Integer, ConvenientBanner> entry : this.adapter.getBannerViews().entrySet()) {
                ConvenientBanner value = entry.getValue();
                if (value != null) {
                    value.startTurning(3000L);
                }
            }
        }
    }

    @Override
    public void onPause() {
        VideoPageTracker.onPagePause(getClass().getName(), this);
        super.onPause();
        if (this.adapter != null) {
            for (Map.Entry<Integer, ConvenientBanner> entry : this.adapter.getBannerViews().entrySet()) {
                ConvenientBanner value = entry.getValue();
                if (value != null) {
                    value.stopTurning();
                }
            }
        }
    }

    /**
     * A missing string extra stays null. key_from defaults to false, which selects the child-tag
     * source.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        this.fromWhere = intent.getStringExtra("intent_key_fromwhere");
        this.childTagId = intent.getStringExtra("key_child_tag_id");
        this.title = intent.getStringExtra("intent_key_title");
        this.gameId = intent.getStringExtra("key_game_id");
        this.fromChannel = intent.getBooleanExtra("key_from", false);
    }

    private void initViews() {
        this.titleBarWhite.setLineVisibility(View.VISIBLE);
        this.titleBarWhite.setTitleBarWithLeftImage(this.title);
        final WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(this);
        wrapContentLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // When the list is detached, its children go back to the view pool, which may be the
        // fragment's shared pool set below.
        wrapContentLinearLayoutManager.setRecycleChildrenOnDetach(true);
        this.recyclerview.setLayoutManager(wrapContentLinearLayoutManager);
        this.refreshLayout.setEnableRefresh(true);
        this.refreshLayout.setEnableLoadMore(true);
        this.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshEvent refreshEvent) {
                GameVideoMatchActivity.this.requestData(1);
            }

            @Override
            public void onLoadMore(RefreshEvent refreshEvent) {
                GameVideoMatchActivity.this.requestData(GameVideoMatchActivity.this.nextPage);
            }
        });
        // fromChannel picks the data source here and again in requestData: true works with gameId,
        // false with childTagId.
        if (this.fromChannel) {
            this.adapter = new GameNewsColumnAdapter(this, this.gameId, this.fromWhere, this.fromChannel);
        } else {
            this.adapter = new GameNewsColumnAdapter(this, this.fromWhere, this.childTagId);
        }
        // When the fragment instance exists, its view pool is shared so views it created can be
        // reused here; onDestroy clears that pool again.
        GameAreaFragment gameAreaFragment = GameAreaFragment.getInstance();
        if (gameAreaFragment != null) {
            this.recyclerview.setRecycledViewPool(gameAreaFragment.getRecycledViewPool());
        }
        this.recyclerview.setAdapter(this.adapter);
        this.videoPlayer = new VideoAutoPlayManager<>(this, new VideoItemProvider());
        this.scrollHelper = new RecyclerScrollHelper(wrapContentLinearLayoutManager, this.recyclerview);
        this.recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                super.onScrollStateChanged(recyclerView, i);
                // Autoplay is attempted only when scrolling settles (idle). Any exception
                // is swallowed so a playback failure does not break scrolling.
                try {
                    // Stored so onScrolled can pass the latest state to the autoplay manager.
                    GameVideoMatchActivity.this.scrollState = i;
                    if (GameVideoMatchActivity.this.scrollState == RecyclerView.SCROLL_STATE_IDLE && GameVideoMatchActivity.this.videoPlayer != null) {
                        GameVideoMatchActivity.this.videoPlayer.playVisibleVideo(GameVideoMatchActivity.this.scrollHelper, wrapContentLinearLayoutManager.findFirstVisibleItemPosition(), wrapContentLinearLayoutManager.findLastVisibleItemPosition());
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                super.onScrolled(recyclerView, i, i2);
                if (GameVideoMatchActivity.this.videoPlayer != null) {
                    // Passes the first visible position and the visible count, which is last minus
                    // first plus one. With positions 3 to 5 on screen, that count is 3.
                    GameVideoMatchActivity.this.videoPlayer.onScroll(GameVideoMatchActivity.this.scrollHelper, wrapContentLinearLayoutManager.findFirstVisibleItemPosition(), (wrapContentLinearLayoutManager.findLastVisibleItemPosition() - wrapContentLinearLayoutManager.findFirstVisibleItemPosition()) + 1, GameVideoMatchActivity.this.scrollState);
                }
            }
        });
    }

    /**
     * Tapping the empty view hides it and starts a new page-1 refresh. The finally block reports
     * the click to the tracking aspect even when the body throws, and anything thrown is rethrown
     * unchanged through sneakyThrow.
     */
    @OnClick({R.id.empty_view})
    public void onViewClicked() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            try {
                this.emptyView.setVisibility(View.GONE);
                this.refreshLayout.autoRefresh();
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Offline, it shows a toast and goes straight to handleLoadError without calling the
     * presenter. Online, a call made while loading is true is ignored, so at most one request is
     * in flight. Otherwise currentPage records the requested page for the callbacks.
     */
    private void requestData(int i) {
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(this, getResources().getString(R.string.a_0210));
            handleLoadError();
        } else if (!this.loading) {
            this.loading = true;
            this.currentPage = i;
            if (this.fromChannel) {
                ((GameVideoListContract.Presenter) this.presenter).loadGameVideos(this.gameId, i);
            } else {
                ((GameVideoListContract.Presenter) this.presenter).loadChildTagVideos(this.childTagId, i);
            }
        }
    }

    @Override
    public void onGameAreaLoaded(GameAreaEntity gameAreaEntity) {
        // A null entity or an empty item list counts as no data and takes the onRequestEmpty path.
        if (gameAreaEntity == null) {
            onRequestEmpty();
            return;
        }
        List<MixedFlowEntity> mixed_item = gameAreaEntity.getMixed_item();
        if (mixed_item == null || mixed_item.isEmpty()) {
            onRequestEmpty();
            return;
        }
        this.lastTime = gameAreaEntity.getLast_time();
        // Page 1 replaces the whole list and resets the no-more-data state; any later page is
        // appended.
        if (this.currentPage == 1) {
            this.adapter.clear();
            this.adapter.notifyDataSetChanged(mixed_item);
            this.refreshLayout.finishRefresh();
            this.refreshLayout.resetNoMoreData();
        } else {
            this.adapter.notifyItemRangeInserted(mixed_item);
        }
        this.refreshLayout.finishLoadMore();
        this.emptyView.setVisibility(View.GONE);
        // Worked example: a page-1 response sets nextPage to 2, and currentPage then returns to 0
        // to mark that no request is in flight.
        this.currentPage++;
        this.nextPage = this.currentPage;
        this.currentPage = 0;
        this.loading = false;
        // Hands the adapter's full data to the autoplay manager after each successful load, so it
        // works on the list the adapter shows.
        this.videoPlayer.updateItems(this.adapter.getDatas());
    }

    /**
     * Ends the refresh only when the empty result is for page 1 or no page is in flight, while
     * load-more is finished every time. The no-data state is shown only if the list has no rows.
     * nextPage is left as it was, so the next load-more asks for the same page again.
     */
    public void onRequestEmpty() {
        if (this.currentPage <= 1) {
            this.refreshLayout.finishRefresh();
            this.refreshLayout.resetNoMoreData();
        }
        this.refreshLayout.finishLoadMore();
        if (this.adapter.getItemCount() == 0) {
            this.emptyView.setSucNoData();
        }
        this.currentPage = 0;
        this.loading = false;
    }

    @Override
    public void handleLoadError() {
        if (this.currentPage <= 1) {
            this.refreshLayout.finishRefresh();
            this.refreshLayout.resetNoMoreData();
        }
        this.refreshLayout.finishLoadMore();
        if (this.adapter.getItemCount() == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
        }
        this.currentPage = 0;
        this.loading = false;
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i != 4 || !VideoBackHandler.onBackPressed(this)) {
            return super.onKeyDown(i, keyEvent);
        }
        return true;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked Throwable passes out unchanged. The
        // RuntimeException return type is never produced; it only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
