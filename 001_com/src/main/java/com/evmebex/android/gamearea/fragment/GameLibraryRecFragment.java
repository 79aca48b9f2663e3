/*
 * Shows a label's recommended games as a paged, lazily loaded list with shimmer placeholders,
 * pull-to-refresh, load-more and video autoplay while scrolling. lazyLoad asks the presenter for
 * cached data and then page 0. loadPage and loadNextPage record the requested page in pendingPage
 * and set the shared loading flag. The presenter answers through onDataLoaded, onNoData or
 * onLoadFailed, and each of these uses pendingPage to decide between first-page and load-more
 * handling. Every successful response also hands the adapter's full list to the video play
 * manager.
 */
package com.evmebex.android.gamearea.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.adapter.GameLibraryContentAdapter;
import com.evmebex.android.gamearea.contract.GameLibraryRecContract;
import com.evmebex.android.gamearea.entity.LibraryEntity;
import com.evmebex.android.gamearea.presenter.GameLibraryRecPresenter;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.mvpbase.BaseLazyMvpFragment;
import com.evmebex.base.adapter.MoreRecyclerViewAdapter;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;
import com.evmebex.shimmer.ShimmerRecyclerView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.List;

/**
 * 游戏库-Label-推荐（列表）
 */
public class GameLibraryRecFragment extends BaseLazyMvpFragment
        implements GameLibraryRecContract.View {


    public static final String TAG = GameLibraryRecFragment.class.getSimpleName();

    private EvmeBexSwipeRefreshLayout refreshLayout;
    private ShimmerRecyclerView recyclerView;
    private GameEmptyView emptyView;
    private GameLibraryContentAdapter adapter;
    private com.evmebex.android.video.scroll_utils.ScrollTracker videoScrollHelper;
    /**
     * Created in initViews; the scroll callbacks check it for null before use.
     */
    private com.evmebex.android.video.autoplay.manager.VideoPlayManager videoPlayManager = null;
    private WrapContentLinearLayoutManager layoutManager;

    private String labelName;
    private String labelTag;

    /**
     * Wall-clock millis when the fragment last became visible; while it is still 0, hiding the
     * fragment sends no LeavePage event.
     */
    private long visibleStartTime;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * The label name and tag travel as fragment arguments, so they are restored with the fragment;
     * onCreate reads them back.
     */
    public static GameLibraryRecFragment newInstance(String labelName, String labelTag) {
        GameLibraryRecFragment fragment = new GameLibraryRecFragment();
        Bundle bundle = new Bundle();
        bundle.putString("labelName", labelName);
        bundle.putString("labelTag", labelTag);
        fragment.setArguments(bundle);
        return fragment;
    }

    public GameLibraryRecContract.Presenter newPresenter() {
        return new GameLibraryRecPresenter();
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
        return this.isAdded();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in onCreate so labelTag is set before initViews passes it to the adapter
        // constructor.
        Bundle bundle = getArguments();
        if (bundle != null) {
            labelName = bundle.getString("labelName");
            labelTag = bundle.getString("labelTag");
        }
    }

    @Nullable
    @Override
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

        emptyView = (GameEmptyView) view.findViewById(R.id.lablecontent_emptylayout);

        refreshLayout = (EvmeBexSwipeRefreshLayout) view.findViewById(R.id.lablecontent_refresh);

        recyclerView = (ShimmerRecyclerView) view.findViewById(R.id.lablecontent_recyclerview);
        recyclerView.setDemoChildCount(1);
        recyclerView.setDemoLayoutReference(R.layout.shimmer_item_recommend);
        recyclerView.setDemoLayoutManager(ShimmerRecyclerView.LayoutMangerType.LINEAR_VERTICAL);
        recyclerView.setDemoShimmerDuration(1500);
        recyclerView.setDemoShimmerMaskWidth(0.5f);
        // When a label fragment instance exists, its pool is shared so item views can be reused
        // across sibling lists.
        GameLibraryLabelFragment fragment = GameLibraryLabelFragment.getInstance();
        if(fragment != null){
            recyclerView.setRecycledViewPool(fragment.getRecycledViewPool());
        }
        layoutManager = new WrapContentLinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        // Children are returned to the recycled pool when the RecyclerView detaches, so the shared
        // pool can reuse them.
        layoutManager.setRecycleChildrenOnDetach(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GameLibraryContentAdapter(getActivity(), labelTag);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh stays off until showContent enables it after the first response.
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads from page 0 and blocks load-more until the response arrives.
                setRefreshingState(true);
                loadPage(0);
            }
        });
        adapter.attachLoadMore(recyclerView, new MoreRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The first page is 0, so load-more never asks for less than 1; for example, if
                // page is still 0 because the first load did not succeed, page 1 is requested.
                page = (page < 1 ? 1 : page);
                loadNextPage(page);
            }
        });
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the empty view restarts the list from page 0 with placeholders.
                emptyView.setVisibility(View.GONE);
                recyclerView.showShimmerAdapter();
                page = 0;
                loadPage(page);
            }
        });
        videoPlayManager = new com.evmebex.android.video.autoplay.manager.VideoPlayManager<>(getActivity(), new com.evmebex.android.video.autoplay.manager.VideoPlayHelper());
        // The tracker uses the same layout manager whose visible range is passed to the play
        // manager.
        videoScrollHelper = new  com.evmebex.android.video.scroll_utils.ListScrollTracker(layoutManager, recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    // Stored so onScrolled can pass the current state to the play manager; on idle
                    // the manager is given the first and last visible positions.
                    scrollState = newState;
                    if(scrollState == RecyclerView.SCROLL_STATE_IDLE &&
                            null != videoPlayManager){
                        videoPlayManager.onScrollIdle(videoScrollHelper,
                                layoutManager.findFirstVisibleItemPosition(),
                                layoutManager.findLastVisibleItemPosition());
                    }
                }catch (Exception e){
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(null != layoutManager &&
                        videoPlayManager != null){
                    // The second argument is a count: first visible 3 and last visible 5 give 5 -
                    // 3 + 1 = 3 items.
                    videoPlayManager.onScrolled(videoScrollHelper,
                            layoutManager.findFirstVisibleItemPosition(),
                            layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition() + 1, scrollState);
                }
            }
        });
    }
    /**
     * Latest RecyclerView scroll state; 0 equals SCROLL_STATE_IDLE.
     */
    private int scrollState = 0;

    /**
     * True while a page request is in flight; loadPage and loadNextPage both refuse to start
     * another.
     */
    private boolean loading = false;

    /**
     * Next page to request, set from pendingPage after each successful load.
     */
    private int page = 0;
    /**
     * Page of the in-flight request; reset to -1 only after a successful load.
     */
    private int pendingPage = -1;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
            // On becoming visible after the first load, redraw the list unless the empty view is
            // shown, and reload if it holds nothing.
            if (isVisibleToUser && isPrepared && isLoaded) {
                if (adapter != null && emptyView.getVisibility() == View.GONE) {
                    adapter.notifyDataSetChanged();
                    if (adapter.getTatolCount() <= 0) {
                        lazyLoad();
                    }
                }
            }
            // Video playback follows visibility only once the fragment has been prepared and
            // loaded.
            if (isLoaded && isPrepared) {
                if (isVisibleToUser) {
                    GSYVideoManager.onResume();
                } else {
                    GSYVideoManager.onPause();
                }
            }

            // The duration is sent in whole seconds: 65,400 ms visible gives 65.
            if(isVisibleToUser){
                visibleStartTime = System.currentTimeMillis();
            }else if(visibleStartTime > 0){
                new com.evmebex.analytics.EventTracker()
                        .event("LeavePage")
                        .put("pagetype", "游戏库-推荐")
                        .put("articleDuration", (System.currentTimeMillis() - visibleStartTime) / 1000)
                        .track();
            }
    }

    @Override
    public void onResume() {
        GSYVideoManager.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        GSYVideoManager.onPause();
        super.onPause();
    }

    @Override
    public void lazyLoad() {
        // Both cache and page 0 are requested; onCacheLoaded ignores the cache if network data has
        // already filled the adapter.
        super.lazyLoad();
        emptyView.setVisibility(View.GONE);
        recyclerView.showShimmerAdapter();
        ((GameLibraryRecContract.Presenter) presenter).loadCache(labelName, labelTag);
        page = 0;
        loadPage(page);
    }
    @Override
    public void onCacheLoaded(List<LibraryEntity> libraryList) {
        // Cached items are applied only to an empty list, so they never overwrite fresh data.
        if (libraryList == null || libraryList.isEmpty() || adapter.getTatolCount() > 0) {
            return;
        }
        adapter.clear();
        adapter.notifyDataSetChanged(libraryList);

        emptyView.setVisibility(View.GONE);
        recyclerView.hideShimmerAdapter();
        showContent();
        // The play manager needs the same list the adapter shows, so positions line up.
        videoPlayManager.setItems(getLibraryEntities());
    }

    private void loadPage(int page) {
        if (!loading && presenter != null) {
            loading = true;
            pendingPage = page;
            ((GameLibraryRecContract.Presenter) presenter).loadData(labelName, labelTag, page);
        }
    }

    @Override
    public void onDataLoaded(List<LibraryEntity> libraryList) {
        if(libraryList == null || libraryList.isEmpty()){
            onNoData();
            return;
        }
        // Page 0 replaces the list and removes the placeholders; any other page is appended and
        // ends the load-more state.
        if (pendingPage == 0) {
            adapter.clear();
            adapter.notifyDataSetChanged(libraryList);
            emptyView.setVisibility(View.GONE);
            recyclerView.hideShimmerAdapter();
            showContent();
        } else {
            adapter.notifyItemRangeInserted(libraryList);
            adapter.finishLoadMore();
            setRefreshingState(false);
        }
        videoPlayManager.setItems(getLibraryEntities());
        // The next page is one past the loaded one: loading page 0 sets page to 1, and a later
        // load of page 1 sets it to 2.
        pendingPage++;
        page = pendingPage;
        pendingPage = -1;
        loading = false;
    }
    private List<LibraryEntity> getLibraryEntities(){
       return adapter.getDatas();
    }

    private void loadNextPage(int page) {
        if (!loading && presenter != null) {
            loading = true;
            pendingPage = page;
            ((GameLibraryRecContract.Presenter) presenter).loadMoreData(labelName, labelTag, page);
        }
    }

    @Override
    public void onNoData() {
        // pendingPage 0 or below means the first page found nothing, so placeholders are removed;
        // later pages mark the end of data.
        if (pendingPage <= 0) {
            recyclerView.hideShimmerAdapter();
            showContent();
        } else {
            adapter.setNoMoreData();
            setRefreshingState(false);
        }
        // The success-no-data state is set only when the adapter holds no items at all.
        if (adapter.getTatolCount() == 0) {
            emptyView.setSucNoData();
        }
        loading = false;
    }

    @Override
    public void onLoadFailed() {
        if (pendingPage <= 0) {
            recyclerView.hideShimmerAdapter();
            showContent();
        } else {
            adapter.finishLoadMore();
            setRefreshingState(false);
        }
        // The retry-capable empty view appears only if nothing, not even cache, is shown.
        if (adapter.getTatolCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
        loading = false;
    }

    private void showContent() {
        // Enables pull-to-refresh, re-arms load-more and clears the refreshing state.
        refreshLayout.setEnabled(true);
        adapter.resetLoadMore();
        setRefreshingState(false);
    }

    private void setRefreshingState(boolean isRefreshing){
        refreshLayout.setRefreshing(isRefreshing);
        // Load-more is blocked exactly while refreshing, so the two requests never overlap.
        adapter.setLoadMoreBlocked(isRefreshing);
    }
}
