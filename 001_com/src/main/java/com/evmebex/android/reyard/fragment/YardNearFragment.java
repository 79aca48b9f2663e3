/*
 * Shows a pull-to-refresh list of nearby yard items for the city the device is located in, plus a
 * header row that prompts for location service or permission. reloadYard drives the flow: it marks
 * refreshPending, asks for location permissions and starts an AMap location client. That client's
 * successful fix stores cityCode and asks the presenter for page 1. The presenter answers through
 * the YardContract.View callbacks, which fill the adapter, keep lastCursor for paging, or switch
 * to the network-error or location empty view. onRefresh and onLoadMore reuse cityCode, pageIndex
 * and lastCursor, and scroll position is broadcast as EventYardNearRefresh.
 */
package com.evmebex.android.reyard.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.evmebex.android.R;
import com.evmebex.android.utils.GpsUtils;
import com.evmebex.android.events.EventYardRedNum;
import com.evmebex.android.events.yard.EventYardDetailNewFeedBack;
import com.evmebex.android.events.yard.EventYardItemRefresh;
import com.evmebex.android.events.yard.EventYardNearRefresh;
import com.evmebex.android.events.yard.EventYardWriter;
import com.evmebex.android.events.yard.EventYardlistRefresh;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.PermissionUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseLazyMvpFragment;
import com.evmebex.android.reyard.contract.YardContract;
import com.evmebex.android.reyard.adapter.YardNearAndFriendAdapter;
import com.evmebex.android.reyard.bean.YardItemBean;
import com.evmebex.android.reyard.presenter.YardNearPresenter;
import com.evmebex.android.reyard.presenter.YardRecommendManager;
import com.evmebex.android.reyard.listener.RecyclerViewScrollListener;
import com.evmebex.android.reyard.listener.YardPageListener;
import com.evmebex.android.reyard.listener.YardTabListener;
import com.evmebex.android.reyard.util.ScrollUtils;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.refresh.lib.api.RefreshEvent;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.refresh.lib.listener.OnLoadMoreListener;
import com.evmebex.refresh.lib.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * RE院附近Fragment
 */

