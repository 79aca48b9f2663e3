/*
 * Shows one game label's mixed content feed in a pull-to-refresh list, with inline video playback
 * driven by the scroll position. Arguments carry the game, tag and child tag ids and, optionally,
 * a preloaded ChildLabelInfo. onActivityCreated builds the list, then either shows the preloaded
 * items or asks the presenter for data and starts a refresh. Refresh and load-more go through
 * requestPage to the presenter. Its callbacks update the adapter, end the refresh animations and
 * clear isRequesting. Visibility hints, onResume and onPause resume or pause playback, and several
 * lifecycle methods report to Sensors Analytics aspects through AspectJ join points.
 */
package com.evmebex.android.gamearea.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.analytics.AnalyticsTracker;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.gamearea.adapter.GameLabelChildAdapter;
import com.evmebex.android.gamearea.contract.labelchild.GameLabelChildView;
import com.evmebex.android.gamearea.contract.labelchild.GameLabelPresenter;
import com.evmebex.android.gamearea.presenter.GameLabelPresenterImpl;
import com.evmebex.android.gamearea.entity.ChildLabelInfo;
import com.evmebex.android.gamearea.entity.GameAreaEntity;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.video.play.helper.VideoPlayCallback;
import com.evmebex.android.video.play.helper.VideoPlayHelper;
import com.evmebex.android.video.lygvideoplayer.VideoPlayerManager;
import com.evmebex.android.video.scroll_utils.LinearVideoScrollHelper;
import com.evmebex.android.video.scroll_utils.VideoScrollHelper;
import com.evmebex.dialog.ToastUtils;
import com.evmebex.refresh.lib.api.RefreshEvent;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.refresh.lib.listener.OnRefreshLoadMoreListener;
import com.evmebex.widgets.decoration.LinearLayoutBottomItemDecoration;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

public class GameLabelChildFragment extends BaseMvpFragment implements GameLabelChildView {
    /**
     * Static join point descriptions, one for each reported method. The static initializer builds
     * them once, so each call only creates its own JoinPoint.
     */
    private static JoinPoint.StaticPart
            onCreateViewStaticPart = null,
            setUserVisibleHintStaticPart = null,
            onResumeStaticPart = null,
            onViewClickedStaticPart = null;

