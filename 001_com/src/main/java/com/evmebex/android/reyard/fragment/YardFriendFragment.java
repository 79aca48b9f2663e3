/*
 * Shows the yard's friend feed in a pull-to-refresh list and is the view that a YardPresenter,
 * made in createPresenter, reports to. Loading starts in lazyLoad. It runs again when the page
 * becomes visible, if the stored counter asks for it. onRefresh asks for page 1 and onLoadMore for
 * the next page after lastFeedId. The presenter answers through showFeeds, onNoMoreData or three
 * error callbacks that share handleLoadError, and page, hasMore and lastFeedId carry the paging
 * state between these calls. The preference counter "yardFriendnum" decides auto refresh, and
 * markRedNumRead sets it back to 1.
 */
package com.evmebex.android.reyard.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.events.EventYardRedNum;
import com.evmebex.android.events.yard.EventYardDetailNewFeedBack;
import com.evmebex.android.events.yard.EventYardFriendRefresh;
import com.evmebex.android.events.yard.EventYardWriter;
import com.evmebex.android.events.yard.EventYardlistRefresh;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseLazyMvpFragment;
import com.evmebex.android.reyard.contract.friend.YardPresenter;
import com.evmebex.android.reyard.contract.friend.YardView;
import com.evmebex.android.reyard.adapter.YardNearAndFriendAdapter;
import com.evmebex.android.reyard.bean.YardItemBean;
import com.evmebex.android.reyard.presenter.YardFriendPresenter;
import com.evmebex.android.reyard.listener.RecyclerViewScrollListener;
import com.evmebex.android.reyard.listener.YardListener;
import com.evmebex.android.reyard.util.FeedNavigator;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.refresh.lib.listener.OnLoadMoreListener;
import com.evmebex.refresh.lib.listener.OnRefreshListener;
import com.evmebex.refresh.lib.api.RefreshEvent;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * setupRecyclerView registers it as both the refresh and the load-more listener of ptrl; the
 * presenter field it casts comes from the base class.
 */
