/*
 * Shows the yards the user follows in a pull-to-refresh list. Each list row is a game yard, above
 * them sits a title header, and when the user is logged in a separate header view holds the user's
 * own yards. Data comes two ways: loadYardData reads lists from MyFocusYardCache on an io thread
 * and binds them on the main thread, and the presenter's loadFocusonYards answers through
 * onYardSelectLoaded or onYardSelectFailed. The first lazy load starts both paths. Later reloads
 * run only when FeedNavigator reports a pending refresh, and every finished network load turns
 * pull-to-refresh off again.
 */
package com.evmebex.android.reyard.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseLazyMvpFragment;
import com.evmebex.android.reyard.contract.focuson.YardFocusonPresenter;
import com.evmebex.android.reyard.contract.focuson.YardFocusonView;
import com.evmebex.android.reyard.adapter.YardFocusonListAdapter;
import com.evmebex.android.reyard.cache.MyFocusYardCache;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.android.reyard.bean.YardSelectBean;
import com.evmebex.android.reyard.presenter.YardFocusonPresenterImpl;
import com.evmebex.android.reyard.util.FeedNavigator;
import com.evmebex.android.reyard.view.RecycleViewDivider;
import com.evmebex.android.reyard.view.YardFocusonHeadRecView;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class YardFocusonFragment extends BaseLazyMvpFragment implements YardFocusonView {
    public static final String TAG = YardFocusonFragment.class.getSimpleName();
    private YardFocusonListAdapter listAdapter;
    private RecyclerView recyclerView;
    private EvmeBexRefreshLayout refreshLayout;
    private WrapContentLinearLayoutManager layoutManager;
    private View headerView;
    private YardFocusonHeadRecView headRecView;
    /**
     * Both lists are replaced by bindYardData with the bean's own list objects, so either may be
     * null after a load; onFocusSucceeded prepends to myYardList.
     */
    private List<MyFocusonYardBean> myYardList;
    private List<MyFocusonYardBean> gameYardList;
    /**
     * loadFailView becomes the adapter's empty view when a load yields no lists at all, and
     * noNetworkView when the device is offline; tapping either one retries through the presenter.
     */
    private View loadFailView;
    /**
     * These two fields are shared by both empty-view builders, so after initViews they point at
     * the widgets inside noNetworkView, which is built last.
     */
    private TextView tipTextView;
    private ImageView tipImageView;
    private View noNetworkView;

    @Override
    public MvpPresenter createPresenter() {
        // The base class stores whatever newPresenter returns in presenter, so overriding
        // newPresenter changes the presenter used by every cast below.
        return newPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here (attachToRoot false), because the framework attaches the
        // returned view. initViews must run before any callback, since the later methods use
        // refreshLayout, listAdapter and the header views.
        View view = inflater.inflate(R.layout.fragment_yard_focusonlist, container, false);
        initViews(view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume checks the pending-refresh flag again, which covers returning from a screen
        // that changed the followed yards.
        initAfterLoginViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests are cancelled because their callbacks touch refreshLayout and the
        // adapter, which belong to the view being destroyed.
        if (presenter != null) {
            ((YardFocusonPresenter) presenter).cancelRequestOnDestroy();
        }
    }

    /**
     * Does nothing unless the flag is set. Clearing the flag first means that when onResume and
     * setUserVisibleHint both call this, only the first call reloads.
     */
    public void initAfterLoginViews() {
        if (FeedNavigator.needRefreshFocus()) {
            FeedNavigator.setNeedRefreshFocus(false);
            // Pull-to-refresh is enabled again because every finished load (onYardSelectLoaded or
            // onYardSelectFailed) disables it.
            refreshLayout.setEnableRefresh(true);
            refreshLayout.autoRefresh();
            // When offline, the presenter is not called. The no-network empty view is shown
            // instead, the refresh ends as on a failure, and tapping the view retries.
            if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getString(R.string.a_0210));
                if (listAdapter != null) {
                    listAdapter.setEmptyView(noNetworkView);
                }
                // Reused here only to stop the refresh animation and disable pull-to-refresh
                // again, as a real failure would.
                onYardSelectFailed();
            } else {
                ((YardFocusonPresenter) presenter).loadFocusonYards();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can make the page visible before its view exists; onResume then reloads.
        if (isVisibleToUser && refreshLayout != null) {
            initAfterLoginViews();
        }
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
    public String getPageName() {
        return TAG;
    }

    /**
     * Factory for the presenter; the rest of the fragment relies on it being a
     * YardFocusonPresenter, because it casts presenter to that type.
     */
    public YardFocusonPresenter newPresenter() {
        return new YardFocusonPresenterImpl();
    }

    /**
     * The arguments Bundle is empty; nothing in this fragment reads it.
     */
    public static YardFocusonFragment newInstance() {
        Bundle args = new Bundle();
        YardFocusonFragment fragment = new YardFocusonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the list and its headers. Login is checked only here, so headRecView is added as the
     * first header only if the user was logged in when the view was created. Both headers start
     * INVISIBLE and are switched to VISIBLE or GONE once data arrives.
     */
    private void initViews(View view) {
        myYardList = new ArrayList<>();
        gameYardList = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.mRec_focusonlist);
        refreshLayout = (EvmeBexRefreshLayout) view.findViewById(R.id.refresh_content);
        headRecView = new YardFocusonHeadRecView(getActivity());
        refreshLayout.setEnableLoadMore(false);
        initHeaderView();
        layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(
                getContext(), LinearLayoutManager.VERTICAL, ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_8)
                , ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.chat_notify_text)));
        listAdapter = new YardFocusonListAdapter();
        if (LoginHelper.isLoggedIn()) {
            listAdapter.addHeaderView(headRecView);
            headRecView.setVisibility(View.INVISIBLE);
        }
        listAdapter.addHeaderView(headerView);
        headerView.setVisibility(View.INVISIBLE);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyFocusonYardBean myFocusonYardBean = (MyFocusonYardBean) adapter.getData().get(position);
                String yardId = myFocusonYardBean.getYard_id();
                FeedNavigator.openYard(getContext(), yardId, "");
                trackYardClick(myFocusonYardBean);
            }
        });
        // loadMoreEnd(true) marks the list as fully loaded with the end footer hidden, because the
        // whole list comes in one response and load-more is also disabled on refreshLayout.
        listAdapter.loadMoreEnd(true);
        listAdapter.setFocusListener(new YardFocusonListAdapter.FocusListener() {
            @Override
            public void onFocusSucceeded(MyFocusonYardBean bean) {
                if (bean != null) {
                    if (myYardList == null) {
                        myYardList = new ArrayList<>();
                    }
                    myYardList.add(0, bean);
                    headRecView.setDataSetChanged(myYardList);
                    headRecView.setVisibility(View.VISIBLE);
                }
            }
        });
        initLoadFailView();
        initNoNetworkView();
    }

    /**
     * Sends a click analytics event carrying the yard's id and its getYard_game value as the yard
     * name.
     */
    private void trackYardClick(MyFocusonYardBean bean) {
        new EventTracker().setEventName("yardforum").addProperty("source", "院子屏").addProperty("yardID", bean.getYard_id()).addProperty("yardName", bean.getYard_game()).track();
    }

    /**
     * Loads the followed yards again (the yards tab was tapped again).
     */
    public void refreshData() {
        if (presenter != null) {
            ((YardFocusonPresenter) presenter).loadFocusonYards();
        }
    }

    public void initLoadFailView() {
        // Inflated against the RecyclerView's parent only to get layout params; it is not attached
        // there, and the adapter shows it later as its empty view.
        loadFailView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.common_view_empty, (ViewGroup) recyclerView.getParent(), false);
        tipTextView = (TextView) loadFailView.findViewById(R.id.mTv_show);
        tipImageView = (ImageView) loadFailView.findViewById(R.id.mImage_show);
        tipImageView.setImageResource(R.drawable.icon_network_fail);
        tipTextView.setText(getContext().getResources().getString(R.string.a_0378));
        loadFailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((YardFocusonPresenter) presenter).loadFocusonYards();
            }
        });
    }

    public void initNoNetworkView() {
        // Uses the same layout as loadFailView and differs only in its text, so the two empty
        // views look alike apart from the message.
        noNetworkView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.common_view_empty, (ViewGroup) recyclerView.getParent(), false);
        tipTextView = (TextView) noNetworkView.findViewById(R.id.mTv_show);
        tipImageView = (ImageView) noNetworkView.findViewById(R.id.mImage_show);
        tipImageView.setImageResource(R.drawable.icon_network_fail);
        tipTextView.setText(getContext().getResources().getString(R.string.a_2373));
        noNetworkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((YardFocusonPresenter) presenter).loadFocusonYards();
            }
        });
    }

    public void initHeaderView() {
        // The title header shown above the game-yard rows; bindYardData hides it whenever the game
        // list is null or empty.
        headerView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_yard_myfocuson_title, (ViewGroup) recyclerView.getParent(), false);
    }


    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // The first load starts the network request and the cache read together. Both end in
        // bindYardData and each overwrites the lists, so whichever finishes last decides what is
        // shown.
        refreshLayout.autoRefresh();
        ((YardFocusonPresenter) presenter).loadFocusonYards();
        loadYardData();
    }


    public void loadYardData() {
        // Runs the cache read on an io thread and delivers the bean on the main thread. If both
        // cache getters return null, the bean still carries two null lists, and bindYardData then
        // shows loadFailView.
        Observable.create(new ObservableOnSubscribe<YardSelectBean>() {
            @Override
            public void subscribe(ObservableEmitter<YardSelectBean> e) throws Exception {
                List<MyFocusonYardBean> gameYardList = MyFocusYardCache.getGameYardList();
                List<MyFocusonYardBean> myYardList = MyFocusYardCache.getMyYardList();
                YardSelectBean bean = new YardSelectBean();
                // The bean's setters take ArrayList, so the cached lists are cast. A cached list
                // of another List type would throw here, and the empty onError below would drop
                // that error without binding anything.
                bean.setGame_yard_list((ArrayList<MyFocusonYardBean>) gameYardList);
                bean.setMy_yard_list((ArrayList<MyFocusonYardBean>) myYardList);
                if (bean != null) {
                    e.onNext(bean);
                } else {
                    if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                        if (gameYardList == null || gameYardList.size() == 0) {
                            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getString(R.string.a_0210));
                            if (listAdapter != null) {
                                listAdapter.setEmptyView(noNetworkView);
                            }
                            return;
                        }
                    }
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        handleYardSelect((YardSelectBean) value);
                    }

                    public void handleYardSelect(YardSelectBean bean) {
                        if (bean != null) {
                            bindYardData(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void onYardSelectLoaded(YardSelectBean yardSelectBean) {
        // A successful network load stops the animation and disables pull-to-refresh before
        // binding, so only initAfterLoginViews can start another refresh.
        refreshLayout.finishRefresh();
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        bindYardData(yardSelectBean);
    }

    /**
     * Splits the bean between the two areas. Example: my list [A, B] and an empty game list show A
     * and B in headRecView, set headerView to GONE, and clear the adapter rows. If both lists are
     * null, only the empty view changes, and the headers and old rows stay as they were.
     */
    private void bindYardData(YardSelectBean yardSelectBean) {
        myYardList = yardSelectBean.getMy_yard_list();
        gameYardList = yardSelectBean.getGame_yard_list();
        if (myYardList == null && gameYardList == null) {
            listAdapter.setEmptyView(loadFailView);
        } else {
            if (myYardList != null && myYardList.size() > 0) {
                headRecView.setVisibility(View.VISIBLE);
                headRecView.setDataSetChanged(myYardList);
            } else {
                headRecView.setVisibility(View.GONE);
            }
            // An empty or null game list clears the adapter's previous rows and hides the title.
            if (gameYardList != null && gameYardList.size() > 0) {
                headerView.setVisibility(View.VISIBLE);
                listAdapter.setNewData(gameYardList);
            } else {
                headerView.setVisibility(View.GONE);
                listAdapter.setNewData(gameYardList);
            }
        }
    }

    @Override
    public void onYardSelectFailed() {
        // A failure only ends the refresh. Rows already bound stay on screen, and no empty view is
        // set here; callers such as initAfterLoginViews set one themselves.
        refreshLayout.finishRefresh();
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }
}
