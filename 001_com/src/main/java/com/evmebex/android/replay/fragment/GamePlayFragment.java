/*
 * Shows a paged two-column grid of providers for one game, fetched through the presenter with the
 * sort and filter choices from a search bar. Game id and name come from the argument bundle.
 * onViewCreated binds the search bar from cached price and question lists; if either is missing,
 * it loads all ranked game ids on an io thread and asks the presenter for batch accept data, and
 * onBatchAccepted saves that data and rebinds the bar. Tab, filter and empty-view clicks restart
 * at the first page, while the adapter's load-more callback fetches later pages, which showGods
 * appends after dropping repeats. Recommendations returned with a page appear in a footer grid.
 */
package com.evmebex.android.replay.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.gamearea.activity.GameDetailActivity;
import com.evmebex.android.gamearea.callback.FragmentHost;
import com.evmebex.android.gamearea.view.NestedEmptyView;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.mvpbase.BaseLazyMvpFragment;
import com.evmebex.android.replay.adapter.CustomerPlayAdapter;
import com.evmebex.android.replay.bean.GamesInfoBatchGodAcceptBean;
import com.evmebex.android.replay.bean.GodsBean;
import com.evmebex.android.replay.bean.IdNameBean;
import com.evmebex.android.replay.bean.PeiwanPriceBean;
import com.evmebex.android.replay.bean.PlayPeiLianGodsBean;
import com.evmebex.android.replay.data.GameDataHelper;
import com.evmebex.android.replay.manager.RankGamesManager;
import com.evmebex.android.replay.contract.GamePlayContract;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.android.replay.presenter.GamePlayPresenter;
import com.evmebex.android.replay.util.PlayStateManager;
import com.evmebex.android.replay.view.GamePlaySearchBarView;
import com.evmebex.chatroom.widgets.LinearLayoutTopBottomDecoration;
import com.evmebex.refresh.lib.api.RefreshEvent;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.refresh.lib.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the contract view and both search bar listeners, so the presenter and the bar report
 * back to this one instance.
 */
