/*
 * Shows a paged feed in a RecyclerView with pull-to-refresh and load-more, fed by a presenter that
 * answers through showFeeds, showError and updateChatRoomEntities. On the first lazy load it reads
 * a JSON cache of the feed on an io thread and, in parallel, asks the presenter for page 0; a
 * successful page 0 replaces both the adapter data and that cache. The next page number comes from
 * each response, and -1 means the server has no more. A pull-to-refresh that arrives while a
 * next-page request is in flight is held in refreshPending and issued when that response or error
 * comes back. Adapter banners and the floating pendant view are started and stopped in step with
 * resume, pause, stop and tab visibility.
 */
package com.evmebex.android.replay.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.humrousz.sequence.view.AnimatedImageView;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.events.replay.DataSynEvent;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.link.UrlParser;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DateUtils;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.TimeManager;
import com.evmebex.android.mvpbase.BaseLazyMvpFragment;
import com.evmebex.android.replay.contract.PlayHomeContract;
import com.evmebex.android.replay.adapter.CustomerPlayFeedAdapter;
import com.evmebex.android.replay.cache.DataCacheManager;
import com.evmebex.android.replay.bean.PlayHomeFeedData;
import com.evmebex.android.replay.entity.HttpDataCache;
import com.evmebex.android.replay.entity.PlayDataFeedEntity;
import com.evmebex.android.replay.entity.PlayHomeBanner;
import com.evmebex.android.replay.presenter.PlayHomePresenter;
import com.evmebex.android.replay.util.FeedUtils;
import com.evmebex.android.replay.util.PlayStateManager;
import com.evmebex.base.UserSession;
import com.evmebex.file.FileHelper;
import com.evmebex.image.FileImageLoader;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;
import com.evmebex.widgets.DrawableHelper;
import com.evmebex.widgets.banner.ConvenientBanner;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomerPlayFragment extends BaseLazyMvpFragment implements BaseQuickAdapter.RequestLoadMoreListener, PlayHomeContract.View {

    public static final String TAG = CustomerPlayFragment.class.getSimpleName();

    private EvmeBexSwipeRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private CustomerPlayFeedAdapter feedAdapter;

    /**
     * Page to request next: 0 means a first page that replaces the list, any other value means a
     * page that is appended. It is overwritten by data.getP() after every successful response, and
     * -1 stops further load-more requests.
     */
    private int page;

    /**
     * True while a load-more request is outstanding; runPendingRefresh clears it at the start of
     * every showFeeds and showError.
     */
    private boolean nextPageLoading;

    /**
     * Set when the user refreshes during a load-more. Resetting page to 0 at once would make the
     * older load-more response look like a first page, so the page-0 request is sent only once
     * that response arrives.
     */
    private boolean refreshPending;

    /**
     * Subscription of the cache read, kept so that a fresh page 0 can dispose it and a late cache
     * emission cannot overwrite network data.
     */
    private Disposable cacheDisposable;

    private ImageView loadingView;

    /**
     * Gates showLoading. Refresh, lazy load, load-more and the chat room refresh clear it; only
     * the empty-text retry sets it back to true.
     */
    private boolean loadingVisible = true;

    private AnimatedImageView pendantView;

    private TextView emptyText;
    /**
     * False for each newly created view until onLazyLoad runs; onFragmentShown refreshes chat
     * rooms only when it is true.
     */
    private boolean isLoaded;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageName() {
        return TAG;
    }


    /**
     * Arguments are an empty bundle; nothing is read from them in this class.
     */
    public static CustomerPlayFragment newInstance() {
        CustomerPlayFragment playFragment = new CustomerPlayFragment();
        Bundle bundle = new Bundle();
        playFragment.setArguments(bundle);
        return playFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_customer_play, container, false);
        initViews(mView);
        // A new view has no data yet, so chat room refreshes wait until onLazyLoad has run again.
        isLoaded = false;
        return mView;
    }

    private void initViews(View mView) {
        refreshLayout = mView.findViewById(R.id.swipe_refresh);
        recyclerView = mView.findViewById(R.id.recycler);
        loadingView = mView.findViewById(R.id.iv_loading);
        pendantView = mView.findViewById(R.id.pendants);
        emptyText = mView.findViewById(R.id.tv_empty_text);
        feedAdapter = new CustomerPlayFeedAdapter(recyclerView);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(feedAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Activity items are refreshed only when scrolling stops, not on every scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (feedAdapter != null) {
                        feedAdapter.refreshActItems();
                    }
                }
            }
        });

        feedAdapter.setOnLoadMoreListener(this, recyclerView);
        // Pull-to-refresh never shows the loading dialog. It either defers the page-0 request
        // behind an in-flight load-more or sends it at once, and it stops any playback in both
        // cases.
        refreshLayout.setOnRefreshListener(() -> {
            loadingVisible = false;
            if (nextPageLoading) {
                refreshPending = true;
            } else {
                page = 0;
                ((PlayHomeContract.Presenter) presenter).loadFeeds(page);
            }
            if (PlayStateManager.getInstance().isPlaying) PlayStateManager.getInstance().stop();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Popups are checked only when this fragment's parent tab shows page 0; the adapter
        // banners then resume auto-turning every 3000 ms.
        checkParentTab();
        if (feedAdapter != null) {
            Map<Integer, ConvenientBanner> banners = feedAdapter.getBanners();
            for (Map.Entry<Integer, ConvenientBanner> entry : banners.entrySet()) {
                ConvenientBanner banner = entry.getValue();
                if (banner != null) {
                    banner.startTurning(3000);
                }
            }
        }
        refreshBanners();
    }

    /**
     * Any exception from the parent lookup is caught and printed, so a wrong parent never breaks
     * onResume.
     */
    private void checkParentTab() {
        try {
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null && parentFragment instanceof PlayMainTabFragment) {
                PlayMainTabFragment tabFragment = (PlayMainTabFragment) parentFragment;
                int currentPage = tabFragment.getCurrentPage();
                if (currentPage == 0) {
                    checkPopups();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the first load without the loading dialog, then records the page view and checks popups
     * through onFragmentShown.
     */
    @Override
    public void onLazyLoad() {
        loadingVisible = false;
        loadMore();
        onFragmentShown(true);
        isLoaded = true;
    }

    /**
     * Cache and network are requested together; the cache fills the list quickly, and page 0 from
     * the network later replaces it and disposes the cache subscription.
     */
    public void loadMore() {
        loadingView.setVisibility(View.VISIBLE);
        loadCache();
        page = 0;
        ((PlayHomeContract.Presenter) presenter).loadFeeds(page);
    }

    private void loadCache() {
        try {
            // When no cache entry exists, the stream only completes. A Gson parse failure reaches
            // the empty onError, so a broken cache is ignored silently.
            Observable.create((ObservableEmitter<PlayHomeFeedData> emitter) -> {
                HttpDataCache cache = DataCacheManager.getInstance().get("data_play_home_cache");
                if (cache != null) {
                    String value = cache.getValue();
                    Gson gson = new Gson();
                    PlayHomeFeedData data = gson.fromJson(value, PlayHomeFeedData.class);
                    emitter.onNext(data);
                }
                emitter.onComplete();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<PlayHomeFeedData>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            cacheDisposable = d;
                        }

                        @Override
                        public void onNext(PlayHomeFeedData data) {
                            handleFeeds(data);
                        }

                        // A cache with no feeds leaves the adapter as it is but still hides the
                        // loading image and shows the empty state.
                        private void handleFeeds(PlayHomeFeedData data) {
                            if (data != null) {
                                List<PlayDataFeedEntity> feeds = data.getFeeds();
                                if (feeds != null && feeds.size() > 0) {
                                    FeedUtils.process(feeds);
                                    feedAdapter.setNewData(feeds);

                                    refreshBanners();
                                }
                                // The view update is posted to the loading view's queue rather
                                // than run inline in the callback.
                                loadingView.post(() -> {
                                    loadingView.setVisibility(View.GONE);
                                    showEmptyState(feeds == null || feeds.size() == 0);
                                });
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading() {
        if (isAlived() && loadingVisible) {
            showLoadingDialog(getActivity());
        }
    }

    @Override
    public void dismissLoading() {
        if (isAlived()) {
            dismissLoadingDialog();
        }
    }

    public PlayHomePresenter newPresenter() {
        return new PlayHomePresenter();
    }


    /**
     * Example: page 0 returns p=2, so the list is replaced and page becomes 2; the next load-more
     * requests 2 and appends; a response with p=-1 ends load-more. A null response keeps the
     * current list and marks the load-more as failed.
     */
    @Override
    public void showFeeds(PlayHomeFeedData data) {
        // A deferred refresh takes priority, and the response that triggered it is dropped.
        if (runPendingRefresh()) return;
        refreshLayout.setRefreshing(false);
        loadingView.setVisibility(View.GONE);
        if (data == null) {
            showEmptyState(feedAdapter.getData() == null || feedAdapter.getData().size() == 0);
            feedAdapter.loadMoreFail();
        } else {
            List<PlayDataFeedEntity> feeds = data.getFeeds();
            // A null feed list is treated as empty, so page 0 clears the list and a later page
            // appends nothing.
            if (feeds == null) feeds = new ArrayList<>();
            FeedUtils.process(feeds);
            if (page == 0) {
                if (cacheDisposable != null) cacheDisposable.dispose();
                DataCacheManager.getInstance().put("data_play_home_cache", data);
                // The server time of this load is stored; onFragmentShown measures from it to
                // decide whether chat rooms are stale.
                PreferenceUtil.putLong(getContext(), "cacheHotTime", TimeManager.getInstance().getServiceTime());
                feedAdapter.setNewData(feeds);
                refreshBanners();
            } else {
                feedAdapter.addData(feeds);
            }
            page = data.getP();
            if (page == -1) {
                feedAdapter.loadMoreEnd();
            }
            showEmptyState(feedAdapter.getData() == null || feedAdapter.getData().size() == 0);

        }
    }

    /**
     * Every item of type 4 gets a body holding the whole chat room list as JSON, with a redraw for
     * each match. The stored load time is updated so the next show does not refresh again straight
     * away.
     */
    @Override
    public void updateChatRoomEntities(List<ChatRoomEntity> chatRoomEntities) {
        PreferenceUtil.putLong(getContext(), "cacheHotTime", TimeManager.getInstance().getServiceTime());
        List<PlayDataFeedEntity> items = feedAdapter.getData();
        if (items != null && items.size() > 0) {
            for (PlayDataFeedEntity feedEntity : items) {
                if (feedEntity.getTy() == 4) {
                    feedEntity.setBody(new Gson().toJson(chatRoomEntities));
                    feedAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * The text and icon depend on the current network state, so the same view shows either "no
     * data" or "network failure". Tapping it reloads page 0 with the loading dialog shown.
     */
    private void showEmptyState(boolean empty) {
        if (emptyText == null) return;
        boolean netState = DeviceUtils.isNetWorkConnected(getContext());
        emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        emptyText.setText(netState ? ResUtil.getString(R.string.a_0823) : ResUtil.getString(R.string.a_2373));
        DrawableHelper.setDrawable(AppMaster.getInstance().getAppContext(), emptyText, netState ? R.drawable.icon_data_null : R.drawable.icon_network_fail, 1);
        emptyText.setOnClickListener(v -> {
            page = 0;
            loadingVisible = true;
            showLoading();
            ((PlayHomeContract.Presenter) presenter).loadFeeds(page);
        });
    }

    /**
     * The check is posted to the refresh layout's queue. When offline, the load-more is failed and
     * left enabled so the user can retry.
     */
    @Override
    public void onLoadMoreRequested() {
        refreshLayout.post(() -> {
            if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                refreshLayout.setRefreshing(false);
                feedAdapter.setEnableLoadMore(true);
                feedAdapter.loadMoreFail();
            } else {
                loadingVisible = false;
                loadMore2();
            }
        });
    }

    /**
     * With page -1 the adapter is told the list has ended and no request is sent; otherwise the
     * request is flagged as in flight for runPendingRefresh.
     */
    private void loadMore2() {

        if (page == -1) feedAdapter.loadMoreEnd();
        else {
            nextPageLoading = true;
            ((PlayHomeContract.Presenter) presenter).loadFeeds(page);
        }

    }

    /**
     * Returns true when it has issued a deferred page-0 request, telling the caller to discard the
     * response it was handling.
     */
    private boolean runPendingRefresh() {
        nextPageLoading = false;
        if (!refreshPending) return false;
        refreshPending = false;
        page = 0;
        ((PlayHomeContract.Presenter) presenter).loadFeeds(page);
        return true;
    }

    /**
     * After an error, load-more is marked ended if the last success reported no more pages, and
     * failed otherwise so it can be retried.
     */
    @Override
    public void showError(String msg) {
        if (runPendingRefresh()) return;
        super.showError(msg);
        refreshLayout.setRefreshing(false);
        loadingView.setVisibility(View.GONE);
        if (feedAdapter != null) {
            showEmptyState(feedAdapter.getData() == null || feedAdapter.getData().size() == 0);
            if (page == -1)
                feedAdapter.loadMoreEnd();
            else
                feedAdapter.loadMoreFail();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (PlayStateManager.getInstance().isPlaying) PlayStateManager.getInstance().stop();
        pauseBanners();
    }

    /**
     * Visibility changes before the view exists are ignored. Showing the tab resumes banner
     * turning and the pendant; hiding it stops banners and clears their animations.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewCreated) {
            if (isVisibleToUser) {
                if (feedAdapter != null) {
                    Map<Integer, ConvenientBanner> banners = feedAdapter.getBanners();
                    for (Map.Entry<Integer, ConvenientBanner> entry : banners.entrySet()) {
                        ConvenientBanner banner = entry.getValue();
                        if (banner != null) {
                            banner.startTurning(3000);
                        }
                    }
                }
                refreshBanners();
            } else {
                if (feedAdapter != null) {
                    Map<Integer, ConvenientBanner> banners = feedAdapter.getBanners();
                    for (Map.Entry<Integer, ConvenientBanner> entry : banners.entrySet()) {
                        ConvenientBanner banner = entry.getValue();
                        if (banner != null) {
                            banner.stopTurning();
                        }
                    }
                }
                pauseBanners();
            }
        }
    }

    /**
     * Events with what 7 are ignored. Any other event stops active playback and redraws the list
     * so item views drop their playing state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataSynEvent event) {
        switch (event.what) {
            case 7:
                break;
            default:
                if (PlayStateManager.getInstance().isPlaying) {
                    PlayStateManager.getInstance().stop();
                    notifyAdapterChanged();
                }
                break;
        }
    }

    /**
     * The list is redrawn and banner turning stopped whenever the fragment is no longer visible on
     * screen.
     */
    @Override
    public void onStop() {
        super.onStop();
        notifyAdapterChanged();
        if (feedAdapter != null) {
            Map<Integer, ConvenientBanner> banners = feedAdapter.getBanners();
            for (Map.Entry<Integer, ConvenientBanner> entry : banners.entrySet()) {
                ConvenientBanner banner = entry.getValue();
                if (banner != null) {
                    banner.stopTurning();
                }
            }
        }
    }

    private void notifyAdapterChanged() {
        if (feedAdapter != null) {
            feedAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Sends the page-view event every time it is called, and checks popups only when isShown is
     * true.
     */
    public void onFragmentShown(boolean isShown) {
        new EventTracker().event("payplayhome")
                .put("payplayhomeName", getString(R.string.a_1598))
                .track();
        if (isShown) checkPopups();
        long lastLoadTime = PreferenceUtil.getLong(this.getContext(), "cacheHotTime", 0L);
        long time = TimeManager.getInstance().getServiceTime();
        long timeDistance = DateUtils.cdLongTime(lastLoadTime,time);
        // reload the chat rooms once the cached ones are old enough
        if (presenter != null && isLoaded && timeDistance >= 300) {
            loadingVisible = false;
            ((PlayHomeContract.Presenter) presenter).refreshChatRooms();
        }
    }

    /**
     * Refreshes the user session only for a logged-in user; nothing happens otherwise.
     */
    private void checkPopups() {
        if (LoginHelper.isLoggedIn()) {
            UserSession.refresh(0);
        }

    }

    /**
     * Uses the first banner of each item of type 7. If that item has an empty list, the pendant is
     * hidden and the scan stops. If the image file exists locally, it is shown and wired for
     * clicks and an exposure event is sent; otherwise a download starts and the pendant stays
     * hidden until a later refreshBanners finds the file.
     */
    private void updatePendant() {
        if (feedAdapter == null) return;
        List<PlayDataFeedEntity> items = feedAdapter.getData();
        if (items.isEmpty()) return;
        for (PlayDataFeedEntity feedEntity : items) {
            // item type 7 carries the floating pendant banner
            if (7 == feedEntity.getItemType()) {
                if (feedEntity.getList() == null || feedEntity.getList().isEmpty()) {
                    pendantView.setVisibility(View.GONE);
                    return;
                }
                PlayHomeBanner banner = (PlayHomeBanner) feedEntity.getList().get(0);
                // A null first banner skips this item and moves on to the next type 7 item.
                if (banner == null) {
                    continue;
                }
                if (FileHelper.exists(banner.getImg())) {
                    pendantView.setVisibility(View.VISIBLE);
                    File file = FileHelper.getFile(banner.getImg());
                    if (file != null) {
                        FileImageLoader.load(pendantView, file);
                        pendantView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Context context = getActivity();
                                if (context != null) {
                                    // Jump targets that UrlParser does not handle open in the web
                                    // view activity.
                                    if (!UrlParser.parse(context, banner.getJump())) {
                                        Intent intent = new Intent(context, BaseGreenWebViewActivity.class);
                                        intent.putExtra("webview_url", banner.getJump());
                                        context.startActivity(intent);
                                    }
                                }


                                new EventTracker().event("PendantClick")
                                        .put("PendantID", banner.getId())
                                        .put("PendantName", banner.getTitle())
                                        .track();
                            }
                        });
                    }
                    new EventTracker().event("PendantExposure")
                            .put("PendantID", banner.getId())
                            .put("PendantName", banner.getTitle())
                            .track();
                } else {
                    FileHelper.download(banner.getImg(), false);
                    pendantView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Called after the list data changes and on resume or show, so the pendant and activity items
     * follow the current data.
     */
    private void refreshBanners() {
        updatePendant();
        if (feedAdapter != null) {
            feedAdapter.refreshActItems();
        }
    }


    /**
     * Swaps the pendant image for a transparent drawable and clears adapter animations;
     * refreshBanners loads the pendant again through updatePendant.
     */
    private void pauseBanners() {

        if (pendantView != null) {
            pendantView.setImageResource(R.drawable.trans);
        }

        if (feedAdapter != null) {
            feedAdapter.clearActAnimations();
        }
    }

}
