/*
 * Shows a vertically scrolling, paged feed of mixed items for one game tag, with shimmer
 * placeholders, pull-to-refresh, load-more, an empty or retry view, turning banners and
 * autoplaying videos. onCreate reads the factory arguments and onViewCreated wires the views, but
 * the first fetch waits for onLazyLoad. That method either renders entities passed in at creation
 * or asks the presenter for page 1. loadPage sends each request to the presenter, and results come
 * back through the GameLabelContract.View callbacks, which replace or append adapter data. The
 * requesting flag, currentPage and pageToLoad are shared by these paths: loadPage starts nothing
 * while requesting is set, and the callbacks choose between first page and later page from
 * currentPage.
 */
package com.evmebex.android.gamearea.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.contract.GameLabelContract;
import com.evmebex.android.gamearea.adapter.GameLabelContentAdapter;
import com.evmebex.android.gamearea.presenter.GameLabelPresenterImpl;
import com.evmebex.android.gamearea.entity.GameAreaEntity;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.mvpbase.BaseLazyMvpFragment;
import com.evmebex.android.video.player.autoplay.VideoAutoPlayManager;
import com.evmebex.android.video.player.autoplay.VideoItemProvider;
import com.evmebex.android.video.scroll_utils.RecyclerScrollHelper;
import com.evmebex.android.video.scroll_utils.ScrollHelper;
import com.evmebex.base.adapter.MoreRecyclerViewAdapter;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;
import com.evmebex.shimmer.ShimmerRecyclerView;
import com.evmebex.widgets.banner.ConvenientBanner;
import com.vellevel.video.VideoPageTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GameLabelContentFragment extends BaseLazyMvpFragment implements GameLabelContract.View {
    private String gameId;
    private boolean isFromArea;
    private EvmeBexSwipeRefreshLayout swipeRefreshLayout;
    private ShimmerRecyclerView shimmerRecyclerView;
    private GameLabelContentAdapter adapter;
    /**
     * True from the moment loadPage sends a request until a result, empty or error callback clears
     * it; loadPage returns early while it is set.
     */
    private boolean requesting = false;
    private GameEmptyView emptyView;
    private WrapContentLinearLayoutManager layoutManager;
    /**
     * Next page number for load-more: 1 until a first page arrives, then one past the last page
     * loaded, for example 2 after page 1.
     */
    private int pageToLoad = 1;

    public final static String TAG = GameLabelContentFragment.class.getSimpleName();

    private String tagId;
    private String tagType;
    private String childTagId;
    /**
     * Page of the request in flight, set by loadPage and compared against 1 in the callbacks to
     * choose between replacing and appending; set to 0 after a successful result.
     */
    private int currentPage = 1;

    /**
     * Entities passed through the arguments; when non-empty they are shown at lazy load without a
     * request.
     */
    private List<MixedFlowEntity>  mixedFlowEntities;

    private VideoAutoPlayManager videoPlayerManager = null;
    private ScrollHelper scrollHelper;
    /**
     * Last state from onScrollStateChanged, forwarded to the autoplay manager from onScrolled.
     */
    private int scrollState;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * No entities are stored, so this fragment always fetches its own first page at lazy load.
     */
    public static GameLabelContentFragment newInstance(String gameId, boolean isFromArea) {
        GameLabelContentFragment fragment = new GameLabelContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gameId", gameId);
        bundle.putBoolean("isFromArea", isFromArea);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * entities must really be an ArrayList of Parcelable items, or the cast below throws
     * ClassCastException; a null list is simply not stored, so onLazyLoad then fetches page 1.
     */
    public static GameLabelContentFragment newInstanceWithEntities(String gameId, boolean isFromArea, List<MixedFlowEntity> entities,String tagId,String tagType,String childTagId) {
        GameLabelContentFragment fragment = new GameLabelContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gameId", gameId);
        bundle.putBoolean("isFromArea", isFromArea);
        if(entities!=null){
            bundle.putParcelableArrayList("MixedFlowEntity", (ArrayList<? extends Parcelable>) entities);
        }
        bundle.putString("tagId", tagId);
        bundle.putString("tagType", tagType);
        bundle.putString("childTagId", childTagId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public GameLabelContract.Presenter newPresenter() {
        return new GameLabelPresenterImpl();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments nothing is read; keys that are missing leave their fields null or
        // false.
        Bundle args = getArguments();
        if (args != null) {
            gameId = args.getString("gameId");
            isFromArea = args.getBoolean("isFromArea");
            mixedFlowEntities = args.getParcelableArrayList("MixedFlowEntity");
            tagId = args.getString("tagId");
            tagType = args.getString("tagType");
            childTagId = args.getString("childTagId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gamelabel_content, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending request and clears requesting, so loadPage is not left blocked by a
        // request cancelled here when a new view is created.
        if (presenter != null) {
            ((GameLabelContract.Presenter) presenter).cancelRequestOnDestroy();
        }
        requesting = false;
        super.onDestroyView();
    }

    private String getGameId() {
        // Gives the adapter and presenter an empty string instead of a null or empty id.
        return StringUtils.isEmpty(gameId) ? "" : gameId;
    }

    private void initViews(View view) {
        emptyView = (GameEmptyView) view.findViewById(R.id.lablecontent_emptylayout);
        swipeRefreshLayout = (EvmeBexSwipeRefreshLayout) view.findViewById(R.id.lablecontent_refresh);
        shimmerRecyclerView = (ShimmerRecyclerView) view.findViewById(R.id.lablecontent_recyclerview);

        // Placeholder row count while loading: 1 when opened from the area, 5 otherwise.
        if(isFromArea){
            shimmerRecyclerView.setDemoChildCount(1);
        }else{
            shimmerRecyclerView.setDemoChildCount(5);
        }
        shimmerRecyclerView.setDemoLayoutManager(ShimmerRecyclerView.LayoutMangerType.LINEAR_VERTICAL);
        shimmerRecyclerView.setDemoShimmerDuration(1500);
        shimmerRecyclerView.setDemoShimmerMaskWidth(0.5f);


        layoutManager = new WrapContentLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Together with the shared pool below, children are released into the pool when the
        // RecyclerView detaches, so other lists using that pool can reuse them.
        layoutManager.setRecycleChildrenOnDetach(true);
        ((SimpleItemAnimator) shimmerRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        shimmerRecyclerView.setLayoutManager(layoutManager);
        // Shares the area fragment's RecycledViewPool when that instance exists; otherwise this
        // list keeps its own pool.
        GameAreaFragment instance = GameAreaFragment.getInstance();
        if (instance != null) {
            shimmerRecyclerView.setRecycledViewPool(instance.getRecycledViewPool());
        }
        adapter = new GameLabelContentAdapter(getActivity(), getGameId(),tagId,tagType,childTagId,isFromArea);
        shimmerRecyclerView.setAdapter(adapter);
        // Pull-to-refresh stays disabled until finishRefresh runs after a first page or preloaded
        // entities are shown.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Shows the spinner and blocks load-more, then reloads from page 1; if a request
                // is already running, loadPage returns and nothing new is sent.
                setRefreshing(true);
                loadPage(1);
            }
        });
        adapter.attachLoadMore(shimmerRecyclerView, new MoreRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Uses pageToLoad, which the last successful result set one past its own page.
                loadPage(pageToLoad);
            }

        });

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry path: hides the empty view, shows placeholders again and restarts from
                // page 1.
                emptyView.setVisibility(View.GONE);
                shimmerRecyclerView.showShimmerAdapter();
                pageToLoad = 1;
                loadPage(pageToLoad);
            }
        });
        videoPlayerManager = new VideoAutoPlayManager(getActivity(), new VideoItemProvider());
        scrollHelper = new RecyclerScrollHelper(layoutManager, shimmerRecyclerView);
        /**
         * 滑动监听
         */
        shimmerRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {

                    scrollState = newState;
                    // Only when scrolling stops does the manager get the first and last visible
                    // positions, for example 3 and 6; any exception thrown here is swallowed.
                    if (scrollState == RecyclerView.SCROLL_STATE_IDLE && videoPlayerManager != null) {
                        videoPlayerManager.onScrollIdle(scrollHelper, layoutManager.findFirstVisibleItemPosition(), layoutManager
                                .findLastVisibleItemPosition());
                    }
                } catch (Exception e) {
                    ;      //不做任何处理
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                /**
                 * 滑动停止播放视频开始
                 */
                if (layoutManager != null && videoPlayerManager!= null){
                    // Passes the first visible position and the visible count, last minus first
                    // plus one, so positions 3 to 6 give 4, along with the last known scroll
                    // state.
                    videoPlayerManager.onScrolled(scrollHelper, layoutManager.findFirstVisibleItemPosition(), layoutManager
                            .findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition() + 1, scrollState);
                }
                /**
                 * 滑动停止播放视频结束
                 */
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible after lazy load, with content rather than the empty view showing,
        // the list is redrawn, and an empty adapter triggers a fresh first page.
        if (isVisibleToUser && viewCreated && lazyLoaded && adapter != null
                && emptyView.getVisibility() == View.GONE) {
            adapter.notifyDataSetChanged();
            if(adapter.getTatolCount() <= 0){
                loadFirstPage();
            }
        }


        // Page tracking and banner turning follow visibility, but only once the view exists and
        // lazy load has run: started when shown, stopped when hidden, with 3000 passed to each
        // banner.
        if (lazyLoaded && viewCreated) {
            if (isVisibleToUser) {
                VideoPageTracker.onPageShow(getClass().getName());
                if (adapter != null) {
                    Map<Integer, ConvenientBanner> bannerViews = adapter.getBannerViews();
                    for (Map.Entry<Integer, ConvenientBanner> item : bannerViews.entrySet()) {
                        ConvenientBanner banner = item.getValue();
                        if (banner != null) {
                            banner.startTurning(3000);
                        }
                    }
                }
            } else {
                VideoPageTracker.onPageHide(getClass().getName(), getActivity());
                if (adapter != null) {
                    Map<Integer, ConvenientBanner> bannerViews = adapter.getBannerViews();
                    for (Map.Entry<Integer, ConvenientBanner> item : bannerViews.entrySet()) {
                        ConvenientBanner banner = item.getValue();
                        if (banner != null) {
                            banner.stopTurning();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Reported before super.onResume; then every banner held by the adapter starts turning
        // again.
        VideoPageTracker.onPageShow(getClass().getName());
        super.onResume();
        if (adapter != null) {
            Map<Integer, ConvenientBanner> bannerViews = adapter.getBannerViews();
            for (Map.Entry<Integer, ConvenientBanner> item : bannerViews.entrySet()) {
                ConvenientBanner banner = item.getValue();
                if (banner != null) {
                    banner.startTurning(3000);
                }
            }
        }
    }

    @Override
    public void onPause() {
        // Reported before super.onPause; then every banner stops turning while the fragment is
        // paused.
        VideoPageTracker.onPageHide(getClass().getName(), getActivity());
        super.onPause();
        if (adapter != null) {
            Map<Integer, ConvenientBanner> bannerViews = adapter.getBannerViews();
            for (Map.Entry<Integer, ConvenientBanner> item : bannerViews.entrySet()) {
                ConvenientBanner banner = item.getValue();
                if (banner != null) {
                    banner.stopTurning();
                }
            }
        }
    }
    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        ((GameLabelContract.Presenter) presenter).setFromArea(isFromArea);
        emptyView.setVisibility(View.GONE);
        shimmerRecyclerView.showShimmerAdapter();
        if(mixedFlowEntities!=null && !mixedFlowEntities.isEmpty()){
            renderEntities(mixedFlowEntities);
        }else{
            loadFirstPage();
        }
    }

    private void renderEntities(List<MixedFlowEntity> entities){
        // Preloaded entities count as page 1, so the next load-more asks for page 2; the presenter
        // also receives them through setInitialData.
        adapter.clear();
        adapter.notifyDataSetChanged(entities);
        pageToLoad = 2;
        shimmerRecyclerView.hideShimmerAdapter();
        finishRefresh();
        videoPlayerManager.setDatas(adapter.getDatas());
        ((GameLabelContract.Presenter) presenter).setInitialData(getGameId(),tagId,childTagId,entities);
    }

    private void loadFirstPage() {
        ((GameLabelContract.Presenter) presenter).setFromArea(isFromArea);
        ((GameLabelContract.Presenter) presenter).setTagParams(getGameId(),tagId,childTagId);
        pageToLoad = 1;
        loadPage(pageToLoad);
    }

    @Override
    public void onEntitiesLoaded(List<MixedFlowEntity> entities){
        // Replaces the whole list with the given entities; a null or empty list leaves the screen
        // unchanged and touches no paging state.
        if(entities!=null && !entities.isEmpty()){
            adapter.clear();
            adapter.notifyDataSetChanged(entities);
            emptyView.setVisibility(View.GONE);
            shimmerRecyclerView.hideShimmerAdapter();
            finishRefresh();
            videoPlayerManager.setDatas(adapter.getDatas());
        }
    }
    private void loadPage(int page) {
        // Drops the call while a request is running or before a presenter exists; otherwise marks
        // the request and records its page for the callbacks.
        if (requesting || presenter == null) {
            return;
        }
        requesting = true;
        currentPage = page;
        ((GameLabelContract.Presenter) presenter).loadData(getGameId(),tagId,childTagId,page);
    }
    @Override
    public void onGameAreaLoaded(GameAreaEntity entity) {
        // A null entity or an empty mixed item list is handled as end of data, not as an error.
        if (entity == null) {
            handleEmptyResult();
            return;
        }
        List<MixedFlowEntity> mixedFlowEntities = entity.getMixed_item();
        if (mixedFlowEntities == null || mixedFlowEntities.isEmpty()) {
            handleEmptyResult();
            return;
        }
        // Page 1 replaces the adapter contents and clears placeholders and refresh; later pages
        // are appended and the load-more footer is finished.
        if (currentPage == 1) {
            adapter.clear();
            adapter.notifyDataSetChanged(mixedFlowEntities);
            emptyView.setVisibility(View.GONE);
            shimmerRecyclerView.hideShimmerAdapter();
            finishRefresh();
        } else {
            adapter.notifyItemRangeInserted(mixedFlowEntities);
            adapter.finishLoadMore();
            setRefreshing(false);
        }
        videoPlayerManager.setDatas(adapter.getDatas());
        // Advances paging: after page 2, currentPage becomes 3, pageToLoad becomes 3, and
        // currentPage is zeroed until the next loadPage sets it.
        ++currentPage;
        pageToLoad = currentPage;
        currentPage = 0;
        requesting = false;

    }

    private void handleEmptyResult() {
        // On the first page this clears placeholders and refresh; on a later page the adapter is
        // marked as having no more data. The no-data state is shown only if the adapter holds
        // nothing.
        if (currentPage <= 1) {
            shimmerRecyclerView.hideShimmerAdapter();
            finishRefresh();
        } else {
            adapter.setNoMoreData();
            setRefreshing(false);
        }
        if (adapter.getTatolCount() == 0) {
            emptyView.setSucNoData();
        }
        requesting = false;
    }

    @Override
    public void onLoadError() {
        // Same split as an empty result, except that later pages only finish the load-more footer
        // rather than marking the end, and an empty adapter shows the empty view, whose click
        // reloads page 1.
        if (currentPage <= 1) {
            shimmerRecyclerView.hideShimmerAdapter();
            finishRefresh();
        } else {
            adapter.finishLoadMore();
            setRefreshing(false);
        }
        if (adapter.getTatolCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
        requesting = false;
    }

    private void finishRefresh() {
        // Enables pull-to-refresh, resets load-more and hides the spinner; runs once a first page
        // or preloaded entities are shown.
        swipeRefreshLayout.setEnabled(true);
        adapter.resetLoadMore();
        setRefreshing(false);
    }

    private void setRefreshing(boolean refreshing) {
        // Load-more is blocked exactly while the refresh spinner shows, so no page append starts
        // during a reload from page 1.
        swipeRefreshLayout.setRefreshing(refreshing);
        adapter.setLoadMoreBlocked(refreshing);
    }

}