public class GamePlayFragment extends BaseLazyMvpFragment implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener,
        GamePlayContract.IView, GamePlaySearchBarView.SearchTabListener, GamePlaySearchBarView.ScreenClickListener {

    public static final String TAG = GamePlayFragment.class.getSimpleName();
    private static final String KEY_GAME_ID = "key_game_id";
    private static final String KEY_GAME_NAME = "key_game_name";


    private GamePlaySearchBarView searchBar;
    private RecyclerView recyclerView;
    private NestedEmptyView emptyView;
    private EvmeBexRefreshLayout refreshLayout;
    private FragmentHost hostCallback;
    private String gameId;
    private String gameName;
    /**
     * Set by requestFirstPage and cleared once showGods or showError handles the answer; while
     * true, showGods replaces the list instead of appending to it.
     */
    private boolean refreshing;
    private boolean resetList = true;

    /**
     * Stays -1 until the first request; requestFirstPage sets it to 0 and loadNextPage increments
     * it before each request.
     */
    private int pageIndex = -1;
    /**
     * Used both as the request size and as the short-page limit: a page with fewer than 20 items
     * ends load-more.
     */
    private int pageSize = 20;
    /**
     * Both start at 0 and are sent with every request until the search bar reports a choice.
     */
    private int sortId, filterId;
    /**
     * Replaced by reference in onFilterSelected; onViewCreated creates the initial empty lists.
     */
    private List<Integer> filterIds;
    private List<Integer> filterIds2;

    /**
     * The fragment's own copy of the shown items, used for the repeat check and the short-list
     * test in onLoadMoreRequested; showError sets it to null.
     */
    private List<GodsBean> godsList;
    private CustomerPlayAdapter recommendAdapter;
    private CustomerPlayAdapter godsAdapter;
    /**
     * Filled on an io thread by loadGameIds and read later by onBatchAccepted, which pairs the
     * response with it by position.
     */
    private List<RankGamesEntity> rankGames;


    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public GamePlayContract.Presenter newPresenter() {
        return new GamePlayPresenter();
    }


    /**
     * The id and name go into the arguments, which survive fragment recreation, and onCreate reads
     * them back.
     */
    public static GamePlayFragment newInstance(String gameId, String gameName) {
        GamePlayFragment fragment = new GamePlayFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_GAME_ID, gameId);
        bundle.putString(KEY_GAME_NAME, gameName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    /**
     * True only while the fragment is added to an activity.
     */
    @Override
    public boolean isAlived() {
        return isAdded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host that implements FragmentHost is kept; otherwise hostCallback stays null and
        // setHostEnabled does nothing.
        if (context != null && (context instanceof FragmentHost)) {
            hostCallback = (FragmentHost) context;
        }
    }

    public void setHostEnabled(boolean enabled) {
        if (hostCallback != null) {
            hostCallback.setLoadingVisible(enabled);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, gameId and gameName stay null.
        Bundle args = getArguments();
        if (args != null) {
            gameId = args.getString(KEY_GAME_ID);
            gameName = args.getString(KEY_GAME_NAME);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_paly_search_game, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The lists must exist before the adapter is built, because godsAdapter wraps godsList.
        godsList = new ArrayList<>();
        filterIds = new ArrayList<>();
        filterIds2 = new ArrayList<>();
        refreshLayout = view.findViewById(R.id.swipe_refresh);
        // Paging runs through the adapter's load-more listener set below, not through the refresh
        // layout.
        refreshLayout.setEnableLoadMore(false);
        searchBar = view.findViewById(R.id.search_bar);
        recyclerView = view.findViewById(R.id.recycle);
        emptyView = view.findViewById(R.id.game_emptylayout);
        emptyView.setOnClickListener(this);
        searchBar.setOnSearchTabClick(this);
        searchBar.setOnSearchScreenClick(this);
        godsAdapter = new CustomerPlayAdapter(getActivity(), godsList);
        GridLayoutManager gridLayout = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayout);
        int space = ResUtil.getDimens(getContext(), R.dimen.dp_6);
        recyclerView.addItemDecoration(new LinearLayoutTopBottomDecoration(space));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        godsAdapter.setSource("内大神列表(" + gameName + ")");
        recyclerView.setAdapter(godsAdapter);
        godsAdapter.setOnLoadMoreListener(this, recyclerView);
        resetList = false;

        // Pull-to-refresh only ends its animation here and requests nothing; reloadData is what
        // requests data.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshEvent refreshLayout) {
                refreshLayout.finishRefresh();
            }
        });

        // 查找 游戏价格表
        List<PeiwanPriceBean> gamePrices = GameDataHelper.getPriceList(ValueOf.toInt(gameId));
        // The bar is bound only when both cached lists exist for this game id; otherwise
        // loadGameIds fetches the data, and onBatchAccepted binds the bar later.
        ArrayList<IdNameBean> questions = GameDataHelper.getIdNameList(ValueOf.toInt(gameId));

        if (null != gamePrices && null != questions) {
            RankGamesEntity entity = RankGamesManager.getInstance().getRankGame((long) ValueOf.toInt(gameId));
            // Stays empty when no ranked game matches the id.
            String hightest = "";
            if (null != entity) {
                hightest = entity.getHightest();
            }
            searchBar.bindData(gamePrices, questions, hightest);
        } else {
            loadGameIds();
        }

        // 游戏分类打点
        new EventTracker()
                .event("godplayeclass")
                .put("classID", String.valueOf(gameId))
                .put("className", gameName)
                .put("classSort", searchBar.currentTabString())
                .track();

    }

    private void loadGameIds() {
        // The emitter runs on an io thread and emits the list of ranked game ids exactly once; the
        // observer gets it on the main thread.
        Observable.create((ObservableOnSubscribe<List<Integer>>) emitter -> {
            // 还是取所有的 游戏 id
            rankGames = RankGamesManager.getInstance().getRankGames();
            List<Integer> gameIds = new ArrayList<>();
            if (null != rankGames) {
                for (RankGamesEntity gameIdsBean : rankGames) {
                    gameIds.add((int) gameIdsBean.getGame_id());
                }
            }
            // An empty list is still emitted, and onIdsReady then sends no request.
            emitter.onNext(gameIds);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Integer>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(List<Integer> integers) {
                onIdsReady(integers);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }


            public void onIdsReady(List<Integer> gameIds) {
                if (null != gameIds && gameIds.size() > 0) {
                    ((GamePlayContract.Presenter) presenter).requestBatchGodAccept(gameIds);
                }
            }


        });
    }

    /**
     * The first argument here is pageIndex, which is 0. loadNextPage passes pageIndex * pageSize
     * instead, so the second page asks with 20 and the third with 40.
     */
    private void requestFirstPage() {
        pageIndex = 0;
        // Makes the matching showGods replace the list and scroll back to the top.
        refreshing = true;
        ((GamePlayContract.Presenter) presenter).requestGods(pageIndex, pageSize, ValueOf.toLong(gameId), sortId, filterId, filterIds, filterIds2);
    }

    /**
     * Runs the delayed pop check from onScreenClick. removeCallbacksAndMessages(null) in
     * onDestroyView drops every pending runnable, so the check never runs after the view is gone.
     */
    Handler handler = new Handler();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Does nothing until the view exists and lazy loading has run. Only becoming visible shows
        // the host's loading state again; hiding changes nothing.
        if (!viewCreated || !lazyLoaded) return;
        if (isVisibleToUser) {
            setHostEnabled(true);
        }
    }

    /**
     * Hides the host's loading state, starts the refresh animation and requests page 0; showGods
     * ends the animation with finishRefresh.
     */
    @Override
    public void reloadData() {
        super.reloadData();
        setHostEnabled(false);
        refreshLayout.autoRefresh();
        requestFirstPage();
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        dismissLoading();
        emptyView.setVisibility(View.VISIBLE);
        if (godsAdapter != null) {
            // The adapter is cleared with null. filterNewGods creates godsList again if a later
            // page is appended.
            godsList = null;
            emptyView.setSucNoData();
            emptyView.setEmptyText(getString(R.string.a_2373));
            godsAdapter.setNewData(godsList);
            // Marks load-more as failed so its footer offers a retry.
            godsAdapter.loadMoreFail();
            refreshing = false;
        }
    }

    @Override
    public void showGods(PlayPeiLianGodsBean playPeiLianGodsBean) {

        // Pull-to-refresh is switched off after the first result.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.finishRefresh();
        emptyView.setVisibility(View.GONE);
        dismissLoading();
        if (null != playPeiLianGodsBean) {
            List<GodsBean> dataList = playPeiLianGodsBean.getGods();
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
            // Counted before the repeat filtering, so removing repeats never makes a full page
            // look short.
            int returnedCount = dataList.size();
            if (refreshing) {
                // Posted so the scroll runs after the adapter has applied the new data.
                recyclerView.post(() -> recyclerView.scrollToPosition(0));
                godsList = dataList;
                // The adapter gets a copy, so godsList and the adapter's data are separate lists;
                // the append branch adds the same items to each.
                godsAdapter.setNewData(new ArrayList<>(godsList));
            } else {
                // filterNewGods may create godsList again after showError nulled it, which is
                // required before addAll.
                List<GodsBean> newGods = filterNewGods(dataList);
                godsList.addAll(newGods);
                godsAdapter.addData(newGods);
                // The short-page check uses the count the server returned, so a full page with
                // repeats keeps load-more on.
                dataList = newGods;
            }
            // Example: 20 returned with 5 repeats adds 15 items and keeps load-more on, while 12
            // returned ends it.
            if (returnedCount < pageSize) {
                godsAdapter.loadMoreEnd(true);
            }
            boolean isSearchEmpty = false;
            // Empty only when nothing is shown and the page added nothing, such as a first page
            // with zero providers.
            if (godsList.size() == 0 && dataList.size() == 0) {
                isSearchEmpty = true;
            }

            emptyView.setVisibility(isSearchEmpty ? View.VISIBLE : View.GONE);

            if (isSearchEmpty) {
                emptyView.setSucNoData();
                emptyView.setEmptyText(isSearchEmpty ? getString(R.string.a_2482) : getString(R.string.a_2373));
            }

            godsAdapter.loadMoreComplete();
            // Recommendations are shown even when the main list is empty, so the empty view is
            // hidden and the footer's own text takes its place.
            List<GodsBean> recommends = playPeiLianGodsBean.getRec();
            if (recommends != null && recommends.size() > 0) {
                addRecommendFooter(recommends, isSearchEmpty);
                emptyView.setVisibility(View.GONE);
            } else {
                // A page without recommendations removes any footer left by an earlier page.
                godsAdapter.removeAllFooterView();
            }
            refreshing = false;
        }
    }

    @Override
    public void onBatchAccepted(List<GamesInfoBatchGodAcceptBean> responseData) {
        // Data is saved only when the response has one entry per ranked game: the i-th response is
        // stored for the i-th game, the same order in which loadGameIds sent the ids. If the sizes
        // differ, nothing is saved and the bar is not rebound.
        if (rankGames != null && responseData != null && rankGames.size() == responseData.size()) {
            for (int i = 0; i < rankGames.size(); i++) {
                RankGamesEntity rankGamesEntity = rankGames.get(i);

                if (responseData != null && !responseData.isEmpty() && responseData.size() > i) {
                    GamesInfoBatchGodAcceptBean acceptBean = responseData.get(i);
                    GameDataHelper.saveGameAccept((int) rankGamesEntity.getGame_id(), rankGamesEntity.getV(), acceptBean);
                }
            }
            // 刷新
            // 查找 游戏价格表
            List<PeiwanPriceBean> gamePrices = GameDataHelper.getPriceList(ValueOf.toInt(gameId));
            ArrayList<IdNameBean> questions = GameDataHelper.getIdNameList(ValueOf.toInt(gameId));

            RankGamesEntity entity = RankGamesManager.getInstance().getRankGame((long) ValueOf.toInt(gameId));
            String hightest = "";
            if (null != entity) {
                hightest = entity.getHightest();
            }

            // Rebinds the bar with whatever is now cached for this game.
            searchBar.bindData(gamePrices, questions, hightest);
        }
    }

    private void addRecommendFooter(List<GodsBean> datas, boolean isSearchEmpty) {
        // The old footer is removed first, so the list never shows more than one recommendations
        // footer.
        godsAdapter.removeAllFooterView();
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.search_item_recommend_footer, null);
        RecyclerView moreRecycler = footerView.findViewById(R.id.recycle_more);
        TextView footerEmptyText = footerView.findViewById(R.id.footer_empty_text);
        // The footer's text is visible only when the main list is empty.
        footerEmptyText.setVisibility(isSearchEmpty ? View.VISIBLE : View.GONE);

        // A new adapter is created on each call and holds the list passed in.
        recommendAdapter = new CustomerPlayAdapter(getActivity(), datas);
        moreRecycler.setFocusable(false);
        moreRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        moreRecycler.setFocusable(false);
        // With nested scrolling off, the inner grid moves with the outer list instead of scrolling
        // on its own.
        moreRecycler.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) moreRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        recommendAdapter.setSource("内大神列表(" + gameName + ")");
        moreRecycler.setAdapter(recommendAdapter);
        godsAdapter.addFooterView(footerView);
    }

    /**
     * Returns the incoming page with repeats removed, and mutates dataList itself. When more than
     * 10 items are shown, it compares only against the last 10; for example, with 25 shown it
     * checks indices 15 to 24. A null or empty page returns a new empty list.
     */
    public List<GodsBean> filterNewGods(List<GodsBean> dataList) {
        List<GodsBean> filters = new ArrayList<GodsBean>();
        // godsList can be null here because showError sets it to null. It is made again also for
        // an empty page, since showGods appends to it.
        if (godsList == null) {
            godsList = new ArrayList<>();
        }
        if (dataList != null && dataList.size() > 0) {
            int index = godsList.size();
            if (index > 10) {       //检测重复数据  取adapter最后10条数据与需要填充的dataList比较，剔除重复数据
                List<GodsBean> lastDatas = godsList.subList(index - 10, index);
                if (lastDatas != null && lastDatas.size() > 0) {
                    filters = removeDuplicates(lastDatas, dataList);
                }
            } else {
                filters = removeDuplicates(godsList, dataList);
            }
        }
        return filters;
    }


    /**
     * Removes from dataList, in place, every item whose game id and god id both equal those of an
     * item in lastDatas, then returns that same list.
     */
    private List<GodsBean> removeDuplicates(List<GodsBean> lastDatas, List<GodsBean> dataList) {
        for (int i = 0; i < lastDatas.size(); i++) {
            for (int j = 0; j < dataList.size(); j++) {
                GodsBean search = lastDatas.get(i);
                GodsBean newSearch = dataList.get(j);
                if (search.getGame_id() == newSearch.getGame_id() && search.getGod_id() == newSearch.getGod_id()) {
                    dataList.remove(j);
                    // Removing shifts later items left, so j steps back to check the item that
                    // moved into slot j; without this, one of two adjacent repeats would be
                    // skipped.
                    j--;
                }
            }
        }
        return (dataList == null ? new ArrayList() : dataList);
    }

    @Override
    public void onTabSelected(int sortId, String sortRank) {
        this.sortId = sortId;
        resetList = true;
        showLoading();
        requestFirstPage();

        // 游戏分类打点
        new EventTracker()
                .event("godplayeclass")
                .put("classID", String.valueOf(gameId))
                .put("className", gameName)
                .put("classSort", sortRank)
                .track();
    }

    @Override
    public void onFilterSelected(List<Integer> ids, List<Integer> ids2, int filterId, String area, String serve, String price) {
        this.filterId = filterId;
        this.filterIds = ids;
        this.filterIds2 = ids2;
        resetList = true;
        showLoading();
        requestFirstPage();

        // 游戏分类打点
        for (int i = 0; i < 3; i++) {
            EventTracker tracker = new EventTracker();
            tracker.event("godplayeclass")
                    .put("classID", String.valueOf(gameId))
                    .put("className", gameName);
            switch (i) {
                case 0:
                    tracker.put("classSort", "筛选(" + area + ")");
                    break;
                case 1:
                    tracker.put("classSort", "筛选(" + serve + ")");
                    break;
                case 2:
                    tracker.put("classSort", "筛选(" + price + ")");
                    break;
            }
            tracker.track();
        }

    }

    @Override
    public void onLoadMoreRequested() {
        //当前返回的数据已完全加载，没有足够数据一页展现，则不需要再请求数据
        boolean hasPage = godsList != null && godsList.size() < pageSize;
        if (hasPage) {
            godsAdapter.loadMoreEnd(true);
        } else {
            if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                // When offline, load-more stays enabled and is marked failed, so the user can
                // retry from its footer.
                godsAdapter.setEnableLoadMore(true);
                godsAdapter.loadMoreFail();
            } else {
                loadNextPage();
            }
        }
    }

    /**
     * refreshing stays false here, so showGods appends this page instead of replacing the list.
     */
    private void loadNextPage() {
        ++pageIndex;
        resetList = false;
        ((GamePlayContract.Presenter) presenter).requestGods(pageIndex * pageSize, pageSize, ValueOf.toLong(gameId), sortId, filterId, filterIds, filterIds2);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Any playback tracked by PlayStateManager is stopped when the fragment pauses.
        if (PlayStateManager.getInstance().isPlaying) {
            PlayStateManager.getInstance().stop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Resets godsAdapter when the fragment stops and redraws all of its rows.
        resetAdapters();
    }

    private void resetAdapters() {
        godsAdapter.reset();
        godsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the empty view retries from page 0.
            case R.id.game_emptylayout:
                resetList = true;
                requestFirstPage();
                break;
        }
    }

    @Override
    public void onScreenClick() {
        // Acts only inside GameDetailActivity; in any other host the click does nothing.
        if (getContext() instanceof GameDetailActivity) {
            ((GameDetailActivity) getContext()).collapseAppBar();
            // Waits 200 ms after collapseAppBar before asking the activity whether the pop can be
            // shown.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The pop opens only if the app bar has collapsed by the time the 200 ms delay
                    // ends.
                    if (((GameDetailActivity) getContext()).isAppBarCollapsed() && searchBar != null) {
                        searchBar.showGamePopView();
                    }
                }
            }, 200);
        }

    }

}
