/*
 * Shows a three-column grid of heroes for one hero tag and fetches it page by page through a
 * presenter. Arguments stored by newInstance are read back in onCreate. The first load waits until
 * both onActivityCreated and a visible user hint have happened, and then goes through the refresh
 * layout, whose refresh and load-more callbacks call loadPage with page 1 or nextPage. The view
 * callbacks showHeroes, showNoData and showLoadError each finish the load-more indicator and clear
 * isLoading, so a new request can start only after the previous one has answered.
 */
package com.evmebex.android.gamearea.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.contract.hero.GameHeroPresenter;
import com.evmebex.android.gamearea.contract.hero.GameHeroView;
import com.evmebex.android.gamearea.adapter.GameHeroListAdapter;
import com.evmebex.android.gamearea.presenter.GameHeroPresenterImpl;
import com.evmebex.android.gamearea.entity.HeroEntity;
import com.evmebex.android.gamearea.entity.HeroListInfo;
import com.evmebex.android.gamearea.entity.HeroTagInfo;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.refresh.lib.listener.OnRefreshLoadMoreListener;
import com.evmebex.refresh.lib.api.RefreshEvent;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.widgets.decoration.GridSingleRowSpacingDecoration;

import java.util.List;

public class GameHeroListFragment extends BaseMvpFragment implements GameHeroView {

    /**
     * Returned by getPageName as this page's name.
     */
    public static final String TAG = GameHeroListFragment.class.getSimpleName();
    @BindView(R.id.gamehero_recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.gamehero_list_refresh)
    EvmeBexRefreshLayout gameHeroListRefresh;
    @BindView(R.id.gamehero_child_emptylayout)
    GameEmptyView emptyLayout;

    Unbinder unbinder;
    private GameHeroListAdapter adapter;
    /**
     * Page number that a load-more asks for. Only showHeroes advances it, and autoRefreshIfReady
     * resets it to 1.
     */
    private int nextPage = 1;
    /**
     * Page number of the request in flight, set by loadPage. Once a response has been shown it is
     * 0, so the page <= 1 tests in showNoData and showLoadError then also hold for early exits in
     * loadPage, which leave it unchanged.
     */
    private int page = 1;
    private int totalCount = 0;
    private int loadedCount = 0;
    /**
     * True from the presenter call until showHeroes, showNoData or showLoadError runs. loadPage
     * refuses to start a second request while it is set.
     */
    private boolean isLoading = false;
    private String childContentId;
    private HeroTagInfo heroTagInfo;
    private String fromWhere;
    /**
     * The first load needs both userVisible and activityCreated. dataRequested keeps later visible
     * hints from repeating that load, and onDestroyView clears all three.
     */
    private boolean userVisible;
    private boolean activityCreated;
    private boolean dataRequested;

