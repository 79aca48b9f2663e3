/*
 * Shows a recommended yard feed in a RecyclerView, with a header of feed recommendations,
 * pull-to-refresh and paged loading. Data comes either from a cached GreenDao row and
 * FeedRecCache, read on an io thread, or from the YardGroomPresenter, which calls back
 * showYardData, onLoadFailed or onNetworkFailed. Those callbacks and the scroll listener share the
 * paging state held in pageNo, cursor, canRequest, autoLoadEnabled and loadedCount. A one-off AMap
 * location fix supplies the city code sent with each request, EventBus events trigger reloads,
 * item removal and yard binding, and VideoPlayHelper is handed the current list and each scroll
 * position so inline videos follow the visible rows.
 */
package com.evmebex.android.reyard.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.green.dao.DbYearBeanDao;
import com.evmebex.android.R;
import com.evmebex.android.bind.BindResultHelper;
import com.evmebex.android.events.yard.EventYardBackYardId;
import com.evmebex.android.events.yard.EventYardDetailNewFeedBack;
import com.evmebex.android.events.yard.EventYardGroomRefresh;
import com.evmebex.android.events.yard.EventYardRecomBindGame;
import com.evmebex.android.events.yard.EventYardRecomFront;
import com.evmebex.android.events.yard.EventYardRefresh;
import com.evmebex.android.events.yard.EventYardTopRefresh;
import com.evmebex.android.events.yard.EventYardWriter;
import com.evmebex.android.greendao.GreenDaoManager;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseLazyMvpFragment;
import com.evmebex.android.reyard.activity.YardSelectActivity;
import com.evmebex.android.reyard.adapter.YardGroomAdapter;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.android.reyard.bean.YardFeedRecBean;
import com.evmebex.android.reyard.bean.YardItemBean;
import com.evmebex.android.reyard.bean.dbbean.DbYearBean;
import com.evmebex.android.reyard.cache.FeedRecCache;
import com.evmebex.android.reyard.contract.groom.YardGroomPresenter;
import com.evmebex.android.reyard.contract.groom.YardGroomView;
import com.evmebex.android.reyard.listener.RecyclerViewScrollListener;
import com.evmebex.android.reyard.listener.YardPageListener;
import com.evmebex.android.reyard.manager.PraiseManager;
import com.evmebex.android.reyard.presenter.YardGroomPresenterImpl;
import com.evmebex.android.reyard.util.ScrollUtils;
import com.evmebex.android.reyard.view.RecycleViewDivider;
import com.evmebex.android.reyard.view.YardHeadRecView;
import com.evmebex.android.video.play.VideoPlayHelper;
import com.evmebex.android.video.play.impl.VideoPlayHelperImpl;
import com.evmebex.android.video.play.impl.VideoPlayStrategy;
import com.evmebex.android.video.scroll_utils.ListScrollTracker;
import com.evmebex.android.video.scroll_utils.ScrollTracker;
import com.evmebex.base.AppConfig;
import com.evmebex.base.net.ResponseObserver;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.refresh.lib.api.RefreshEvent;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.refresh.lib.listener.OnLoadMoreListener;
import com.evmebex.refresh.lib.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class YardGroomFragment extends BaseLazyMvpFragment implements YardGroomView, OnRefreshListener, OnLoadMoreListener{

    public static final String TAG = YardGroomFragment.class.getSimpleName();

    /**
     * The list currently shown; showYardData and bindCachedYards replace this reference with the
     * list they receive rather than filling it, so each rebind must also go through
     * groomAdapter.setYardList and updateVideoList.
     */
    private ArrayList<YardItemBean> yardItems;

    private View emptyView;
    private View fragmentView;
    private TextView emptyText;
    private ImageView loadingImage;
    private TextView numText;
    private RelativeLayout numLayout;
    private RecyclerView recyclerView;
    private EvmeBexRefreshLayout refreshLayout;
    private YardGroomAdapter groomAdapter;
    private WrapContentLinearLayoutManager layoutManager;
    private YardHeadRecView headRecView;
    private YardItemBean selectedItem;

    /**
     * Adapter position that the first visible row must reach before onCheckLoadMore asks for
     * another page; it grows by each page size that arrives after an automatic load and is reset
     * to 0 by onRefresh.
     */
    private int loadedCount = 0;
    private int currentTopIndex;
    /**
     * False while a paged request from loadNextPage is in flight; showYardData, onLoadFailed and
     * onNetworkFailed set it back to true.
     */
    private boolean canRequest = true;
    /**
     * Lets onCheckLoadMore fire at most once per page: it is cleared when an automatic load starts
     * and set again when that page arrives or a refresh begins.
     */
    private boolean autoLoadEnabled = true;
    /**
     * Set by pull-to-refresh so the count banner can show and onScrollUp can skip hiding the page
     * chrome during the follow-up page-2 load; cleared by load-more and by other upward scrolls.
     */
    private boolean isRefreshing = false;
    /**
     * Page number last requested; loadNextPage increments it before sending, so 0 makes the next
     * paged request ask for page 1.
     */
    private int pageNo = 1;
    private int refreshType;       //0: 下拉刷新   1: 上滑刷新   2: 下滑刷新
    private boolean isUserVisible;
    /**
     * Cursor from the latest response, sent with every paged request; requestYardData sends an
     * empty cursor instead.
     */
    private String cursor;//分页参数


    private VideoPlayHelper videoPlayHelper = null;
    private ScrollTracker scrollHelper;
    /**
     * Latest RecyclerView scroll state, passed to VideoPlayHelper while scrolling.
     */
    private int scrollState;//滑动状态
    private int firstVisibleIndex;
    private String cityCode;


    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private YardPageListener scrollListener = null;
    /**
     * Bound to the looper of the thread that constructs the fragment; it delays hiding the count
     * banner and posts the offline error from the io thread, and onDestroyView clears its queue.
     */
    private Handler handler = new Handler();
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The empty view is looked up here, before initViews, so the error screens and bind
        // methods can toggle it.
        fragmentView = inflater.inflate(R.layout.fragment_yard_recommend,container,false);
        emptyView = fragmentView.findViewById(R.id.yard_empty_view);
        initViews(this.fragmentView);

        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Drops the pending 1500 ms banner hide and any posted error screen so neither touches
            // views after they are destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        if (locationClient != null) {
            locationClient.stopLocation();
            // The location client is stopped and destroyed, and both fields are nulled so a later
            // startLocation builds a new client.
            locationClient.onDestroy();
        }
        locationClient = null;
        locationOption = null;
    }

    /**
     * The page chrome hidden on upward scrolls and shown on downward scrolls or at the list edges;
     * every use checks it for null, so it is optional.
     */
    public void setScrollListener(YardPageListener scrollListener){
        this.scrollListener = scrollListener;
    }

    public static YardGroomFragment newInstance() {
        Bundle bundle = new Bundle();
        YardGroomFragment fragment = new YardGroomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getFragmentName() {
        return TAG;
    }

    public YardGroomPresenter newPresenter() {
        return new YardGroomPresenterImpl();
    }


    /**
     * Builds the list, its header and divider, wires the refresh layout and scroll callbacks to
     * this fragment, then binds the empty list to the video helper, clears the focus flag and
     * starts location.
     */
    private void initViews(View fragmentView) {
        yardItems = new ArrayList<>();
        refreshLayout = fragmentView.findViewById(R.id.refresh_content);
        recyclerView = fragmentView.findViewById(R.id.yard_recommend_RV);
        numLayout = fragmentView.findViewById(R.id.mLinNum);
        loadingImage = fragmentView.findViewById(R.id.yard_first_loading_IV);
        numText = fragmentView.findViewById(R.id.mShow_Num);
        emptyText = fragmentView.findViewById(R.id.empty_text);
        // The header view starts hidden and is only made visible once a non-empty recommendation
        // list arrives.
        headRecView = new YardHeadRecView(getActivity());
        layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        groomAdapter = new YardGroomAdapter(getActivity(), yardItems,refreshLayout,false,false,1,false);
        groomAdapter.setHeaderView(headRecView);
        headRecView.setVisibility(View.GONE);
        recyclerView.setAdapter(groomAdapter);
        recyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_10), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.chat_notify_text)));

        //刷新控件
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);


        // The video helper shares the adapter's play adapter, so it can only be built after
        // groomAdapter exists.
        videoPlayHelper = new VideoPlayHelperImpl(getActivity(), new VideoPlayStrategy(), groomAdapter.getPlayAdapter());

        scrollHelper = new ListScrollTracker(layoutManager, recyclerView);
        recyclerView.addOnScrollListener(new RecyclerViewScrollListener(getContext()) {
            @Override
            public void onScrollUp() {
                // Upward scrolls hide the chrome and clear isRefreshing, except while a
                // pull-to-refresh has just moved on to its page-2 prefetch; in that case both are
                // left unchanged.
                if(!isRefreshing || pageNo!=2){
                    if(scrollListener!=null){
                        scrollListener.hide();
                    }
                    isRefreshing = false;
                }
            }

            @Override
            public void onScrollDown() {
                if(scrollListener!=null){
                    scrollListener.show();
                }
                // Reaching the top while scrolling down records refresh type 2 and announces it.
                if(firstVisibleIndex == 0){
                    EventBus.getDefault().post(new EventYardGroomRefresh(2));
                    refreshType = 2;
                }
            }

            @Override
            public void onScrollChanged() {
                firstVisibleIndex = layoutManager.findFirstVisibleItemPosition();
                // Passing adapter position 6 records refresh type 1 and announces it; the check is
                // for exactly 6, so it fires each time that position becomes the first visible
                // row.
                if(firstVisibleIndex == 6){
                    EventBus.getDefault().post(new EventYardGroomRefresh(1));
                    refreshType = 1;
                }
                if(videoPlayHelper!=null &&layoutManager!=null){
                    // The third argument is the number of visible rows, for example first 3 and
                    // last 5 give 5 - 3 + 1 = 3.
                    videoPlayHelper.onScroll(scrollHelper,layoutManager.findFirstVisibleItemPosition(),layoutManager.findLastVisibleItemPosition()-layoutManager.findFirstVisibleItemPosition()+1,scrollState);
                }
            }

            @Override
            public void onCheckLoadMore() {
                currentTopIndex = layoutManager.findFirstVisibleItemPosition();
                // Example: after a page of 10 items arrives from an automatic load, loadedCount is
                // 10, so the next automatic load starts once the first visible position is 10 or
                // more; autoLoadEnabled is then cleared so further scroll ticks do not request
                // again.
                if(currentTopIndex >= loadedCount && autoLoadEnabled){
                    loadNextPage();
                    autoLoadEnabled = false;
                }
            }

            @Override
            public void onStateChanged(RecyclerView recyclerView, int newState) {
                // Touching either edge of the list always brings the chrome back, whatever the
                // scroll direction.
                if(ScrollUtils.isAtEdge(recyclerView)) {
                    if (scrollListener != null) {
                        scrollListener.show();
                    }
                }
                try{
                    scrollState= newState;
                    // Once scrolling settles, the helper gets the first and last visible positions
                    // through its other onScroll overload; any exception here is only logged.
                    if(scrollState == RecyclerView.SCROLL_STATE_IDLE && videoPlayHelper!=null) {
                        videoPlayHelper.onScroll(scrollHelper,layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
                    }
                }catch (Exception e){
                    Log.e("","scrollState     ====    "+e);
                }
            }
        });


        //更新视频列表
        updateVideoList();
        clearMyFocusFlag();
        startLocation();
    }



    private void updateVideoList(){
        videoPlayHelper.setData(yardItems);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Remembered so onResume and onPause only touch the shared video player while this tab is
        // the one shown.
        isUserVisible = isVisibleToUser;
        if(isVisibleToUser){
            // Becoming visible re-announces the last refresh type and resumes playback; becoming
            // hidden pauses it.
            EventBus.getDefault().post(new EventYardGroomRefresh(refreshType));
            GSYVideoManager.onResume();
        }else{
            GSYVideoManager.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause only forward to GSYVideoManager while this page is the visible tab, as last
        // reported by setUserVisibleHint.
        if(isUserVisible){
            GSYVideoManager.onResume();
        }

    }
    @Override
    public void onPause() {
        super.onPause();
        if(isUserVisible){
            GSYVideoManager.onPause();
        }
    }

    /**
     * Reuses an existing client, or creates one, and replaces its listener and options on each
     * call.
     */
    public void startLocation() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getContext());
        }
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // Only a fix with error code 0 and a non-empty city code updates ScrollUtils;
                    // cityCode keeps the raw value even when it is empty.
                    if (aMapLocation.getErrorCode() == 0) {
                        cityCode = aMapLocation.getCityCode();
                        if(!TextUtils.isEmpty(cityCode)){
                            ScrollUtils.setCityCode(cityCode);
                        }
                    }
                }
                // The client is stopped after the first callback, successful or not, so the
                // 60-second interval set below yields one reading per startLocation call.
                locationClient.stopLocation();
            }
        });
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationOption.setOnceLocation(false);
        locationOption.setInterval(1000*60);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }
    private void clearMyFocusFlag(){
        // Resets the "myfocusonyard" preference to false when it is set.
        if(PreferenceUtil.getBoolean(getContext(), "myfocusonyard", false)){
            PreferenceUtil.putBoolean(getContext(), "myfocusonyard", false);
        }
    }

    /**
     * pageNo is incremented before the request, so onLoadFailed and onNetworkFailed decrement it
     * to retry the same page. If a request is already in flight, this only closes the refresh and
     * load-more indicators.
     */
    public void loadNextPage(){
        if(canRequest){
            pageNo ++;
            ((YardGroomPresenter) presenter).requestYardList(!TextUtils.isEmpty(ScrollUtils.getCityCode())?ScrollUtils.getCityCode():cityCode,pageNo,cursor);
            canRequest = false;
        }else{
            finishRefreshLoad();
        }
    }

    @Override
    public void onDataChanged() {
        if(scrollListener!=null){
            scrollListener.show();
        }
        loadFromDb();
        loadFeedRec();
    }

    /**
     * Always requests page 1 with an empty cursor and leaves pageNo and canRequest alone. Nothing
     * happens while presenter is null.
     */
    private void requestYardData() {
        if (presenter != null) {
            ((YardGroomPresenter) presenter).requestYardList(!TextUtils.isEmpty(ScrollUtils.getCityCode())?ScrollUtils.getCityCode():cityCode, 1,"");
        }
    }


    /**
     * Stops all videos, scrolls back to the top and reloads page 1 with an empty cursor; pageNo is
     * set to 1 so the showYardData that follows starts the page-2 prefetch.
     */
    public void resetAndRefresh() {
        GSYVideoManager.releaseAllVideos();
        pageNo = 1;
        layoutManager.smoothScrollToPosition(recyclerView, null, 0);
        requestYardData();
        autoLoadEnabled = true;
    }

    /**
     * Re-announces the last recorded refresh type.
     */
    public void postGroomRefresh(){
        EventBus.getDefault().post(new EventYardGroomRefresh(refreshType));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void showError(String message) {
    }

    @Override
    public boolean isAlived() {
        // Reports whether the fragment is still attached, so callbacks can tell when its views are
        // no longer usable.
        return isAdded();
    }

    @Override
    public void showYardData(ArrayList<YardFeedRecBean> yardFeedRecList, int size, ArrayList<YardItemBean> yardItemBeans, String cursor, String showNum) {
        // loadedCount only grows for pages fetched by an automatic load, which is when
        // autoLoadEnabled is false.
        if(!autoLoadEnabled && pageNo > 1){
            loadedCount += size;
            autoLoadEnabled = true;
        }
        loadingImage.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // The cursor and the closing of the refresh indicators happen even when the response
        // carries no items.
        this.cursor = cursor;
        finishRefreshLoad();
        yardItems = yardItemBeans;
        // An empty or null item list leaves the adapter and the video helper on their previous
        // list.
        if (yardItems != null && yardItems.size() > 0) {
            showNumToast(showNum);
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
            groomAdapter.setYardList(yardItems);
            updateVideoList();
        }
        // The header only changes when recommendations are present, so an empty list keeps the
        // previous header.
        if(yardFeedRecList!=null && yardFeedRecList.size()>0){
            headRecView.setVisibility(View.VISIBLE);
            headRecView.setDataSetChanged(yardFeedRecList);
        }
        // Requests are re-enabled before the page-1 check, because loadNextPage does nothing but
        // close the indicators while canRequest is false.
        canRequest = true;
        if(pageNo == 1){
            loadNextPage();
        }
    }
    private void finishRefreshLoad(){
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onLoadFailed(int type) {
        finishRefreshLoad();
        // The error screen only replaces the list for type 1 when nothing is shown yet; otherwise
        // the current items stay.
        if (type == 1 && yardItems.size() == 0) {
            showEmptyError();
        }
        // Undoes the increment made by loadNextPage so the same page is asked for again next time.
        pageNo--;
        canRequest = true;
    }

    @Override
    public void onNetworkFailed(int type) {
        finishRefreshLoad();
        if (type == 1 && yardItems.size() == 0) {
            showNetworkError();
        }
        pageNo--;
        canRequest = true;
    }
    private void showNetworkError() {
        loadingImage.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        // The bounds must be set before setCompoundDrawables, because that call draws the drawable
        // at the bounds it already has.
        Drawable drawable = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_network_fail);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        emptyText.setCompoundDrawables(null, drawable, null, null);
        emptyText.setText(getResources().getString(R.string.a_0245));
        // Refresh and load-more are turned off while the error screen is up, so tapping it is the
        // only way to retry, and the retry asks for page 1 with an empty cursor.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        emptyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               requestYardData();
            }
        });
    }

    private void showEmptyError() {
        loadingImage.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        Drawable drawable = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_network_fail);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        emptyText.setCompoundDrawables(null, drawable, null, null);
        // Same screen as the offline one, with a different message; showYardData hides it again
        // once data arrives.
        emptyText.setText(getResources().getString(R.string.a_0823));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        emptyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestYardData();
            }
        });
    }

    @Subscribe
    public void onEvent(EventYardRecomFront eventYardRecomFront) {
        requestYardData();
    }


    @Subscribe
    public void onEvent(EventYardDetailNewFeedBack eventYardDetailNewFeedBack) {
        requestYardData();
    }

    @Subscribe
    public void onEvent(EventYardRecomBindGame event) {
        requestYardData();
    }

    @Subscribe
    public void onEvent(EventYardTopRefresh event){
        GSYVideoManager.releaseAllVideos();
        pageNo = 1;
        layoutManager.smoothScrollToPosition(recyclerView, null, 0);
        requestYardData();
        autoLoadEnabled = true;
    }
    @Subscribe
    public void onEvent(EventYardBackYardId event) {
        // Unbound users are sent to the bind flow first; otherwise the yard picked in
        // YardSelectActivity is bound to the feed of the item saved when that screen was opened.
        if(!BindResultHelper.isBound()){
            BindResultHelper.startBind(getActivity());
        }else{
            MyFocusonYardBean myFocusonYardBean = event.getData();
            if (selectedItem != null && event != null) {
                bindYard(selectedItem.getFeedinfo().getFeed_id(), myFocusonYardBean.getYard_id());
            }
        }
    }
    @Subscribe
    public void onEvent(EventYardRefresh event){
        switch (event.getType()) {
            case 2:
                // Type 2 stores the tapped item for the later EventYardBackYardId and opens the
                // yard picker with "yard_Back" set to 1.
                selectedItem = event.getYardItemBean();
                Intent intent = new Intent();
                intent.setClass(getContext(), YardSelectActivity.class);
                intent.putExtra("yard_Back", 1);
                getActivity().startActivity(intent);
                break;
            case 3:
            case 4:
                // Types 3 and 4 both remove the item from the presenter and from the shown list.
                removeItem(event.getYardItemBean(),event.getPosition());
                break;
            default:
                break;
        }
    }

    private void showNumToast(String show_num) {
        // Only a pull-to-refresh response for page 1 with a non-empty count shows the banner,
        // which the handler hides again 1500 ms later.
        if(pageNo == 1 && isRefreshing && !TextUtils.isEmpty(show_num)){
            numLayout.setVisibility(View.VISIBLE);
            numText.setText(show_num);
            animateShow(numLayout);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    numLayout.setVisibility(View.GONE);
                }
            }, 1500);
        }
    }


    private void removeItem(YardItemBean yardItemBean,int position){
        ((YardGroomPresenter) presenter).removeYardItem(yardItemBean);
        // Removal is by object equality, and the adapter is then rebound with the shortened list.
        yardItems.remove(yardItemBean);
        groomAdapter.setYardList(yardItems);
    }
    private void bindYard(String feedid, String yardid) {
        // Returns before any request when either id is empty or the device is offline, in the
        // latter case after a toast.
        if (StringUtils.isEmptyOrNullStr(feedid) || StringUtils.isEmptyOrNullStr(yardid)) {
            return;
        }
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getString(R.string.a_0210));
            return;
        }
        ResponseObserver observer = new ResponseObserver<>(null, new ResponseObserver.ResultCallback<Object>() {
            @Override
            public void onResult(Object baseEntity) {
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1389));
            }
        }, new ResponseObserver.ErrorCallback() {
            @Override
            public void onError(ApiException apiException) {
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), apiException.getErrorMsg());
            }
        });
        // The request runs under the current user id; success and failure only show a toast and do
        // not change the list.
        PraiseManager.getInstance().bindYard(AppConfig.getUserId(), feedid, yardid, observer);
    }
    private void animateShow(View v) {
        // The Y translation runs from 0 to 1 of the view's own height, so it moves down by its
        // full height.
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f);
        v.startAnimation(anim);
    }


    /**
     * Reads the cached feed on an io thread and binds it on the main thread. With no cached row it
     * either shows the offline screen through the handler or requests page 1. With a row, the yard
     * JSON from the first match is parsed and emitted.
     */
    public void loadFromDb(){
        Observable.create(new ObservableOnSubscribe<ArrayList<YardItemBean>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<YardItemBean>> emitter) throws Exception {
                DbYearBean dbYearBean = null;
                // Only rows of type "1" that belong to the current user are read.
                List<DbYearBean> dbYearBeans = GreenDaoManager.getDaoSession().queryBuilder(DbYearBean.class)
                        .where(DbYearBeanDao.Properties.Type.eq("1"), DbYearBeanDao.Properties.UserId.eq(AppConfig.getUserId())).list();
                if (dbYearBeans == null || dbYearBeans.isEmpty()) {
                    if(!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showNetworkError();
                            }
                        });
                        // The return skips onComplete; nothing is emitted, so the subscriber
                        // receives nothing.
                        return;
                    }
                    requestYardData();
                }else{
                    dbYearBean = dbYearBeans.get(0);
                }
                // A row whose yard text is empty emits nothing, so the list stays as it is and
                // only onComplete follows.
                if (dbYearBean != null) {
                    if(!TextUtils.isEmpty(dbYearBean.getYard())){
                        ArrayList<YardItemBean> cachedItems = (ArrayList<YardItemBean>) JSON.parseArray(dbYearBean.getYard(), YardItemBean.class);
                        emitter.onNext(cachedItems);
                    }
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object o) {
                bindCachedYards((ArrayList<YardItemBean>) o);
            }
            @Override
            public void onError(Throwable throwable) {
                // Any failure in the query or in JSON parsing ends up here and is only logged.
                Log.e("","Throwable   Throwable");
            }
            @Override
            public void onComplete() {

            }
        });

    }
    /**
     * Shows the cached list without its last element, enables refresh and load-more, then sets
     * pageNo to 0 so loadNextPage requests page 1 with the current cursor. That response in turn
     * triggers the page-2 prefetch in showYardData.
     */
    private void bindCachedYards(ArrayList<YardItemBean> yardItemBeans) {
        loadingImage.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        yardItems = yardItemBeans;
        yardItems.remove(yardItemBeans.size()-1);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        groomAdapter.setYardList(yardItems);
        updateVideoList();
        canRequest = true;
        pageNo = 0;
        // The same refresh info call made by onRefresh, with an empty string and 1.
        ScrollUtils.saveRefreshInfo(getContext(), "",1);
        loadNextPage();
    }
    /**
     * Reads the recommendation list from FeedRecCache on an io thread and shows it in the header
     * on the main thread; an empty or null list emits nothing, and errors are ignored.
     */
    public void loadFeedRec(){
        Observable.create(new ObservableOnSubscribe<ArrayList<YardFeedRecBean>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<YardFeedRecBean>> emitter) throws Exception {
                ArrayList<YardFeedRecBean> yardFeedRecBeans = (ArrayList<YardFeedRecBean>) FeedRecCache.getList();
                if (yardFeedRecBeans != null && yardFeedRecBeans.size() > 0) {
                    emitter.onNext(yardFeedRecBeans);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object o) {
                showFeedRec((ArrayList<YardFeedRecBean>) o);
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
    private void showFeedRec(ArrayList<YardFeedRecBean> yardFeedRecBeans){
        if(yardFeedRecBeans!=null && yardFeedRecBeans.size()>0){
            headRecView.setVisibility(View.VISIBLE);
            headRecView.setDataSetChanged(yardFeedRecBeans);
        }
    }

    @Override
    public void onRefresh(RefreshEvent refreshlayout) {
        // Offline, the refresh is cancelled at once with a toast and no paging state changes.
        if(!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())){
            finishRefreshLoad();
            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getResources().getString(R.string.a_0210));
        }else {
            // A refresh resets all paging state (page 1, auto-load on, loadedCount 0, no-more-data
            // cleared) before requesting page 1 with an empty cursor.
            ScrollUtils.saveRefreshInfo(getContext(), "",1);
            GSYVideoManager.releaseAllVideos();
            pageNo = 1;
            autoLoadEnabled = true;
            isRefreshing = true;
            loadedCount = 0;
            refreshLayout.resetNoMoreData();
            requestYardData();
        }
    }

    @Override
    public void onLoadMore(RefreshEvent refreshlayout) {
        // Videos are released and isRefreshing is cleared before either branch, so the count
        // banner never shows for a load-more.
        GSYVideoManager.releaseAllVideos();
        isRefreshing = false;
        if(canRequest){
            loadNextPage();
        }else {
            // While a request is in flight, the gesture ends in the no-more-data state, posts
            // EventYardWriter(1) and shows a toast instead of sending a second request.
            finishRefreshLoad();
            refreshLayout.finishLoadMoreWithNoMoreData();
            EventBus.getDefault().post(new EventYardWriter(1));
            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2391));
        }
    }

    /**
     * Clears the in-flight guard and sets pageNo to 0, so the request goes out at once for page 1
     * with the current cursor.
     */
    public void forceLoadNext() {
        canRequest = true;
        pageNo = 0;
        loadNextPage();
    }

}
