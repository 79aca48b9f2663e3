/*
 * Shows a game's news feed as a vertical list that can play videos inline, loaded lazily through a
 * presenter and drawn by an adapter. The game id and name come in through the arguments bundle
 * built by newInstance and are read in onCreate, and every load passes the id to the presenter's
 * loadFlowList. The presenter answers through showFlowList, showEmptyState or showLoadFailure,
 * which switch between the list and the empty view and stop the refresh spinner. Scroll events
 * pass the visible item range to a video play manager, and the global video player is resumed or
 * paused with the fragment's lifecycle and visibility. When the activity implements FragmentHost,
 * it is told through setLoadingVisible whether to show its loading view.
 */
package com.evmebex.android.gamearea.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.adapter.GameNewsListAdapter;
import com.evmebex.android.gamearea.callback.FragmentHost;
import com.evmebex.android.gamearea.contract.NewsListContract;
import com.evmebex.android.gamearea.entity.GameFlowEntity;
import com.evmebex.android.gamearea.presenter.NewsListPresenter;
import com.evmebex.android.gamearea.view.NestedEmptyView;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.mvpbase.BaseLazyMvpFragment;
import com.evmebex.android.video.autoplay.manager.VideoPlayHelper;
import com.evmebex.android.video.autoplay.manager.VideoPlayManager;
import com.evmebex.android.video.scroll_utils.ListScrollTracker;
import com.evmebex.android.video.scroll_utils.ScrollTracker;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;
import com.evmebex.shimmer.ShimmerRecyclerView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

public class GameNewsListFragment extends BaseLazyMvpFragment implements NewsListContract.NewsListViewContract{
    public static final String TAG = GameNewsListFragment.class.getSimpleName();

    private NestedEmptyView emptyView;
    private ShimmerRecyclerView recyclerView;
    private EvmeBexSwipeRefreshLayout refreshLayout;
    private WrapContentLinearLayoutManager layoutManager;
    private GameNewsListAdapter adapter;
    /**
     * Backing list handed to the adapter when it is built; showFlowList takes a parameter of the
     * same name, so it does not write to this field.
     */
    private List<GameFlowEntity> flowEntities;

    private String gameId, gameName;
    /**
     * Set only in onAttach when the activity implements FragmentHost and otherwise left null, so
     * every use checks for null first.
     */
    private FragmentHost hostCallback = null;
    /**
     * Last state seen by onScrollStateChanged; onScrolled passes it to the video manager along
     * with the visible range.
     */
    private int scrollState;
    private ScrollTracker scrollTracker;
    private VideoPlayManager videoManager = null;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public NewsListContract.NewsListPresenterContract newPresenter() {
        return new NewsListPresenter();
    }