public class YardNearFragment extends BaseLazyMvpFragment
        implements YardContract.View, YardTabListener, OnRefreshListener, OnLoadMoreListener {
    public static final String TAG = YardNearFragment.class.getSimpleName();
    private View rootView, headView,groomHeadView;
    RelativeLayout headViewRoot;
    private View emptyView;
    /**
     * Set by the scroll listener and re-posted in EventYardNearRefresh whenever the page becomes
     * visible or postRefreshEvent is called.
     */
    private int refreshType = 0; //0没动，1下拉，2上拉
    Unbinder unbinder;
    @BindView(R.id.yard_recommend_rv)
    RecyclerView yardRecommendRV;

    @BindView(R.id.ptrl)
    EvmeBexRefreshLayout ptrl;
    private YardNearAndFriendAdapter adapter;
    /**
     * Starts as the empty list handed to the adapter and is then replaced by each list the
     * presenter delivers.
     */
    private ArrayList<YardItemBean> yardItems;
    private String cityCode;
    /**
     * Cursor from the last loaded list, sent to the presenter only on load-more; refreshes and
     * location fixes send an empty cursor.
     */
    private String lastCursor;
    /**
     * Reset to 1 by reloadYard and onRefresh, incremented by onLoadMore, and overwritten with the
     * status code by onPageStatus.
     */
    private int pageIndex = 1;     //请求页数
    /**
     * Becomes true in reloadYard and is never cleared in this class; until then onStart,
     * setUserVisibleHint, onVisibilityChanged and a permission grant do not start location
     * updates.
     */
    private boolean refreshPending = false;    //用于判断是否有待刷新
    /**
     * onYardListLoaded and onPageStatus reset it to true and onLoadMore clears it after one
     * request. A second load-more before the next list arrives shows the "no more" toast.
     */
    private boolean hasMore = true;         //是否有更多
    @BindView(R.id.go_release)
    Button goRelease;
    @BindView(R.id.yard_empty_text)
    TextView emptyText;
    @BindView(R.id.yard_first_loading_iv)
    ImageView mYardFirstLoadingIV;
    private int firstVisiblePosition;
    private WrapContentLinearLayoutManager layoutManager;
    private YardRecommendManager recommendManager;
    /**
     * Set when a location permission check fails; the go_release button and
     * YardNearHeadClickListener read it to choose between the app permission page and the system
     * location settings.
     */
    boolean locationDenied = false;
    /**
     * Set by scrollToTop and read by reloadYard. reloadYard clears it after reading it.
     */
    private boolean isScrollingToTop = false;  //判断是否是点击到顶部滚动的
    /**
     * 定位客户端
     */
    private AMapLocationClient locationClient = null;
    /**
     * 定位参数设置
     */
    private AMapLocationClientOption locationOption = null;


    public YardNearFragment() {
    }

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * 与对应的页面回调联系起来
     */
    private YardPageListener pageListener = null;


    /**
     * The listener is optional; every use in this class checks it for null before enabling or
     * disabling the parent's scrolling.
     */
    public void setPageListener(YardPageListener listener) {
        pageListener = listener;
    }

    public static YardNearFragment newInstance() {
        Bundle args = new Bundle();
        YardNearFragment fragment = new YardNearFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_yard_recommend, container, false);
        // headView (the location prompt) and groomHeadView are inflated here but not attached;
        // initRecyclerView adds groomHeadView, and headView is added or removed later depending on
        // location state.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_near_yard_headview, container, false);
        headViewRoot = (RelativeLayout) headView.findViewById(R.id.bind_middle_view_root);
        groomHeadView = inflater.inflate(R.layout.re_groom_headviews, container, false);
        headViewRoot.setOnClickListener(new YardNearHeadClickListener(this));
        emptyView = rootView.findViewById(R.id.yard_empty_view);
        // Binding must happen here because initRecyclerView, called from onViewCreated, already
        // uses ptrl and yardRecommendRV.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // When the fragment restarts, for example after returning from a settings screen it
        // opened, a now usable location restarts updates and drops the prompt header; nothing
        // happens before the first reloadYard.
        if (GpsUtils.isLocationAvailable(getContext())) {
            if (GpsUtils.hasLocationPermission(getContext()) && GpsUtils.hasLocationOpPermission(getContext())) {
                if (refreshPending) {
                    startLocationUpdates();
                    if (adapter.getHeaderCount() > 0 && headView != null) {
                        adapter.removeHeaderView(headView);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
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
        unbinder.unbind();
        if (recommendManager != null)
            recommendManager.destroy();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
        locationOption = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Posted on every visible change so listeners receive the latest scroll-derived
            // refreshType.
            EventBus.getDefault().post(new EventYardNearRefresh(refreshType));
        }
        // This branch runs for both visible and hidden changes. With location usable and
        // needsFirstLoad true it starts location, runs the refresh animation and clears the red
        // dot; otherwise an empty list gets the location prompt.
        if (refreshPending) {
            if (GpsUtils.isLocationAvailable(getContext())) {
                if (needsFirstLoad()) {
                    startLocationUpdates();
                    ptrl.autoRefresh();
                    markRedDotRead();
                }
            } else {
                mYardFirstLoadingIV.setVisibility(View.GONE);
                if (yardItems == null || yardItems.size() <= 0) {
                    showLocationPrompt(); //定位不可用时展示定位提示
                }
            }
        }
    }

    private void requestLocationPermission() {
        // requestEach emits one Permission per requested permission, so each granted one restarts
        // location updates and repeats the header removal, up to three times per call.
        new RxPermissions(getActivity()).requestEach(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            if (refreshPending) {
                                startLocationUpdates();
                                if (adapter.getHeaderCount() > 0 && headView != null) {
                                    adapter.removeHeaderView(headView);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
    }

    private void initRecyclerView() {
        recommendManager = new YardRecommendManager(getActivity(), this);
        yardItems = new ArrayList<YardItemBean>();
        layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        yardRecommendRV.setLayoutManager(layoutManager);
        // The adapter receives the same list object as yardItems; later data arrives through
        // setData.
        adapter = new YardNearAndFriendAdapter(getContext(), yardItems, true,2);
        yardRecommendRV.setAdapter(adapter);
        // groomHeadView is added first, so the location prompt headView, when attached later,
        // comes after it.
        adapter.addHeaderView(groomHeadView);
        ptrl.setOnRefreshListener(this);
        ptrl.setOnLoadMoreListener(this);

        yardRecommendRV.addOnScrollListener(new RecyclerViewScrollListener(getContext()) {

            @Override
            public void onScrollTop() {
                if (pageListener != null) {
                    pageListener.enableParentScroll();//通知面板可以滑动(最顶部)
                }
            }

            @Override
            public void onScrollBottom() {
                if (pageListener != null) {
                    pageListener.disableParentScroll();//通知面板不可以滑动RecyclerView
                }
                // firstVisiblePosition holds the value last recorded by onScrollRecordUpdate;
                // position 0 counts header rows.
                if (firstVisiblePosition == 0) {
                    EventBus.getDefault().post(new EventYardNearRefresh(2));
                    refreshType = 2;
                }
            }

            @Override
            public void onScrollRecordUpdate() {
                //获取当前fragment的第一个子iteam的position
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                // Only a recorded position of exactly 6 sets type 1; any other position keeps the
                // previous refreshType.
                if (firstVisiblePosition == 6) {
                    EventBus.getDefault().post(new EventYardNearRefresh(1));
                    refreshType = 1;
                }
            }

            @Override
            public void onFling() {
            }

            @Override
            public void onScrollStateUpdate(RecyclerView recyclerView, int state) {
                if (ScrollUtils.isAtTop(recyclerView)) {
                    if (pageListener != null) {
                        pageListener.disableParentScroll();//不可以滑动(最顶部)
                    }
                }
            }
        });

        // userVisible comes from the lazy base fragment. With location unavailable, the prompt
        // header is removed before being added so it is never attached twice, and locationDenied
        // records whether missing permissions are the cause.
        if (userVisible) {
            if (!GpsUtils.isLocationAvailable(getContext())) {
                if (!GpsUtils.hasLocationPermission(getContext())
                        || !GpsUtils.hasLocationOpPermission(getContext())) {
                    locationDenied = true;
                }
                if (adapter.getHeaderCount() > 0 && headView != null) {
                    adapter.removeHeaderView(headView);
                }
                adapter.addHeaderView(headView);
                adapter.notifyDataSetChanged();
            }
            reloadYard();
        }
    }


    @Override
    public String getPageName() {
        return TAG;
    }

    public YardContract.Presenter newPresenter() {
        return new YardNearPresenter();
    }

    public void postRefreshEvent() {
        EventBus.getDefault().post(new EventYardNearRefresh(refreshType));
    }

    public void startLocationUpdates() {
        // The client is reused across calls, but each call installs a fresh listener and option;
        // onDestroyView nulls the client so the next call builds a new one.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getContext());
        }
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Error code 0 is a successful fix. A non-empty city code triggers a page-1 load
                // with an empty cursor and is kept for later refresh and load-more.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        cityCode = aMapLocation.getCityCode();
                        if (!TextUtils.isEmpty(cityCode)) {
                            ((YardContract.Presenter) presenter).loadNearYard(cityCode, 1, "");
                        }
                    } else if (aMapLocation.getErrorCode() == 12) {
                        //定位权限拒绝
                    }
                }
                // The client is stopped after the first callback, successful or not, so the
                // 60-second interval set below only matters until that first result.
                if (locationClient != null) {
                    locationClient.stopLocation();
                }
            }
        });
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationOption.setOnceLocation(false);
        locationOption.setInterval(60000);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    @Override
    public void onYardListLoaded(ArrayList<YardItemBean> yardItems, String cursor) {
        // The field is replaced by the presenter's list. Only a non-empty list reaches the adapter
        // and re-enables refresh and load-more; an empty or null list leaves the shown items
        // unchanged.
        this.yardItems = yardItems;
        finishRefreshing();
        if (mYardFirstLoadingIV != null) {
            mYardFirstLoadingIV.setVisibility(View.GONE);
        }
        emptyView.setVisibility(View.GONE);
        hasMore = true; //初始化为true;
        lastCursor = cursor;
        if (yardItems != null && yardItems.size() > 0) {
            adapter.setData(yardItems);
            if (ptrl != null) {
                ptrl.setEnableLoadMore(true);
                ptrl.setEnableRefresh(true);
            }
        }
    }

    @Override
    public void onPageStatus(int status) {
        // The status also becomes pageIndex, so after status 0 the next load-more increments it to
        // request page 1.
        pageIndex = status;
        hasMore = true;
        finishRefreshing();
        mYardFirstLoadingIV.setVisibility(View.GONE);
        // Status 0 with an empty list switches to the network-error empty view and blocks
        // load-more; a non-empty list stays visible.
        if (status == 0) {
            if (yardItems.size() == 0) { //整个列表为空时才显示
                showNetworkError();
                ptrl.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void onNetworkError(int errorCode) {
        // All three error callbacks pass their code straight to onPageStatus, so an error code of
        // 0 shows the network-error view when the list is empty.
        onPageStatus(errorCode);
    }

    @Override
    public void onServerError(int errorCode) {
        onPageStatus(errorCode);
    }

    @Override
    public void onDataError(int errorCode) {
        onPageStatus(errorCode);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showError(String errorMessage) {

    }

    @Override
    public void onRequestFinished() {
        finishRefreshing();
    }

    @Override
    public void onRequestFailed() {
        finishRefreshing();
    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }

    @Override
    public void disableLoadMore() {
        ptrl.setEnableLoadMore(false);
    }

    private void showNetworkError() {
        mYardFirstLoadingIV.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        // Bounds are set from the intrinsic size because setCompoundDrawables draws nothing for a
        // drawable without bounds.
        Drawable drawable = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_network_fail);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        emptyText.setCompoundDrawables(null, drawable, null, null);
        emptyText.setText(getResources().getString(R.string.a_0245));
        goRelease.setVisibility(View.GONE);
        ptrl.setEnableLoadMore(false);
        // Tapping the empty view retries through reloadYard only when a network connection exists;
        // otherwise it shows a toast and the error view stays.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                    ToastUtil.showToast(YardNearFragment.this.getActivity(), getResources().getString(R.string.a_0210));
                } else {
                    reloadYard();
                }
            }
        });
    }

    /**
     * 定位服务未开或权限禁用时
     */
    private void showLocationPrompt() {
        mYardFirstLoadingIV.setVisibility(View.GONE);
        // This is the same empty view showNetworkError uses, here with the location icon and the
        // go_release button, which onViewClicked handles.
        emptyView = rootView.findViewById(R.id.yard_empty_view);
        Drawable drawable = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_yard_near_losition);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        emptyText.setCompoundDrawables(null, drawable, null, null);
        emptyText.setText(getResources().getString(R.string.a_1441));
        goRelease.setText(getResources().getString(R.string.a_1442));
        goRelease.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        ptrl.setEnableLoadMore(false);
    }

    private boolean needsFirstLoad() {
        // True only when the stored yardNearnum differs from 1; a missing value defaults to 1 and
        // markRedDotRead writes 1, so it stays false until another value is stored.
        return (PreferenceUtil.getInt(AppMaster.getInstance().getAppContext(), "yardNearnum", 1) != 1);
    }

    @Override
    public void reloadYard() {
        if (pageListener != null) {
            pageListener.disableParentScroll();//不可以滑动
        }
        pageIndex = 1;
        // Set before the permission request so a grant arriving in the callback already sees
        // refreshPending and starts location updates.
        refreshPending = true;
        if (needsFirstLoad()) {
            ptrl.autoRefresh();
            markRedDotRead();
        }
        requestLocationPermission();
        if (GpsUtils.isLocationAvailable(getContext())) {
            startLocationUpdates();
            if (!isScrollingToTop) {  //滚动到顶部触发时不显示加载动画
                mYardFirstLoadingIV.setVisibility(View.VISIBLE);
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
            }
        } else {
            mYardFirstLoadingIV.setVisibility(View.GONE);
        }
        isScrollingToTop = false;
        ((YardContract.Presenter) presenter).start();
        checkLocationState();
    }

    private void checkLocationState() {
        // The network is checked only when location is available, so with location off the
        // location prompt is kept rather than the network-error view.
        if (!GpsUtils.isLocationAvailable(getContext())) {
            if (!GpsUtils.hasLocationPermission(getContext())
                    || !GpsUtils.hasLocationOpPermission(getContext())) {
                locationDenied = true;
            }
        } else if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            showNetworkError();
        }
    }

    @Subscribe
    public void onEvent(EventYardItemRefresh event) {
        // Updates a single row in place with a payload, at the position carried by the event.
        adapter.notifyItemChanged(event.getPosition(), event.getYardItemBean());
    }

    @Subscribe
    public void onEvent(EventYardDetailNewFeedBack event) {
        // Reloads page 1, and only once a city code is known.
        if (!TextUtils.isEmpty(cityCode)) {
            ((YardContract.Presenter) presenter).loadNearYard(cityCode, 1, "");
        }
    }

    @Subscribe
    public void onEvent(EventYardlistRefresh event) {
        if (event.getFeedInfoBean() != null && !TextUtils.isEmpty(event.getFeedInfoBean().getFeed_id())) {
            // The presenter is asked for the feed list by the event's feed id; a non-empty result
            // replaces the adapter's data, while null or empty leaves the list as is.
            if (((YardContract.Presenter) presenter).getFeedList("" + event.getFeedInfoBean().getFeed_id()) != null && ((YardContract.Presenter) presenter).getFeedList("" + event.getFeedInfoBean().getFeed_id()).size() > 0) {
                adapter.setData(((YardContract.Presenter) presenter).getFeedList("" + event.getFeedInfoBean().getFeed_id()));
            }
        }
    }

    private void finishRefreshing() {
        if (ptrl != null) {
            // Stops both the load-more and refresh animations, whichever is running; ptrl is null
            // once ButterKnife has unbound the view.
            ptrl.finishLoadMore();
            ptrl.finishRefresh();
        }
    }

    /**
     * 移除已点击过的小红点
     */
    private void markRedDotRead() {
        // Writing 1 makes needsFirstLoad false; EventYardRedNum notifies subscribers so the red
        // dot can be cleared.
        PreferenceUtil.putInt(AppMaster.getInstance().getAppContext(), "yardNearnum", 1);
        EventBus.getDefault().post(new EventYardRedNum());
    }

    @OnClick(R.id.go_release)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_release:
                // The button stays hidden after this until showLocationPrompt shows it again.
                goRelease.setVisibility(View.GONE);
                if (locationDenied) {
                    PermissionUtils.applyPermission(getActivity(), "com.evmebex.android");
                } else {
                    //GPS定位服务
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 0);
                }
                break;
        }
    }

    /**
     * 滑到最顶部
     */
    public void scrollToTop() {
        // Only the next reloadYard reads this flag, to skip its loading spinner.
        isScrollingToTop = true;
        layoutManager.smoothScrollToPosition(yardRecommendRV, null, 0);
    }

    @Override
    public void onVisibilityChanged(boolean visibility) {
        // Becoming visible repeats the onStart restart without checking that the location service
        // is on, and missing permissions mark locationDenied. Becoming hidden re-attaches the
        // prompt header, removing it first so it is never added twice.
        if (visibility) {
            if (GpsUtils.hasLocationPermission(getContext())
                    && GpsUtils.hasLocationOpPermission(getContext())) {
                if (refreshPending) {
                    startLocationUpdates();
                    if (adapter.getHeaderCount() > 0 && headView != null) {
                        adapter.removeHeaderView(headView);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                locationDenied = true;
            }
        } else {
            if (adapter.getHeaderCount() > 0 && headView != null) {
                adapter.removeHeaderView(headView);
            }
            adapter.addHeaderView(headView);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onRefresh(RefreshEvent refreshLayout) {
        // Offline refreshes stop at once with a toast. Online ones restart at page 1 with an empty
        // cursor, clear the no-more state and the red dot; with no city code yet the spinner is
        // stopped, since there is nothing to request.
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            finishRefreshing();
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.a_0210));
        } else {
            pageIndex = 1;
            ptrl.resetNoMoreData();//重置列表可加载状态
            markRedDotRead();
            if (!TextUtils.isEmpty(cityCode)) {
                ((YardContract.Presenter) presenter).loadNearYard(cityCode, pageIndex, "");
            } else {
                finishRefreshing();
            }
        }
    }

    @Override
    public void onLoadMore(RefreshEvent refreshLayout) {
        // Example: after a list loads, hasMore is true and pageIndex 1, so this load-more requests
        // page 2 with lastCursor. Without a city code nothing is requested, yet hasMore is still
        // cleared, so the next attempt shows the no-more toast and posts EventYardWriter(2).
        if (hasMore) {
            if (!TextUtils.isEmpty(cityCode)) {
                pageIndex++;
                ((YardContract.Presenter) presenter).loadNearYard(cityCode, pageIndex, lastCursor);
            }
            hasMore = false;
        }else {
            finishRefreshing();
            EventBus.getDefault().post(new EventYardWriter(2));
            ToastUtil.showToast(getActivity(), ResUtil.getString(AppMaster.getInstance().getAppContext(),R.string.a_2391));
        }
    }

    public void onPageUnselected() {
    }
}