public class YardFriendFragment extends BaseLazyMvpFragment implements YardView, OnLoadMoreListener, OnRefreshListener {
    public static final String TAG = YardFriendFragment.class.getSimpleName();
    Unbinder unbinder;
    private View rootView;
    private View headView;
    @BindView(R.id.refresh_content)
    EvmeBexRefreshLayout ptrl;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.yard_recommend_RV)
    RecyclerView yardRecommendRV;
    private YardNearAndFriendAdapter adapter;
    private ArrayList<YardItemBean> yardItems;
    /**
     * Only onScrolling updates it, from the layout manager; onShow reads it to tell whether the
     * list is at its first item.
     */
    private int firstVisiblePosition;
    private WrapContentLinearLayoutManager layoutManager;
    private View emptyView;//空页面

    /**
     * Set from curid by each showFeeds and sent as the cursor with load-more requests and after
     * EventYardDetailNewFeedBack; null until the first page arrives.
     */
    private String lastFeedId;//游标Id
    /**
     * Set by lazyLoad and kept while the view is destroyed and rebuilt, so setupRecyclerView
     * reloads at once on a new view; setUserVisibleHint loads only once it is true.
     */
    private boolean loaded = false;
    /**
     * Last type posted in EventYardFriendRefresh by scrolling: 1 when the list reaches item 6, 2
     * when it shows again at item 0, 0 before either. It is reposted on becoming visible and by
     * postRefreshEvent.
     */
    private int refreshType = 0;
    /**
     * Page number passed to loadFeeds. It is 1 after a refresh or lazyLoad, raised by onLoadMore,
     * and overwritten by onNoMoreData and handleLoadError with values from the presenter.
     */
    private int page = 1;
    private boolean hasMore = true;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }


    private YardListener yardListener = null;

    public void setYardListener(YardListener yardListener) {
        this.yardListener = yardListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_yard_recommend, container, false);
        headView = inflater.inflate(R.layout.re_groom_headviews, container, false);
        emptyView = rootView.findViewById(R.id.yard_empty_view);
        // Fills ptrl, emptyText, yardRecommendRV and mYardFirstLoadingIV, which setupRecyclerView
        // needs in onViewCreated; the header and the empty view are not bound and live in plain
        // fields.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views become null here, which is why the presenter callbacks check ptrl when a
        // reply arrives after the view is gone.
        unbinder.unbind();
    }

    public static YardFriendFragment newInstance() {
        Bundle args = new Bundle();
        YardFriendFragment fragment = new YardFriendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupRecyclerView() {
        // Starts empty and is handed to the adapter; showFeeds later points this field at the
        // presenter's list, and the empty checks in onNoMoreData and handleLoadError read it.
        yardItems = new ArrayList<>();
        layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        yardRecommendRV.setLayoutManager(layoutManager);
        adapter = new YardNearAndFriendAdapter(getActivity(), yardItems, false, 3);
        yardRecommendRV.setAdapter(adapter);
        adapter.addHeaderView(headView);
        ptrl.setOnRefreshListener(this);
        ptrl.setOnLoadMoreListener(this);
        yardRecommendRV.addOnScrollListener(new RecyclerViewScrollListener(getContext()) {
            @Override
            public void onHide() {
                if (yardListener != null) {
                    yardListener.onHide();
                }
            }

            @Override
            public void onShow() {
                if (yardListener != null) {
                    yardListener.onShow();
                }
                // firstVisiblePosition holds the value from the last onScrolling; at 0 the list is
                // at its top, so type 2 is posted and kept for later reposts.
                if (firstVisiblePosition == 0) {
                    EventBus.getDefault().post(new EventYardFriendRefresh(2));
                    refreshType = 2;
                }
            }

            @Override
            public void onScrolling() {
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                // Uses == rather than >=, so type 1 is posted only when a scroll callback finds
                // item 6 first. Scrolling through 5, 6, 7 posts once, at 6, and each return to 6
                // posts again.
                if (firstVisiblePosition == 6) {
                    EventBus.getDefault().post(new EventYardFriendRefresh(1));
                    refreshType = 1;
                }
            }

            @Override
            public void onScrollIdle() {

            }

            @Override
            public void onScrollStateChange(RecyclerView recyclerView, int newState) {
                // Reaching the top through any scroll state change also calls onShow on the
                // listener, apart from the scroll listener's own onShow.
                if (FeedNavigator.isScrolledToTop(recyclerView)) {
                    if (yardListener != null) {
                        yardListener.onShow();
                    }
                }
            }
        });
        // On a rebuilt view, loaded is still true from an earlier lazyLoad, so the new list is
        // loaded here.
        if (loaded) {
            lazyLoad();
        }

    }


    @Override
    public String getPageName() {
        return TAG;
    }

    public YardPresenter newPresenter() {
        return new YardFriendPresenter();
    }

    public void postRefreshEvent() {
        EventBus.getDefault().post(new EventYardFriendRefresh(refreshType));
    }

    private void showEmptyView() {
        // Turns off refresh and load-more on the empty page; only a later showFeeds with items
        // turns them back on and hides the page.
        emptyView.setVisibility(View.VISIBLE);
        emptyText.setText(getResources().getString(R.string.a_1404));
        ptrl.setEnableLoadMore(false);
        ptrl.setEnableRefresh(false);
    }

    private void showNetworkError() {
        mYardFirstLoadingIV.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        Drawable error_img = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_network_fail);
        // setCompoundDrawables draws nothing without bounds, so the drawable gets its intrinsic
        // size first.
        error_img.setBounds(0, 0, error_img.getIntrinsicWidth(), error_img.getIntrinsicHeight());
        emptyText.setCompoundDrawables(null, error_img, null, null);
        emptyText.setText(getResources().getString(R.string.a_0245));
        ptrl.setEnableLoadMore(false);
        ptrl.setEnableRefresh(false);
        // Tapping the error page retries page 1 with an empty cursor; the gestures stay off until
        // showFeeds receives items.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((YardPresenter) presenter).loadFeeds(1, "");
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Posted on every visible hint, apart from the load check below.
        if (isVisibleToUser) {
            EventBus.getDefault().post(new EventYardFriendRefresh(refreshType));
        }
        // ptrl is null before onCreateView binds it and after unbind, and loaded keeps this path
        // from loading before lazyLoad; the auto refresh runs only while the counter is not 1.
        if (isVisibleToUser && loaded && ptrl != null && shouldAutoRefresh()) {
            ptrl.autoRefresh();
            markRedNumRead();
            ((YardPresenter) presenter).loadFeeds(1, "");
        }
    }

    private boolean shouldAutoRefresh() {
        // The default of 1 means a missing key gives no auto refresh. A stored 3 gives true, and
        // after markRedNumRead stores 1 it gives false.
        return 1 != PreferenceUtil.getInt(AppMaster.getInstance().getAppContext(),
                "yardFriendnum",
                1);
    }

    @Override
    public void lazyLoad() {
        if (yardListener != null) {
            yardListener.onShow();
        }
        // Paging restarts at page 1, and start is called before the first loadFeeds request.
        page = 1;
        loaded = true;
        if (shouldAutoRefresh()) {
            ptrl.autoRefresh();
            markRedNumRead();
        }
        ((YardPresenter) presenter).start();
        ((YardPresenter) presenter).loadFeeds(1, "");
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }

    @Override
    public void showFeeds(ArrayList<YardItemBean> datas, String curid) {
        // The field is replaced even for an empty or null list, so the empty checks in
        // onNoMoreData and handleLoadError see the new list.
        this.yardItems = datas;
        if (mYardFirstLoadingIV != null) {
            mYardFirstLoadingIV.setVisibility(View.GONE);
        }
        // Reopens the load-more latch that onLoadMore closes.
        hasMore = true;
        lastFeedId = curid;
        finishRefreshing();
        // With no items only the spinners stop; an empty or error page and gestures turned off
        // earlier stay as they are.
        if (null != datas && datas.size() > 0 && ptrl != null) {
            adapter.setData(datas);
            ptrl.setEnableLoadMore(true);
            ptrl.setEnableRefresh(true);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads page 1 but with the current cursor, not the empty one that a refresh uses.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(EventYardDetailNewFeedBack event) {
        ((YardPresenter) presenter).loadFeeds(1, lastFeedId);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(EventYardlistRefresh event) {
        // Needs a bean with a non-empty feed id. The presenter's item for that id, looked up
        // twice, replaces the adapter row, and ids it does not find are ignored.
        if (event.getFeedInfoBean() != null && !TextUtils.isEmpty(event.getFeedInfoBean().getFeed_id())) {
            if (((YardPresenter) presenter).findFeed("" + event.getFeedInfoBean().getFeed_id()) != null) {
                adapter.updateItem(((YardPresenter) presenter).findFeed("" + event.getFeedInfoBean().getFeed_id()));
            }
        }
    }


    @Override
    public void onNoMoreData(int tag) {
        // tag is kept as the page before the null check, so it is stored even after the view is
        // gone.
        page = tag;
        if (ptrl == null) {
            return;
        }
        // It is bound together with ptrl, so it is non-null once ptrl has passed the check above.
        mYardFirstLoadingIV.setVisibility(View.GONE);
        finishRefreshing();
        // Tag 0 with no items shows the empty page. Any other tag, or tag 0 with items already
        // shown, only stops load-more and keeps the list.
        if (0 == tag && (yardItems == null || yardItems.size() == 0)) {
            showEmptyView();
            ptrl.setEnableLoadMore(false);
            ptrl.setEnableRefresh(false);
        } else {
            ptrl.setEnableLoadMore(false); //直接禁止加载更多
        }
    }


    @Override
    public void onRequestFailed(int code) {
        handleLoadError(code);
    }


    @Override
    public void onResponseError(int code) {
        handleLoadError(code);
    }


    @Override
    public void onNetworkError(int code) {
        handleLoadError(code);
    }

    /**
     * All three presenter failure callbacks end here with the same code.
     */
    private void handleLoadError(int code) {
        // code is the failed page (0 for the first), so the next load-more asks for it again.
        page = Math.max(code - 1, 0);
        // Reopens the load-more latch. With code 3, page becomes 2, so the next onLoadMore raises
        // it to 3 and asks for it again.
        hasMore = true;
        finishRefreshing();
        if (ptrl == null) {
            return;
        }
        mYardFirstLoadingIV.setVisibility(View.GONE);
        // Only a failed first page with an empty list is replaced by the error page; later
        // failures keep what is shown.
        if (0 == code && (yardItems == null || yardItems.size() == 0)) {
            showNetworkError();
            ptrl.setEnableLoadMore(false);
            ptrl.setEnableRefresh(false);
        }
    }

    @Override
    public void onRefreshComplete() {
        finishRefreshing();
    }

    @Override
    public void onLoadMoreComplete() {
        finishRefreshing();
    }

    @Override
    public void disableLoadMore() {
        ptrl.setEnableLoadMore(false);
    }

    /**
     * Storing 1 makes shouldAutoRefresh return false while the value stays 1; the posted
     * EventYardRedNum carries no data.
     */
    private void markRedNumRead() {
        PreferenceUtil.putInt(AppMaster.getInstance().getAppContext(),
                "yardFriendnum", 1);
        EventBus.getDefault().post(new EventYardRedNum());
    }

    @BindView(R.id.yard_first_loading_IV)
    ImageView mYardFirstLoadingIV;

    public void scrollToTopAndRefresh() {
        // Starts the smooth scroll to item 0 and reloads through lazyLoad at once, which resets
        // page to 1.
        layoutManager.smoothScrollToPosition(yardRecommendRV, null, 0);
        lazyLoad();
    }


    private void finishRefreshing() {
        // Ends both spinners, so callers need not know whether a refresh or a load-more was
        // running; it does nothing after unbind.
        if (ptrl != null) {
            ptrl.finishLoadMore();
            ptrl.finishRefresh();
        }
    }

    @Override
    public void onRefresh(RefreshEvent event) {
        boolean flag = DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext());
        // When offline, the refresh indicator is stopped and a toast is shown, and no request is
        // sent.
        if (!flag) {
            finishRefreshing();
            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getResources().getString(R.string.a_0210));
            return;
        }
        // A pull refresh restarts at page 1 with an empty cursor and marks the counter read.
        page = 1;
        ptrl.resetNoMoreData();
        markRedNumRead();
        ((YardPresenter) presenter).loadFeeds(page, "");
    }

    @Override
    public void onLoadMore(RefreshEvent event) {
        // hasMore acts as a one-request latch: it becomes false as soon as a load-more is sent and
        // only showFeeds or a failed request sets it back to true. A second pull before the page
        // arrives shows the no-more toast and posts EventYardWriter(3) instead of sending another
        // request.
        if (hasMore) {
            // After a refresh page is 1, so the first load-more asks for page 2 with the cursor
            // from the last showFeeds.
            page++;
            ((YardPresenter) presenter).loadFeeds(page, lastFeedId);
            hasMore = false;
        } else {
            // Stops the load-more spinner that this pull started.
            finishRefreshing();
            EventBus.getDefault().post(new EventYardWriter(3));
            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2391));
        }

    }
}