    /**
     * The bundle keys written here must match the ones onCreate reads back.
     */
    public static GameNewsListFragment newInstance(String gameId, String gameName){
        GameNewsListFragment fragment = new GameNewsListFragment();
        Bundle args = new Bundle();
        args.putString("key_game_id", gameId);
        args.putString("key_game_name", gameName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public boolean isAlived() {
        // True only while the fragment is added to an activity.
        return isAdded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host callback is taken only when the attaching activity implements FragmentHost.
        if(context != null && context instanceof FragmentHost){
            this.hostCallback = (FragmentHost) context;
        }
    }

    /**
     * Does nothing when there is no host callback.
     */
    public void notifyHostVisible(boolean isVisible){
        if(this.hostCallback != null){
            this.hostCallback.setLoadingVisible(isVisible);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if(null != args){
            this.gameId = args.getString("key_game_id");
            this.gameName = args.getString("key_game_name");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_news_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    private void bindViews(View view) {
        this.emptyView = view.findViewById(R.id.empty_view);
        this.refreshLayout = view.findViewById(R.id.column_refresh);
        // Tapping the empty view retries the load through refreshData.
        this.emptyView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
        this.refreshLayout = view.findViewById(R.id.lablecontent_refresh);
        this.recyclerView = view.findViewById(R.id.recycler);

        // Kept as a field so the scroll listener and video manager can ask for the first and last
        // visible positions.
        layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        flowEntities =  new ArrayList<>();
        // The adapter is built with the game id and name, and load-more is turned off because each
        // load replaces the whole list instead of paging.
        adapter = new GameNewsListAdapter(getActivity(), recyclerView, gameId, gameName, flowEntities, false);
        adapter.setLoadMoreEnabled(false);
        recyclerView.setAdapter(adapter);

        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((NewsListContract.NewsListPresenterContract) presenter).loadFlowList(gameId);
            }
        });

        // The swipe gesture is disabled, but refreshData still shows the spinner from code.
        refreshLayout.setEnabled(false);

        videoManager = new VideoPlayManager(getActivity(), new VideoPlayHelper());
        scrollTracker = new ListScrollTracker(layoutManager, recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    scrollState = newState;
                    // Once scrolling stops, the video manager receives the first and last visible
                    // positions so it can choose which video to play.
                    if (scrollState == RecyclerView.SCROLL_STATE_IDLE && videoManager != null) {
                        videoManager.onScrollIdle(scrollTracker, layoutManager.findFirstVisibleItemPosition(),
                                layoutManager.findLastVisibleItemPosition());
                    }
                }catch (Exception e){}
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (layoutManager == null || videoManager == null) {
                    return;
                }
                // The third argument is the number of visible items, last minus first plus one:
                // with first 3 and last 6 it is 4.
                videoManager.onScroll(scrollTracker, layoutManager.findFirstVisibleItemPosition(),
                        layoutManager.findLastVisibleItemPosition() -
                                layoutManager.findFirstVisibleItemPosition() + 1, scrollState);
            }
        });
    }

    @Override
    public void onResume() {
        // The global player follows the fragment's resume and pause so video stops when the page
        // is not in front.
        GSYVideoManager.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        GSYVideoManager.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        /** 切换页面的数据刷新 */
        if (isVisibleToUser && this.isViewPrepared && this.isDataLoaded) {
            // When the page becomes visible again and the list is showing, it is redrawn, and if
            // the adapter still holds nothing a new fetch is started.
            if (adapter != null && emptyView.getVisibility() == View.GONE) {
                adapter.notifyDataSetChanged();
                if(adapter.getTatolCount() <= 0){
                    ((NewsListContract.NewsListPresenterContract) presenter).loadFlowList(gameId);
                }
            }
        }

        // The player is resumed or paused with the page's visibility, but only after the view and
        // data are ready.
        if(this.isDataLoaded && this.isViewPrepared){
            if(isVisibleToUser){
                GSYVideoManager.onResume();
            }else{
                GSYVideoManager.onPause();
            }
        }

        // The host's loading view is shown only when the list has items and the empty view is not
        // visible; otherwise it is hidden.
        if (this.isDataLoaded && this.isViewPrepared && isVisibleToUser) {
            if(emptyView.getVisibility() != View.VISIBLE && adapter.getTatolCount() > 0){
                notifyHostVisible(true);
            }else{
                notifyHostVisible(false);
            }
        }
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // The host view is hidden before the first request and shown again only once data arrives.
        this.notifyHostVisible(false);
        ((NewsListContract.NewsListPresenterContract) presenter).loadFlowList(gameId);
    }

    @Override
    public void showFlowList(List<GameFlowEntity> flowEntities) {
        // A null or empty answer goes to the empty-state path instead of clearing the list.
        if(flowEntities == null || flowEntities.isEmpty()){
            showEmptyState();
        }else{
            emptyView.setVisibility(View.GONE);
            // Clearing first makes the new answer replace the old items instead of being appended
            // to them.
            adapter.clear();
            adapter.notifyDataSetChanged(flowEntities);

            refreshLayout.setRefreshing(false);
            notifyHostVisible(true);
            // The video manager is given the adapter's own data so its positions match the rows on
            // screen.
            videoManager.setData(adapter.getDatas());
        }
    }

    public void showEmptyState(){
        refreshLayout.setRefreshing(false);
        // Existing rows are kept; the empty view appears only if the adapter holds nothing. For
        // example, a refresh that returns no items while 5 rows are shown leaves those 5 rows in
        // place.
        if(adapter.getTatolCount() == 0){
            // The host's app bar view is passed when there is a host, and null otherwise.
            emptyView.setVisibility(View.VISIBLE, hostCallback == null ?
                    null : hostCallback.getAppBarView());
            emptyView.setSucNoData();
            notifyHostVisible(false);
        }
    }

    @Override
    public void showLoadFailure() {
        // Works like showEmptyState but skips setSucNoData, so the empty view keeps its failure
        // look instead of the no-data look.
        refreshLayout.setRefreshing(false);
        if(adapter.getTatolCount() == 0){
            emptyView.setVisibility(View.VISIBLE, hostCallback == null ?
                    null : hostCallback.getAppBarView());
            notifyHostVisible(false);
        }
    }

    public void refreshData(){
        // Hides the empty view and shows the spinner before asking the presenter again.
        emptyView.setVisibility(View.GONE);
        refreshLayout.setRefreshing(true);
        ((NewsListContract.NewsListPresenterContract) presenter).loadFlowList(gameId);
    }
}
