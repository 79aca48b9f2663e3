/*
 * Lists the user's saved collect items with pull-to-refresh, paging and long-press delete.
 * onCreate binds the views, shows whatever list is cached in YardCollectStore, then asks the
 * presenter for page 1. The presenter answers through showCollectList, showLoadError,
 * onDeleteSuccess or onDeleteFailed. The page and isLoading fields are shared by every request
 * path: requestData sets isLoading, the two list callbacks clear it, and page holds the next page
 * to fetch. Page 1 results replace the adapter contents and the cache, and later pages are
 * appended; deleting goes from long-press popup to confirm dialog to presenter call, then removal
 * from the cache and the adapter.
 */
package com.evmebex.android.me.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.events.yard.EventMomentCollectList;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.me.contract.collect.MyCollectPresenter;
import com.evmebex.android.me.contract.collect.MyCollectView;
import com.evmebex.android.me.adapter.MyCollectAdapter;
import com.evmebex.android.me.presenter.MyCollectPresenterImpl;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.reyard.cache.YardCollectStore;
import com.evmebex.android.reyard.bean.FeedInfoBean;
import com.evmebex.android.reyard.bean.YardCollectBean;
import com.evmebex.android.reyard.bean.YardItemBean;
import com.evmebex.android.reyard.bean.dbbean.DbCollectBean;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.refresh.lib.listener.OnLoadMoreListener;
import com.evmebex.refresh.lib.listener.OnRefreshListener;
import com.evmebex.refresh.lib.api.RefreshEvent;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.widgets.TitleBarWhite;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class MyCollectActivity extends BaseMvpActivity implements MyCollectView {

    public static final String TAG = MyCollectActivity.class.getSimpleName();

    @BindView(R.id.title_container)
    TitleBarWhite mTitleBar;
    @BindView(R.id.yard_collect_view)
    RecyclerView mYardCollectView;
    @BindView(R.id.txt_no_yard_collect)
    TextView mTxtNoYardCollect;
    @BindView(R.id.no_yard_collect_view)
    RelativeLayout mNoYardCollectView;
    @BindView(R.id.refresh_content)
    EvmeBexRefreshLayout mRefreshContent;
    Unbinder unbinder;

    private MyCollectAdapter adapter;

    /**
     * Next page to request. It starts at 1, is reset to 1 for a first load or pull-to-refresh, and
     * moves on only after a page that returned items.
     */
    private int page = 1;
    /**
     * Set by requestData and cleared only in showCollectList and showLoadError, so one list
     * request runs at a time and any further refresh or load-more is dropped until the presenter
     * answers.
     */
    private boolean isLoading;
    /**
     * Delete confirmation dialog; set to null whenever it is dismissed, so onDestroy only deals
     * with one still on screen.
     */
    private CommonDialog dialog;

    /**
     * Long-press menu; the previous one is dismissed and replaced each time a new menu opens.
     */
    protected PopupWindow popupWindow;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.colorPrimary),ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.colorNavigation),true);
    }

    /**
     * Empty because views are set up in initViews, which onCreate calls after ButterKnife binding.
     */
    @Override
    public void initView() {
    }

    public MyCollectPresenter newPresenter() {
        return new MyCollectPresenterImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yard_collect_list;
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public boolean isAlived() {
        return !isFinishing();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first because initViews and every later method use the @BindView
        // fields.
        unbinder = ButterKnife.bind(this);
        initViews();
        // Cached items are loaded on a background thread and can appear before the network reply;
        // requestData(true, false) then shows the loading indicator and fetches page 1.
        loadCachedData();
        requestData(true, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any open popup or dialog is closed here so it is not left attached to the destroyed
        // window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (dialog != null && dialog.isDialogShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void initViews() {
        setTitleWithRightText(getString(R.string.a_1957), null, null, null);
        mTitleBar.setHeaderTitle(getString(R.string.a_1957));
        mTitleBar.setLeftImageVisiable(true);
        mTitleBar.setUpLeftImage(new TitleBarWhite.TitleBarLeftClickListener() {
            @Override
            public boolean onLeftClick() {
                MyCollectActivity.this.finish();
                return false;
            }
        });

        mRefreshContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshEvent refreshEvent) {
                // Clears the layout's no-more-data state so load-more works again after a refresh;
                // the true isRefresh flag resets page to 1.
                refreshEvent.resetNoMoreData();
                requestData(false, true);
            }
        });
        mRefreshContent.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshEvent refreshEvent) {
                // Both flags false keep page as it is, so this fetches the page after the last one
                // shown.
                requestData(false, false);
            }
        });

        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mYardCollectView.setLayoutManager(manager);
        adapter = new MyCollectAdapter(this);
        mYardCollectView.setAdapter(adapter);
    }

    @OnClick({R.id.no_yard_collect_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.no_yard_collect_view:
                // Tapping the empty or error view retries a full first-page load with the loading
                // indicator.
                requestData(true, false);
                break;
            default:
                break;
        }
    }

    private void loadCachedData() {
        // Reading and parsing run on the io scheduler, and the adapter is touched only on the main
        // thread. Errors are ignored, which leaves the screen to the network result.
        Observable.create(new ObservableOnSubscribe<ArrayList<YardItemBean>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<YardItemBean>> e) throws Exception {
                DbCollectBean collectBean = YardCollectStore.getCachedCollect();
                // A missing record or empty JSON emits nothing, so the adapter is left untouched
                // and only onComplete fires.
                if (collectBean != null && !TextUtils.isEmpty(collectBean.getCollect())) {
                    e.onNext((ArrayList<YardItemBean>) JSON.parseArray(collectBean.getCollect(), YardItemBean.class));
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<YardItemBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ArrayList<YardItemBean> yardItemBeans) {
                        showCachedList(yardItemBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showCachedList(ArrayList<YardItemBean> yardItemBeans) {
        // A null or empty cache leaves the empty view and adapter as they are.
        if (yardItemBeans != null && !yardItemBeans.isEmpty()) {
            mNoYardCollectView.setVisibility(View.GONE);
            adapter.setYardItems(yardItemBeans);
        }
    }

    private void requestData(boolean isShowLoading, boolean isRefresh) {
        // A request already in flight wins; this call is dropped without changing page.
        if (isLoading) {
            return;
        }
        // Offline: end any refresh or load-more animation and show a toast. The placeholder is
        // shown only for a loading-style request, and only if the adapter has no items.
        if (!DeviceUtils.isNetWorkConnected((AppMaster.getInstance().getAppContext()))) {
            finishRefreshing();
            ToastUtil.showToast(this, getString(R.string.a_0210));
            if (isShowLoading) {
                showEmptyView();
            }
            return;
        }

        if (isShowLoading) {
            showCancelableLoading();
        }

        // Example: a first load or pull-down sets page to 1; a load-more after pages 1 and 2 have
        // arrived keeps page at 3 and fetches page 3.
        if (isRefresh || isShowLoading) {
            page = 1;
        }
        isLoading = true;
        ((MyCollectPresenter) presenter).loadCollectList(page);
    }

    @Override
    public void showCollectList(YardCollectBean collectData) {
        isLoading = false;
        if (collectData != null) {
            ArrayList<YardItemBean> yardItems = collectData.getList();
            // Any reply to page 1, even an empty one, drops the old cache first.
            if (page == 1) {
                YardCollectStore.clearCollect();
            }
            if (yardItems != null && !yardItems.isEmpty()) {
                if (page == 1) {
                    mNoYardCollectView.setVisibility(View.GONE);
                    adapter.clearYardItems();
                    // Page 1 replaces the whole list and is written back through the presenter;
                    // later pages are only appended, so this method caches the first page alone.
                    adapter.setYardItems(yardItems);
                    ((MyCollectPresenter) presenter).cacheCollectList(yardItems);
                } else {
                    adapter.addYardItems(yardItems);
                }
                // Example: page 1 with items moves page to 2, and the next load-more asks for 2.
                // An empty page leaves page unchanged, so the same page is asked for next time.
                page += 1;
            } else {
                // Only takes effect when the adapter is empty, so an empty later page keeps the
                // items already shown.
                showEmptyView();
            }
        } else {
            showEmptyView();
        }
        // Success and empty replies both end the refresh animation and the cancelable loading
        // started by requestData.
        finishRefreshing();
        dismissCancelableLoading();
    }

    @Override
    public void showLoadError() {
        isLoading = false;
        finishRefreshing();
        showEmptyView();
        dismissCancelableLoading();
    }

    private void finishRefreshing() {
        if (mRefreshContent != null) {
            // Both are ended because the caller does not track whether a refresh or a load-more
            // started the request.
            mRefreshContent.finishLoadMore();
            mRefreshContent.finishRefresh();
        }
    }

    private void showEmptyView() {
        // Only an empty adapter shows the placeholder; its icon and text depend on whether the
        // network is up at this moment.
        if (adapter.getItemCount() == 0) {// no data
            Drawable icon = null;
            String errInfo = null;
            if (DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                icon = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_data_null);
                errInfo = ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1958);
            } else {
                icon = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_network_fail);
                errInfo = ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0245);
            }

            if (icon != null) {
                // setCompoundDrawables draws with the drawable's existing bounds, so they are set
                // to its intrinsic size first.
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                mTxtNoYardCollect.setCompoundDrawables(null, icon, null, null);
            }
            mTxtNoYardCollect.setText(errInfo);
            mNoYardCollectView.setVisibility(View.VISIBLE);
        } else if (page > 1) {// has data
        }
    }

    /**
     * EventBus handler that drops the item with the event's feed id at the event's position, then
     * shows the placeholder if the list became empty. Events without a feed id are ignored.
     */
    @Subscribe
    public void onEvent(EventMomentCollectList event) {
        LogUtils.e(TAG, "==EventMomentCollectList==");
        if (event != null && !TextUtils.isEmpty(event.getFeedId())) {
            int index = event.getPosition();
            adapter.removeFeedItem(event.getFeedId(), index);
            showEmptyView();
        }
    }

    /**
     * Entry point for a row long press; a null item opens no menu.
     */
    public void onItemLongPress(View view, YardItemBean item, int position) {
        if (item == null) return;
        showContextMenu(view, item, position);
    }

    private void showContextMenu(View view, YardItemBean item, int position) {
        // Any earlier menu is closed first so only one popup exists at a time.
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        View inflate = inflater.inflate(R.layout.popup_yard_collect_long, null);
        // The popup covers the whole window. Tapping its content area closes it.
        this.popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView delete = inflate.findViewById(R.id.menu_detele);
        RelativeLayout content = inflate.findViewById(R.id.context_menu_content);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyCollectActivity.this.popupWindow != null && MyCollectActivity.this.popupWindow.isShowing()) {
                    MyCollectActivity.this.popupWindow.dismiss();
                }
                // The popup closes before the confirm dialog opens; the captured row view, item
                // and position are passed on to it.
                showDeleteDialog(view, item, position);
            }
        });
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyCollectActivity.this.popupWindow != null && MyCollectActivity.this.popupWindow.isShowing()) {
                    MyCollectActivity.this.popupWindow.dismiss();
                }
            }
        });

        inflate.setFocusable(true);
        inflate.setFocusableInTouchMode(true);
        this.popupWindow.setOutsideTouchable(true);
        // A background is set together with outside touchability so touches outside the popup's
        // content can close it.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The listener goes on the long-pressed row view: when BACK reaches that view it closes
        // the popup and reports the key as handled.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (MyCollectActivity.this.popupWindow != null && MyCollectActivity.this.popupWindow.isShowing()) {
                        MyCollectActivity.this.popupWindow.dismiss();
                    }
                    handled = true;
                }
                return handled;
            }
        });

        // Centered on the anchor's window; with MATCH_PARENT size it covers that whole window.
        this.popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    private void showDeleteDialog(View view, YardItemBean item, int position) {
        // A previous dialog is discarded so only one confirm dialog is open.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new CommonDialog.Builder(this).
                setTitle(getString(R.string.a_0112)).
                setMessage(getString(R.string.a_1961)).
                setPositiveButton(getString(R.string.a_0173), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes first; an offline tap only shows a toast and leaves
                        // the item in place.
                        if (dialog != null && dialog.isDialogShowing()) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                            ToastUtil.showToast(MyCollectActivity.this, getString(R.string.a_0210));
                            return;
                        }
                        if (item != null) {
                            FeedInfoBean feedInfoBean = item.getFeedinfo();
                            // Items without feed info or a feed id are skipped silently, with no
                            // loading shown. The position goes with the request and comes back in
                            // onDeleteSuccess, together with the feed id.
                            if (feedInfoBean != null && !StringUtils.isEmpty(feedInfoBean.getFeed_id())){
                                showCancelableLoading();
                                ((MyCollectPresenter) presenter).deleteFeed(feedInfoBean.getFeed_id(), "2", position);
                            }
                        }
                    }
                }).setNegativeButton(getString(R.string.a_0160), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isDialogShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        }).show();
    }

    @Override
    public void onDeleteSuccess(String feedId, int position) {
        // The item is removed from the cache store as well as the adapter, and the placeholder
        // appears if it was the last item.
        YardCollectStore.removeCollect(feedId);
        adapter.removeFeedItem(feedId, position);
        ToastUtil.showToast(this, getString(R.string.a_1389));
        dismissCancelableLoading();
        showEmptyView();
    }

    @Override
    public void onDeleteFailed() {
        // The list stays as it was; only the toast and the loading indicator change.
        ToastUtil.showToast(this, getString(R.string.a_1883));
        dismissCancelableLoading();
    }
}