    static {
        initJoinPoints();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public static final String TAG = GameLabelChildFragment.class.getSimpleName();

    @BindView(R.id.gamelabel_child_recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.gamelabel_child_refresh)
    EvmeBexRefreshLayout refreshLayout;
    @BindView(R.id.gamelabel_child_emptylayout)
    GameEmptyView childEmptylayout;
    Unbinder unbinder;
    private String gameId;
    private String tagId;
    private String tagType;
    private WrapContentLinearLayoutManager layoutManager;
    /**
     * These three flags gate autoRefresh and playback. isStarted marks the view as built,
     * isVisibleToUser tracks the last visibility hint, and isDataLoaded stops repeated automatic
     * refreshes. onDestroyView resets all three.
     */
    private boolean isVisibleToUser;
    private boolean isStarted;
    private boolean isDataLoaded;
    private int initialScrollPosition = 0, lastScrollPosition = 0;
    /**
     * Set when a page request is sent and cleared by each result callback. While it is true,
     * requestPage ignores new requests.
     */
    private boolean isRequesting = false;
    private GameLabelChildAdapter adapter;
    /**
     * refreshPage is the page the next load-more asks for. currentPage is the page of the request
     * in flight; the callbacks compare it with 1 to tell a refresh from a load-more.
     */
    private int refreshPage = 1, currentPage = 1;
    private ChildLabelInfo labelInfo;
    private String childTagId;
    private VideoPlayHelper videoPlayHelper = null;
    private VideoScrollHelper scrollHelper;
    /**
     * Last state seen by onScrollStateChanged, passed on to videoPlayHelper.onScroll.
     */
    private int scrollState;


    @Override
    public MvpPresenter createPresenter() {
        // Later code casts presenter to GameLabelPresenter, so any presenter returned here must
        // implement that interface or those casts throw ClassCastException.
        return newPresenter();
    }

    public GameLabelPresenter newPresenter() {
        return new GameLabelPresenterImpl();
    }


    /**
     * Leaves tag type, child tag id and label info unset. onCreate then reads them as null, and
     * initData falls back to requesting data.
     */
    public static GameLabelChildFragment newInstance(final String gameId, String tagId) {
        GameLabelChildFragment childChildFragment = new GameLabelChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_game_id", gameId);
        bundle.putString("key_tag_id", tagId);
        childChildFragment.setArguments(bundle);
        return childChildFragment;
    }

    /**
     * These keys must match the ones read in onCreate. labelInfo travels as a Parcelable.
     */
    public static GameLabelChildFragment newInstance(final String gameId, String tagId, String tagType, String childTagId, ChildLabelInfo labelInfo) {
        GameLabelChildFragment childChildFragment = new GameLabelChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_game_id", gameId);
        bundle.putString("key_tag_id", tagId);
        bundle.putString("key_tag_type", tagType);
        bundle.putString("key_child_tag_id", childTagId);
        bundle.putParcelable("key_child_label", labelInfo);
        childChildFragment.setArguments(bundle);
        return childChildFragment;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {
        // isAdded guards against the dialog call when the fragment is no longer attached.
        if (isAdded())
            dismissLoadingDialog();
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }

    @Override
    public void onDestroyView() {
        // Pending requests are cancelled before unbind sets the bound views to null.
        if (presenter != null)
            ((GameLabelPresenter) presenter).cancelRequestOnDestroy();
        super.onDestroyView();
        // After unbind the bound fields are null. Resetting the flags makes a recreated view
        // behave as if nothing had been loaded.
        unbinder.unbind();
        isVisibleToUser = false;
        isStarted = false;
        isDataLoaded = false;
        isRequesting = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, every id and labelInfo stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            labelInfo =
                    (ChildLabelInfo) bundle.getParcelable("key_child_label");
            gameId =
                    bundle.getString("key_game_id");
            tagId =
                    bundle.getString("key_tag_id");
            tagType =
                    bundle.getString("key_tag_type");
            childTagId =
                    bundle.getString("key_child_tag_id");
        }
    }

    // Original onCreateView body, invoked through the AspectJ closure.
    static final View onCreateViewBody(GameLabelChildFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint joinPoint) {
        // The view is inflated without attaching it to container; the fragment's view is attached
        // by the framework. bind sets the fields and returns the unbinder used in onDestroyView.
        View view = inflater.inflate(R.layout.fragment_gamelabel_child, container, false);
        fragment.unbinder = ButterKnife.bind(fragment, view);
        return view;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The work is done in onCreateViewBody. FragmentAspectj receives a closure holding the
        // fragment, the arguments and the join point, and its result is cast back to View.
        JoinPoint joinPoint = Factory.makeJP(onCreateViewStaticPart, this, this, new Object[]{inflater, container, savedInstanceState});
        FragmentAspectj aspectj = FragmentAspectj.aspectOf();
        Object[] args = {this, inflater, container, savedInstanceState, joinPoint};
        return (View) aspectj.fragmentOnCreateViewMethod(new GameLabelChildOnCreateViewClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Intentionally saves no state.
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must exist before initData, because showItems and autoRefresh use the adapter, the
        // refresh layout and videoPlayHelper.
        initViews();
        initData(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The join point is built first and reported in finally, so the aspect sees every call
        // even if the body throws.
        JoinPoint joinPoint = Factory.makeJP(setUserVisibleHintStaticPart, this, this, Conversions.booleanObject(isVisibleToUser));
        try {
            super.setUserVisibleHint(isVisibleToUser);
            this.isVisibleToUser = isVisibleToUser;
            // First time shown without data: autoRefresh runs, but it does nothing until initData
            // has set isStarted. A hint that arrives before onActivityCreated therefore leaves the
            // loading to initData.
            if (isVisibleToUser && !isDataLoaded) {
                autoRefresh();
            } else if (isVisibleToUser && isStarted && adapter != null && childEmptylayout.getVisibility() == View.GONE) {
                adapter.notifyDataSetChanged();
                if (adapter.getItemCount() <= 0) {
                    autoRefresh();
                }
            }
            // Playback follows visibility only once data has loaded and the view is started. For
            // example, swiping to another tab delivers false here and pauses playback.
            if (isDataLoaded && isStarted) {
                if (isVisibleToUser) {
                    VideoPlayerManager.resumePlayback();
                } else {
                    VideoPlayerManager.pausePlayback();
                }
            }
        } finally {
            FragmentAspectj.aspectOf().setUserVisibleHintMethod(joinPoint);
        }
    }

    @Override
    public void onResume() {
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
        try {
            // onResume resumes playback without checking isVisibleToUser or isDataLoaded.
            VideoPlayerManager.resumePlayback();
            super.onResume();
        } finally {
            FragmentAspectj.aspectOf().onResumeMethod(joinPoint);
        }
    }

    @Override
    public void onPause() {
        VideoPlayerManager.pausePlayback();
        super.onPause();
    }

    private void initData(Bundle savedInstanceState) {
        // Marks the view as ready so autoRefresh may act.
        isStarted = true;
        // Preloaded items from labelInfo are shown directly. If labelInfo is missing, or its item
        // list is null or empty, the data is requested instead.
        if (labelInfo == null) {
            loadInitialData(savedInstanceState);
        } else {
            List<MixedFlowEntity> mixedFlowEntities = labelInfo.getMixed_item();
            if (mixedFlowEntities != null && !mixedFlowEntities.isEmpty()) {
                showItems(mixedFlowEntities);
            } else {
                loadInitialData(savedInstanceState);
            }
        }
    }

    private void loadInitialData(Bundle savedInstanceState) {
        // Both branches make the same calls: label data is requested, then an automatic refresh is
        // attempted.
        if (savedInstanceState == null) {
            requestLabelData();
            autoRefresh();
        } else {
            requestLabelData();
            autoRefresh();
        }
    }

    private void autoRefresh() {
        // Acts only when the page is visible and started. isDataLoaded is set as the refresh
        // starts, not when data arrives, so a later visibility change does not trigger another
        // automatic refresh.
        if (isVisibleToUser && isStarted) {
            refreshPage = 1;
            refreshLayout.autoRefresh();
            isDataLoaded = true;
        }
    }

    private void initViews() {
        layoutManager = new WrapContentLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshEvent refreshLayout) {
                // Pull-to-refresh always asks for page 1. Load-more asks for refreshPage, which
                // showItems sets to 2 and onGameAreaLoaded sets to the page after the last one
                // loaded.
                requestPage(1);
            }

            @Override
            public void onLoadMore(RefreshEvent refreshLayout) {
                requestPage(refreshPage);
            }
        });
        // Converts 10 dp to pixels for the item decoration.
        recyclerview.addItemDecoration(new LinearLayoutBottomItemDecoration(DeviceUtils.dip2px(MyApplication.appContext,
                10)));
        adapter = new GameLabelChildAdapter(getActivity(), gameId,tagId, tagType, childTagId);
        recyclerview.setAdapter(adapter);

        // scrollHelper and the scroll listener share layoutManager and recyclerview, so visible
        // positions map to adapter items for playback.
        videoPlayHelper = new VideoPlayHelper(getActivity(), new VideoPlayCallback());
        scrollHelper = new LinearVideoScrollHelper(layoutManager, recyclerview);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    scrollState = newState;
                    // 根据滚动状态判断是停止滚动时播放视频
                    if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 滚动停止
                        // 播放视频 这里播放在recyclerView停止滚动时
                        if (videoPlayHelper == null) return;
                        // Plays within the first-to-last visible range. Any exception here is
                        // caught and discarded by the surrounding try.
                        videoPlayHelper.playVisible(scrollHelper, layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (layoutManager == null || videoPlayHelper == null) {
                    return;
                }
                // The third argument is the visible item count; for example, first 3 and last 6
                // give 6 - 3 + 1 = 4.
                videoPlayHelper.onScroll(scrollHelper, layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition() + 1, scrollState);
            }
        });

    }

    private void showItems(List<MixedFlowEntity> items) {
        // Preloaded items count as page 1, so the next load-more asks for page 2. The items are
        // also given to the presenter to cache under the game, tag and child tag ids.
        adapter.setDatas(items);
        adapter.notifyDataSetChanged();
        isDataLoaded = true;
        refreshPage = 2;
        // videoPlayHelper is given the adapter's list after every data change, so its items match
        // the list positions.
        videoPlayHelper.setItems(adapter.getDatas());
        ((GameLabelPresenter) presenter).cacheMixedFlow(gameId, tagId, childTagId, items);
    }

    private void requestLabelData() {
        ((GameLabelPresenter) presenter).requestLabelData(gameId, tagId, childTagId);
    }

    @Override
    public void onMixedFlowLoaded(List<MixedFlowEntity> items) {
        // A null or empty result leaves the current list and the empty view unchanged.
        if (items != null && !items.isEmpty()) {
            adapter.clear();
            adapter.setDatas(items);
            adapter.notifyDataSetChanged();
            childEmptylayout.setVisibility(View.GONE);
            videoPlayHelper.setItems(adapter.getDatas());
        }
    }

    private void requestPage(final int page) {
        // When offline, a toast is shown and showLoadFailed ends the refresh animations. The
        // presenter is never called, and isRequesting stays false.
        if (!DeviceUtils.isNetWorkConnected(MyApplication.appContext)) {
            ToastUtils.show(getActivity(), getResources().getString(R.string.a_0210));
            showLoadFailed();
            return;
        }
        // Overlapping requests are dropped, not queued; a load-more during a refresh is ignored.
        if (isRequesting) return;
        if (presenter == null) return;
        isRequesting = true;
        // Recorded so the result callbacks know whether this was a refresh (page 1) or a
        // load-more.
        currentPage = page;
        ((GameLabelPresenter) presenter).requestGameArea(gameId, tagId, childTagId, page);
    }

    @Override
    public void onGameAreaLoaded(GameAreaEntity areaEntity) {
        if (areaEntity == null) {
            handleLoadEmpty();
        } else {
            List<MixedFlowEntity> items = areaEntity.getMixed_item();
            if (items == null || items.isEmpty()) {
                handleLoadEmpty();
            } else {
                // Page 1 replaces the list, ends the refresh and clears the no-more-data state;
                // later pages append.
                if (currentPage == 1) {
                    adapter.clear();
                    adapter.setDatas(items);
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                    refreshLayout.resetNoMoreData();
                    childEmptylayout.setVisibility(View.GONE);
                } else {
                    adapter.addDatas(items);
                    adapter.notifyDataSetChanged();
                }
                refreshLayout.finishLoadMore();
                videoPlayHelper.setItems(adapter.getDatas());
                // Worked example: a refresh sends page 1; on success currentPage becomes 2,
                // refreshPage takes 2 for the next load-more, and currentPage is set to 0 until
                // requestPage sets it again.
                currentPage += 1;
                refreshPage = currentPage;
                currentPage = 0;
                isRequesting = false;
            }
        }
    }

    private void handleLoadEmpty() {
        // A currentPage of 0 or 1 is handled as a refresh here. The load-more animation is always
        // ended.
        if (currentPage <= 1) {
            refreshLayout.finishRefresh();
            refreshLayout.resetNoMoreData();
        }
        refreshLayout.finishLoadMore();
        // The no-data state appears only when the list is empty; an empty later page keeps the
        // existing items.
        if (adapter.getItemCount() == 0) {
            childEmptylayout.setSucNoData();
        }
        isRequesting = false;
    }

    @Override
    public void showLoadFailed() {
        if (currentPage <= 1) {
            refreshLayout.finishRefresh();
            refreshLayout.resetNoMoreData();
        }
        refreshLayout.finishLoadMore();
        // On failure the empty view is shown only when the list is empty, so items already shown
        // stay visible.
        if (adapter.getItemCount() == 0) {
            childEmptylayout.setVisibility(View.VISIBLE);
        }
        isRequesting = false;
    }

    @OnClick({R.id.gamelabel_child_emptylayout})
    public void onViewClicked(View view) {
        JoinPoint joinPoint = Factory.makeJP(onViewClickedStaticPart, this, this, view);
        try {
            switch (view.getId()) {
                case R.id.gamelabel_child_emptylayout:
                    // Tapping the empty view hides it, starts a refresh and records an analytics
                    // event. The join point is reported in finally for every click, matched or
                    // not.
                    childEmptylayout.setVisibility(View.GONE);
                    refreshLayout.autoRefresh();
                    AnalyticsTracker.trackEvent("游戏专区_点击暂无内容");
                    break;
                default:
                    break;
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(joinPoint);
        }
    }

    private static void initJoinPoints() {
        // Must run before any reported method executes, which the static initializer ensures; each
        // static part describes one method's execution signature.
        Factory factory = new Factory("GameLabelChildFragment.java", GameLabelChildFragment.class);
        onCreateViewStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.evmebex.android.gamearea.fragment.GameLabelChildFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 212);
        setUserVisibleHintStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setUserVisibleHint", "com.evmebex.android.gamearea.fragment.GameLabelChildFragment", "boolean", "isVisibleToUser", "", "void"), 247);
        onResumeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.evmebex.android.gamearea.fragment.GameLabelChildFragment", "", "", "", "void"), 273);
        onViewClickedStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewClicked", "com.evmebex.android.gamearea.fragment.GameLabelChildFragment", "android.view.View", "view", "", "void"), 595);
    }
}
