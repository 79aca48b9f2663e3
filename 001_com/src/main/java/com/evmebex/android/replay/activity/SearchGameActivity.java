/*
 * Lists the players of one game in a two-column paged grid, with sort tabs and filters from a
 * PlaySearchBarView. The first load, sorts, filters, retries and pull-to-refresh all go through
 * requestGods, which restarts at offset zero; load-more goes through loadNextPage, and the
 * presenter answers with onGodsLoaded or showError, where isRefresh decides between replacing and
 * appending. The search bar is bound from GameDataHelper's lists, or, when they are missing, after
 * rank games are fetched on an io thread and onRankGamesAccepted has saved the presenter's
 * results. loadingEnabled decides whether a request shows the loading dialog or relies on the
 * list's own indicators.
 */
package com.evmebex.android.replay.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.replay.contract.SearchGameContract;
import com.evmebex.android.replay.adapter.CustomerPlayAdapter;
import com.evmebex.android.replay.data.GameDataHelper;
import com.evmebex.android.replay.manager.RankGamesManager;
import com.evmebex.android.replay.bean.GamesInfoBatchGodAcceptBean;
import com.evmebex.android.replay.bean.GodsBean;
import com.evmebex.android.replay.bean.IdNameBean;
import com.evmebex.android.replay.bean.PeiwanPriceBean;
import com.evmebex.android.replay.bean.PlayPeiLianGodsBean;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.android.replay.presenter.SearchGamePresenterImpl;
import com.evmebex.android.replay.util.PlayStateManager;
import com.evmebex.android.replay.view.PlaySearchBarView;
import com.evmebex.chatroom.widgets.LinearLayoutTopBottomDecoration;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;
import com.evmebex.widgets.DrawableHelper;
import com.evmebex.widgets.TitleBarWhite;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchGameActivity extends BaseMvpActivity
        implements BaseQuickAdapter.RequestLoadMoreListener, SearchGameContract.SearchGameView, PlaySearchBarView.SearchTabListener {


    /**
     * adapter drives the main grid; footerAdapter is rebuilt for each recommendation footer.
     */
    private CustomerPlayAdapter adapter;
    private CustomerPlayAdapter footerAdapter;

    /**
     * Page counter: requestGods resets it to 0 and loadNextPage increments it and passes
     * pageIndex*pageSize as an offset, so with pageSize 20 the third page starts at 40.
     */
    private int pageIndex = -1;
    private int pageSize = 20;

    /**
     * True from requestGods until its response is handled in onGodsLoaded or showError; while set,
     * the next result replaces the list instead of being appended.
     */
    private boolean isRefresh;

    private TextView emptyText;
    private ImageView loadingView;
    private PlaySearchBarView searchBar;
    /**
     * Filter type ids and values passed to every loadGods call; onSearchFilterChanged replaces
     * both lists with the ones it is given.
     */
    private List<Integer> filterValues;
    private List<Integer> filterIds;
    private long gameId;
    private int sortIndex;
    private int filterIndex;
    private String gameName;
    private TitleBarWhite titleBar;
    private RecyclerView recyclerView;
    private EvmeBexSwipeRefreshLayout swipeRefresh;
    /**
     * Gates the loading dialog in showLoading: false for the first load, pull-to-refresh and next
     * pages, which have their own spinners, true for retries, tab and filter changes.
     */
    private boolean loadingEnabled = true;

    /**
     * Filled on an io thread by loadRankGames; onRankGamesAccepted pairs it by index with the
     * presenter's result list.
     */
    private List<RankGamesEntity> rankGames;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extras the screen closes before any view or request is set up, and nothing below
        // runs.
        if(getIntent()==null||getIntent().getExtras()==null){
            finish();
            return;
        }
        filterIds = new ArrayList<>();
        filterValues = new ArrayList<>();
        Bundle extras = getIntent().getExtras();
        gameName = extras.getString("key_game_name");
        // getLong gives 0 when the extra is absent.
        gameId = extras.getLong("key_game_id");
        titleBar = findViewById(R.id.fragment_container_TB);
        titleBar.setTitleBarWithLeftImage(gameName);
        searchBar = findViewById(R.id.search_bar);
        recyclerView = findViewById(R.id.recycle);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        emptyText = findViewById(R.id.empty_text);
        loadingView = findViewById(R.id.iv_loading);
        emptyText.setOnClickListener(this);
        searchBar.setOnSearchTabClick(this);

        adapter=new CustomerPlayAdapter(this,new ArrayList<>());
        GridLayoutManager layoutManager =
                new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        int dimens = ResUtil.getDimens(getContext(), R.dimen.dp_6);
        // Rows get a spacing decoration, and change animations are turned off on the next line so
        // updated rows redraw in place without a crossfade.
        recyclerView.addItemDecoration(new LinearLayoutTopBottomDecoration(dimens));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setSourceTag("内大神列表("+gameName+")");
        recyclerView.setAdapter(adapter);
        // Scrolling near the end of the list calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
        loadingView.setVisibility(View.VISIBLE);
        // The first load shows loadingView instead of the dialog; onGodsLoaded or showError hides
        // it again.
        loadingEnabled = false;
        requestGods();
        // Pull-to-refresh restarts from the first page with the swipe spinner and no dialog.
        swipeRefresh.setOnRefreshListener(() -> {
            loadingEnabled = false;
            requestGods();
        });
        List<PeiwanPriceBean> peiwanPrices = GameDataHelper.getPriceList((int) gameId);
        ArrayList<IdNameBean> skills = GameDataHelper.getIdNameList((int) gameId);
        // Both lists are needed to bind the bar; if either is missing, rank games are fetched and
        // the bar is bound later in onRankGamesAccepted.
        if(peiwanPrices!=null&&skills!=null){
            RankGamesEntity rankGamesEntity = RankGamesManager.getInstance().getRankGame(gameId);
            // An empty string is passed when the game has no rank entry.
            String hightest = "";
            if(rankGamesEntity!=null){
                hightest = rankGamesEntity.getHightest();
            }
            searchBar.bindData(peiwanPrices,skills,hightest);
        }else {
            loadRankGames();
        }

        // Logs the opening with the search bar's current tab label as the sort.
        EventTracker tracker = new EventTracker();
        tracker.setEventName("godplayeclass").put("classID",String.valueOf(gameId)).put("className",gameName)
                .put("classSort",searchBar.currentTabString()).track();
    }

    private void loadRankGames(){
        // The rank game list is read on the io scheduler and mapped to int game ids; the observer
        // runs on the main thread and calls the presenter only for a non-empty id list.
        Observable.create((ObservableOnSubscribe<List<Integer>>) e -> {
            // Assigned off the main thread and read later on it in onRankGamesAccepted, which
            // relies on the order of these ids matching the result list.
            rankGames = RankGamesManager.getInstance().getRankGames();
            List<Integer> ids = new ArrayList<>();
            if(rankGames!=null){
                for (RankGamesEntity g : rankGames) {
                    ids.add((int) g.getGame_id());
                }
            }

            e.onNext(ids);
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Integer> gids) {
                        this.acceptGameIds(gids);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void acceptGameIds(final List<Integer> gids) {
                        if(gids!=null&&gids.size()>0){
                            ((SearchGameContract.SearchGamePresenter) presenter).requestGamesInfo(gids);
                        }
                    }

                });

    }

    private void requestGods() {
        // Offset 0 together with isRefresh makes the next onGodsLoaded replace the list and scroll
        // to the top.
        pageIndex = 0;
        isRefresh = true;
        ((SearchGameContract.SearchGamePresenter) presenter).loadGods(pageIndex,pageSize, gameId, sortIndex, filterIndex, filterIds, filterValues);

    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ContextCompat.getColor(getContext(), R.color.colorPrimary),
                ContextCompat.getColor(getContext(), R.color.colorNavigation), true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_game;
    }

    @Override
    public void initView() {
    }

    @Override
    public void showLoading() {
        // The dialog appears only while the activity is not finishing and the current request
        // allows it.
        if(isAlived() && loadingEnabled){
            showLoadingDialog();
        }
    }

    @Override
    public void dismissLoading() {
        if(isAlived()) {
            dismissLoadingDialog();
        }
    }

    @Override
    public boolean isAlived() {
        return !this.isFinishing();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Tapping the failure text retries from the first page, this time with the dialog.
            case R.id.empty_text://错误，重新加载
                loadingEnabled = true;
                requestGods();
                break;
        }
    }

    public SearchGamePresenterImpl newPresenter(){
        return new SearchGamePresenterImpl();
    }


    /**
     * Any failure, first page or later, clears the whole list, marks the load-more footer failed,
     * stops the refresh spinner and shows the failure text, which onClick turns into a retry.
     */
    @Override
    public void showError(String error) {
        super.showError(error);
        dismissLoading();
        loadingView.setVisibility(View.GONE);
        if (null != adapter) {
            DrawableHelper.setDrawable(this, emptyText, R.drawable.icon_data_null, 1);
            emptyText.setText(getString(R.string.search_game_load_failed));
            emptyText.setVisibility(View.VISIBLE);
            adapter.setNewData(null);
            adapter.loadMoreFail();
            swipeRefresh.setRefreshing(false);
            isRefresh = false;
        }
    }

    @Override
    public void onGodsLoaded(PlayPeiLianGodsBean godsList) {
        // Indicators are cleared first, even when godsList is null; a null result changes nothing
        // else.
        swipeRefresh.setRefreshing(false);
        loadingView.setVisibility(View.GONE);
        dismissLoading();
        if (null != godsList) {
            List<GodsBean> tempdata = godsList.getGods();
            // A missing gods list counts as an empty page.
            if(tempdata==null){
                tempdata = new ArrayList<>();
            }
            // On a refresh the scroll to top is posted so it runs after the new data is laid out;
            // otherwise the page is copied, filtered by dedupeGods and appended.
            if (isRefresh) {
                recyclerView.post(() -> recyclerView.scrollToPosition(0));
                adapter.setNewData(tempdata);
            } else {
                List<GodsBean> adapterData = new ArrayList<>(tempdata);
                adapterData = dedupeGods(adapterData);
                adapter.addData(adapterData);
            }
            // The raw page size, before deduplication, decides the end: e.g. 13 of 20 stops
            // further load-more.
            if (tempdata.size() < pageSize) {
                adapter.loadMoreEnd(true);
            }
            boolean noData = false;
            // Only an empty list after an empty page shows the empty-state text.
            if (adapter.getData().size() == 0 && tempdata.size() == 0) {
                noData = true;
            }
            emptyText.setVisibility(noData ? View.VISIBLE : View.GONE);
            if (noData) {
                DrawableHelper.setDrawable(this, emptyText, noData ? R.drawable.icon_data_null : R.drawable.icon_network_fail, 1);
                emptyText.setText(noData ? getString(R.string.search_game_empty) : getString(R.string.search_game_load_failed));
            }

            adapter.loadMoreComplete();
            List<GodsBean> rec = godsList.getRec();
            // Recommendations get a footer and hide the empty-state text, the footer showing its
            // own empty label when noData; without them any earlier footer is removed.
            if(rec!=null&&rec.size()>0){
                addRecommendFooter(rec,noData);
                emptyText.setVisibility(View.GONE);
            }else {
                adapter.removeAllFooterView();
            }
            // Cleared so later pages are appended.
            isRefresh = false;
        }
    }

    @Override
    public void onRankGamesAccepted(List<GamesInfoBatchGodAcceptBean> acceptBeans) {
        // Runs only when the result list matches rankGames in length, since item i is saved for
        // rank game i; e.g. 3 rank games and 3 results give 3 saves, while 3 against 2 saves
        // nothing.
        if(rankGames!=null&&acceptBeans!=null&&rankGames.size()==acceptBeans.size()){
            for (int i = 0; i < rankGames.size(); i++) {
                RankGamesEntity g = rankGames.get(i);
                if (acceptBeans != null && !acceptBeans.isEmpty() && acceptBeans.size()>i) {
                    GameDataHelper.saveGameAccept((int) g.getGame_id(), g.getV(), acceptBeans.get(i));
                }

            }

            // Reads this game's lists again after the saves above and binds the bar with them.
            List<PeiwanPriceBean> peiwanPrices = GameDataHelper.getPriceList((int) gameId);
            ArrayList<IdNameBean> skills = GameDataHelper.getIdNameList((int) gameId);
            RankGamesEntity rankGamesEntity = RankGamesManager.getInstance().getRankGame(gameId);
            String hightest = "";
            if(rankGamesEntity!=null){
                hightest = rankGamesEntity.getHightest();
            }
            searchBar.bindData(peiwanPrices,skills,hightest);
        }
    }

    private void addRecommendFooter(List<GodsBean> gods, boolean isEmpty){
        // The previous footer is removed first so at most one recommendation footer is attached.
        adapter.removeAllFooterView();
        View footerView = LayoutInflater.from(this).inflate(R.layout.search_item_recommend_footer,null);
        RecyclerView recycle_more = footerView.findViewById(R.id.recycle_more);
        TextView footer_empty_text = footerView.findViewById(R.id.footer_empty_text);
        footer_empty_text.setVisibility(isEmpty?View.VISIBLE:View.GONE);
        footerAdapter=new CustomerPlayAdapter(this,gods);
        recycle_more.setFocusable(false);
        GridLayoutManager layoutManager =
                new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recycle_more.setLayoutManager(layoutManager);
        recycle_more.setFocusable(false);
        // Nested scrolling is off so the inner grid scrolls along with the outer list.
        recycle_more.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) recycle_more.getItemAnimator()).setSupportsChangeAnimations(false);
        footerAdapter.setSourceTag("内大神列表("+gameName+")");
        recycle_more.setAdapter(footerAdapter);
        adapter.addFooterView(footerView);

    }

    // removes from the new page the gods already among the last ten shown
    public List<GodsBean> dedupeGods(List<GodsBean> gods) {
        // Window size: when more than 10 items are shown, only the last 10 are compared; e.g. with
        // 25 shown, indices 15 to 24.
        int newAdded= 10;
        List<GodsBean> result = new ArrayList<>();
        if(gods!=null&&gods.size()>0){
            List<GodsBean> adapterData = adapter.getData();
            if(adapterData==null) {
                adapterData=new ArrayList<>();
            }
            int total = adapterData.size();
            if(total>newAdded){
                List<GodsBean> subList = adapterData.subList(total - newAdded, total);
                if(subList!=null&&subList.size()>0){
                    for (int i = 0; i < subList.size(); i++) {
                        for (int j = 0; j < gods.size(); j++) {
                            GodsBean god = subList.get(i);
                            GodsBean god1 = gods.get(j);
                            // Two entries count as the same when both game_id and god_id match;
                            // matches are removed from the passed-in list itself.
                            if(god.getGame_id() == god1.getGame_id() &&
                                    god.getGod_id() == god1.getGod_id()){
                                gods.remove(j);
                            }
                        }
                    }
                    result = gods;
                }

            }else {
                // With 10 or fewer items shown, the page is compared against all of them.
                for (int i = 0; i < adapterData.size(); i++) {
                    for (int j = 0; j < gods.size(); j++) {
                        GodsBean god = adapterData.get(i);
                        GodsBean god1 = gods.get(j);
                        if(god.getGame_id() == god1.getGame_id() &&
                                god.getGod_id() == god1.getGod_id()){
                            gods.remove(j);
                        }
                    }
                }
                result = gods;
            }
            if(result==null){
                result = new ArrayList<>();
            }
        }

        // Null or empty input gives a new empty list; otherwise this is the passed list object,
        // now with matches removed.
        return result;
    }



    @Override
    public void onSearchTabSelected(int tab,String tabStr) {
        // A new sort restarts from the first page with the dialog, and the chosen tab label is
        // logged.
        sortIndex = tab;
        loadingEnabled = true;
        showLoading();
        requestGods();
        EventTracker tracker = new EventTracker();
        tracker.setEventName("godplayeclass").put("classID",String.valueOf(gameId)).put("className",gameName)
                .put("classSort",tabStr).track();
    }

    @Override
    public void onSearchFilterChanged(List<Integer> types, List<Integer> values,
                                      int index, String firstLabel, String secondLabel, String thirdLabel) {
        filterIndex = index;
        // The given lists are stored as they are and sent with every later request.
        filterIds = types;
        filterValues = values;
        loadingEnabled = true;
        showLoading();
        requestGods();
        // One event per filter level, in order: the first, second and third label each become
        // their own classSort value.
        for (int i = 0; i < 3; i++) {
            EventTracker tracker = new EventTracker();
            tracker.setEventName("godplayeclass");
            tracker.put("classID",String.valueOf(gameId));
            tracker.put("className",gameName);
            switch (i){
                case 0:
                    tracker.put("classSort","筛选("+firstLabel+")");
                    break;
                case 1:
                    tracker.put("classSort","筛选("+secondLabel+")");
                    break;
                case 2:
                    tracker.put("classSort","筛选("+thirdLabel+")");
                    break;
            }
            tracker.track();
        }
    }


    /*
     * 从load更多
     * */

    @Override
    public void onLoadMoreRequested() {

        // Posted so the check runs later on the main thread. Fewer shown items than a page ends
        // loading, e.g. 13 of 20; offline marks the footer failed and keeps load-more on;
        // otherwise the next page is fetched.
        swipeRefresh.post(() -> {
            List<GodsBean> data = adapter.getData();

            if (null != data && data.size() < pageSize) {
                adapter.loadMoreEnd(true);
            } else if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                adapter.setEnableLoadMore(true);
                adapter.loadMoreFail();
            } else {
                loadNextPage();
            }
        });
    }

    private void loadNextPage() {
        // The incremented counter times pageSize is the offset, so page 1 asks from 20; isRefresh
        // stays false so the result is appended, and the adapter's own footer replaces the dialog.
        pageIndex++;
        loadingEnabled = false;
        ((SearchGameContract.SearchGamePresenter) presenter).loadGods(pageIndex* pageSize,pageSize, gameId, sortIndex, filterIndex, filterIds, filterValues);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Any playback running through the shared PlayStateManager is stopped when the screen
        // leaves the foreground.
        if (PlayStateManager.getInstance().isPlaying) {
            PlayStateManager.getInstance().stop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        clearAdapter();
    }

    /**
     * Called on every onStop: resets the adapter and redraws all rows.
     */
    private void clearAdapter() {
        adapter.reset();
        adapter.notifyDataSetChanged();
    }


}