    @Override
    public MvpPresenter createPresenter() {
        return createGameHeroPresenter();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public GameHeroPresenter createGameHeroPresenter() {
        return new GameHeroPresenterImpl();
    }

    public GameHeroListFragment() {

    }

    /**
     * These bundle keys must match the ones onCreate reads, or the fields stay null.
     */
    public static GameHeroListFragment newInstance(String childContentId, HeroTagInfo heroTagInfo, String fromWhere) {
        GameHeroListFragment gameHeroListFragment = new GameHeroListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("child_content_id", childContentId);
        bundle.putParcelable("hero_type_id_content", heroTagInfo);
        bundle.putString("intent_key_fromwhere", fromWhere);
        gameHeroListFragment.setArguments(bundle);
        return gameHeroListFragment;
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
        return isAdded();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Clearing these flags makes a recreated view load its first page again once it becomes
        // visible.
        userVisible = false;
        activityCreated = false;
        dataRequested = false;
        if (gameHeroListRefresh != null) {
            gameHeroListRefresh.finishRefresh();
            gameHeroListRefresh.finishLoadMore();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onActivityCreated, so childContentId and fromWhere are already set
        // when initViews passes them to the adapter.
        Bundle bundle = getArguments();
        if (bundle != null) {
            childContentId = bundle.getString("child_content_id");
            heroTagInfo = bundle.getParcelable("hero_type_id_content");
            fromWhere = bundle.getString("intent_key_fromwhere");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gamehero_list, container, false);
        // The returned binding is the unbinder that onDestroyView releases.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are configured before activityCreated is set, so autoRefreshIfReady never
        // triggers a refresh on a layout without its listener.
        initViews();
        activityCreated = true;
        if (savedInstanceState != null) {
            autoRefreshIfReady();
        } else {
            autoRefreshIfReady();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Only the first visible hint after the view is created starts a load. Later hints rely on
        // the data already shown.
        if (isVisibleToUser && !dataRequested) {
            autoRefreshIfReady();
        }
    }

    private void initViews() {
        gameHeroListRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshEvent refreshEvent) {
                // Continues from the page after the last one shown, for example 3 after pages 1
                // and 2 have arrived.
                loadPage(nextPage);
            }

            @Override
            public void onRefresh(RefreshEvent refreshEvent) {
                // A pull to refresh always restarts at page 1, and showHeroes then replaces the
                // adapter contents instead of appending.
                loadPage(1);
            }
        });
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        int topBottom = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_10);
        int leftRight = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_10);
        // The span of 3 here must match the GridLayoutManager span above, or the spacing will not
        // line up with the columns.
        recyclerview.addItemDecoration(new GridSingleRowSpacingDecoration(3, topBottom, leftRight, true));
        adapter = new GameHeroListAdapter(getActivity(), childContentId, fromWhere);
        recyclerview.setAdapter(adapter);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });


    }

    @OnClick({R.id.gamehero_child_emptylayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gamehero_child_emptylayout:
                // Hides the error view and retries by the same path as a pull to refresh.
                emptyLayout.setVisibility(View.GONE);
                gameHeroListRefresh.autoRefresh();
                break;
        }
    }

    // Loads the first page only once the fragment is visible and its views are set up.
    private void autoRefreshIfReady() {
        // setUserVisibleHint can arrive before the views are bound. Checking activityCreated keeps
        // gameHeroListRefresh from being used before initViews has configured it.
        if (userVisible && activityCreated) {
            // Until a first page arrives, a load-more also asks for page 1.
            nextPage = 1;
            gameHeroListRefresh.autoRefresh();
            dataRequested = true;
        }
    }

    /**
     * Requests one page; every early exit finishes the refresh indicators, and one that finds a
     * request in flight leaves that request's loading state alone.
     */
    private void loadPage(int next) {
        if (isLoading) {
            // Only the indicator that belongs to this rejected call is finished. The request in
            // flight keeps its own indicator until it answers.
            if (next == 1) {
                gameHeroListRefresh.finishRefresh();
            } else {
                gameHeroListRefresh.finishLoadMore();
            }
            return;
        }
        // Offline, the user gets a toast and no request is made. showLoadError then finishes the
        // indicators and clears isLoading.
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.a_0210));
            showLoadError();
            return;
        }
        if (heroTagInfo == null) {
            showLoadError();
            return;
        }
        if (presenter != null) {
            // Both fields are set only when a request is actually sent, so that the response
            // handlers know which page they are answering.
            isLoading = true;
            page = next;
            ((GameHeroPresenter) presenter).loadHeroes(childContentId, heroTagInfo.getHero_type_id(), page);
        }
    }

    @Override
    public void onRetry() {

    }


    @Override
    public void showHeroes(HeroEntity heroListInfo) {
        // A null entity and an empty hero list both count as no data.
        if (heroListInfo == null) {
            showNoData();
            return;
        }
        final List<HeroListInfo> heroLists = heroListInfo.getHero_list();
        if (heroLists == null || heroLists.isEmpty()) {
            showNoData();
            return;
        }
        // Page 1 replaces the whole grid and re-enables load-more after an earlier no-more-data
        // state. Later pages append to what is shown.
        if (page == 1) {
            adapter.clear();
            adapter.notifyDataSetChanged(heroLists);
            gameHeroListRefresh.finishRefresh();
            gameHeroListRefresh.resetNoMoreData();
            emptyLayout.setVisibility(View.GONE);
        } else {
            adapter.notifyItemRangeInserted(heroLists);
        }

        gameHeroListRefresh.finishLoadMore();
        // Example: after a request for page 2, page becomes 3, nextPage becomes 3 and page is then
        // reset to 0, ready for the next request to set it again.
        page++;
        nextPage = page;
        page = 0;
        isLoading = false;
    }


    @Override
    public void onHeroLoaded(HeroEntity heroListInfo) {

    }

    public void showNoData() {
        // For a first-page request, the pull-to-refresh indicator also has to be finished.
        if (page <= 1) {
            gameHeroListRefresh.finishRefresh();
            gameHeroListRefresh.resetNoMoreData();
        }
        gameHeroListRefresh.finishLoadMore();
        // The no-data view appears only when the grid is empty. When items are already shown, an
        // empty page just stops the indicator, and nextPage stays unchanged, so the next load-more
        // asks for the same page.
        if (adapter.getItemCount() == 0) {
            emptyLayout.setSucNoData();
        }
        isLoading = false;
    }

    @Override
    public void showLoadError() {
        if (page <= 1) {
            gameHeroListRefresh.finishRefresh();
            gameHeroListRefresh.resetNoMoreData();
        }
        gameHeroListRefresh.finishLoadMore();
        // The error view, which is clickable, is shown only when nothing is listed. A failed
        // load-more keeps the items already shown.
        if (adapter.getItemCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        isLoading = false;
    }
}
