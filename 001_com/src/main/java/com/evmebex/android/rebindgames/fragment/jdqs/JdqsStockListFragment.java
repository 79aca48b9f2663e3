/*
 * Shows one page at a time of a stock list for the id passed in as "sc_id", and can share the
 * whole list as one stitched image. onViewCreated sets up the toolbar buttons and calls
 * initHeader, which wires the RecyclerView and the pull-to-refresh layout and then requests page
 * 1. loadPage records the requested page in pendingPage and asks the presenter for it. Results
 * arrive through the IStockListView callbacks showInventory and showEmpty, and these end in either
 * showStockList or showNoData. The loading flag blocks overlapping requests and is cleared only by
 * finishRefreshing. The share button asks for storage permission, downloads a barcode image,
 * renders every list item off-screen and saves the stitched bitmap on an io thread before handing
 * it to ShareHelper.
 */
package com.evmebex.android.rebindgames.fragment.jdqs;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.LruCache;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.base.HeaderAndFooterWrapper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseFragmentActivity;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.rebindgames.adapter.JdqsStockListAdapter;
import com.evmebex.android.rebindgames.contract.stock.IStockListPresenter;
import com.evmebex.android.rebindgames.contract.stock.IStockListView;
import com.evmebex.android.rebindgames.entity.GameConfig;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsInventoryBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsNoData;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsShareBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsStockBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsStockEntity;
import com.evmebex.android.rebindgames.listener.ActionClickListener;
import com.evmebex.android.rebindgames.presenter.StockListPresenter;
import com.evmebex.android.rebindgames.realm.ShareBitmapUtils;
import com.evmebex.android.rebindgames.view.TipMarqueeView;
import com.evmebex.android.rebindgames.view.jdqs.JdqsEmptyLayout;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.image.ImageLoader;
import com.evmebex.image.download.callback.ImageDownloadCallback;
import com.evmebex.android.lib.utils.ImageUtils;
import com.evmebex.project.storage.CacheDirs;
import com.evmebex.refresh.lib.api.RefreshEvent;
import com.evmebex.refresh.lib.layout.ClassicsHeader;
import com.evmebex.refresh.lib.layout.DefaultRefreshFooter;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.refresh.lib.listener.OnLoadMoreListener;
import com.evmebex.refresh.lib.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class JdqsStockListFragment extends BaseMvpFragment implements IStockListView {

    /**
     * Returned by getPageName as this page's name.
     */
    public static final String TAG = JdqsStockListFragment.class.getSimpleName();

    Unbinder unbinder;
    private TextView titleText;
    private TipMarqueeView tipMarqueeView;
    private LinearLayout stockLayout;
    private TextView stockNumText;
    private TextView stockPriceText;
    @BindView(R.id.jdqs_stock_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.jdqs_stock_list_refresh_content)
    EvmeBexRefreshLayout refreshContent;
    @BindView(R.id.jdqs_stock_empty_layout)
    JdqsEmptyLayout emptyLayout;

    private HeaderAndFooterWrapper headerWrapper;
    private JdqsStockListAdapter stockAdapter;

    private ShareClickListener shareListener;
    /**
     * Read from the arguments in onCreate. loadPage does nothing while it is empty, and onCreate
     * finishes the host activity in that case.
     */
    private String scId;
    /**
     * The 1-based page now on screen. It changes only in showStockList, once a requested page has
     * actually arrived with items.
     */
    private int page = 1;
    /**
     * The page requested but not yet shown, with 0 meaning none. showNoData uses it to choose
     * between the empty state and a toast, then resets it.
     */
    private int pendingPage;
    /**
     * True while a page request is outstanding, so refresh, load-more and the toolbar reload
     * button ignore new gestures. Only finishRefreshing sets it back to false.
     */
    private boolean loading;
    /**
     * Records whether the share click hid the marquee, so the share callbacks restore it only in
     * that case.
     */
    private boolean tipHidden;
    private BaseFragmentActivity baseActivity;
    /**
     * Created lazily on the first share click and dropped in onDestroy.
     */
    private RxPermissions permissions = null;

    /**
     * createPresenter returns this object, and the rest of the class casts presenter to
     * IStockListPresenter, which relies on this return type.
     */
    public IStockListPresenter newPresenter() {
        return new StockListPresenter();
    }

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * Stores the id under the same "sc_id" key that onCreate reads back.
     */
    public static JdqsStockListFragment newInstance(String scId) {
        JdqsStockListFragment fragment = new JdqsStockListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sc_id", scId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        baseActivity = getBaseActivity();
        // A missing key yields an empty string. An empty or null id ends the activity rather than
        // showing a list that could never load.
        scId = bundle.getString("sc_id", "");
        if (StringUtils.isEmptyOrNullStr(scId)) {
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_stock_list_jdqs, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shareListener = new ShareClickListener();
        // Shows an empty title with a share icon. The click goes to shareListener, which only gets
        // a share bean once showInventory delivers one.
        getBaseActivity().setTitleWithRightImage("", ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.image_title_share),
                ()->{return false;}, shareListener);
        getBaseActivity().setRightSecondButton(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_unactive),
                new ActionClickListener("11"));
        // This toolbar button reloads the current page.
        getBaseActivity().setRightThirdButton(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_role_update),
                new RefreshClickListener());
        initHeader();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The footer labels are static fields set by showStockList, so they are reset here to keep
        // one instance's page numbers out of later screens.
        DefaultRefreshFooter.resetTxtContent();
        if (presenter != null) {
            ((IStockListPresenter) presenter).cancelRequestOnDestroy();
        }
        if (unbinder != null) {
            // ButterKnife's unbind sets the bound views to null, which is why finishRefreshing
            // null-checks refreshContent.
            unbinder.unbind();
            unbinder = null;
        }
        if (permissions != null) {
            permissions = null;
        }
    }

    @Override
    public void showLoading() {
        if (!isAdded()) return;
    }

    @Override
    public void dismissLoading() {
        if (!isAdded()) return;
    }

    @Override
    public void showError(String error) {

    }

    /**
     * Reports whether the fragment is still attached to its activity.
     */
    @Override
    public boolean isAlived() {
        return isAdded();
    }

    /**
     * Must run after ButterKnife binding, because it uses recyclerView and refreshContent. It ends
     * by requesting the first page.
     */
    private void initHeader() {
        // Inflated without a parent, so the layout params are set explicitly below to make the
        // header span the list width.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_jdqs_header_common, null);
        titleText = headerView.findViewById(R.id.jdqs_header_title_text);
        tipMarqueeView = headerView.findViewById(R.id.jdqs_header_top_tips);
        stockLayout = headerView.findViewById(R.id.jdqs_header_stock_layout);
        stockNumText = headerView.findViewById(R.id.stock_num_text);
        stockPriceText = headerView.findViewById(R.id.stock_price_text);
        titleText.setText(R.string.a_2094);
        stockLayout.setVisibility(View.VISIBLE);
        RecyclerView.LayoutParams headerParams = new RecyclerView.LayoutParams(
                new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerView.setLayoutParams(headerParams);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setOrientation(WrapContentLinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Pull-down stays off on page 1 because no earlier page exists. showStockList turns it on
        // once a later page is shown.
        refreshContent.setEnableRefresh(false);
        refreshContent.setEnableLoadMore(true);
        refreshContent.setRefreshHeader(new ClassicsHeader(getActivity()));
        // Pulling down loads the previous page
        refreshContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshEvent refreshLayout) {
                // A request is already in flight, so just close the header and ignore this pull.
                if (loading) {
                    refreshContent.finishRefresh();
                    return;
                }
                // For example, on page 3 a pull-down requests page 2. On page 1 the value is 0, so
                // the spinner is stopped with no request.
                int refreshPage = page - 1;
                if (refreshPage < 1) {
                    finishRefreshing();
                } else {
                    loading = true;
                    // Clears any no-more-data state so load-more works again after moving back a
                    // page.
                    refreshLayout.resetNoMoreData();
                    loadPage(page - 1);
                }
            }
        });
        // Pulling up loads the next page
        refreshContent.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshEvent refreshLayout) {
                if (loading) {
                    refreshContent.finishLoadMore();
                    return;
                }

                // There is no upper bound here. A page past the end comes back as no data, and
                // showNoData then shows a toast while keeping the current page.
                loading = true;
                loadPage(page + 1);
            }
        });

        stockAdapter = new JdqsStockListAdapter(getActivity());
        // The wrapper puts the header at position 0 ahead of the stock items. Changes are
        // therefore announced on the wrapper rather than on stockAdapter.
        headerWrapper = new HeaderAndFooterWrapper(stockAdapter);
        headerWrapper.addHeaderView(headerView);
        recyclerView.setAdapter(headerWrapper);
        loadPage(1);
    }

    private void loadPage(int loadPage) {
        if (StringUtils.isEmptyOrNullStr(scId)) return;
        // When offline, a first-page request shows the empty layout and any other request only
        // stops the spinner. page is not changed.
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(getActivity(), getString(R.string.a_0210));
            if (loadPage == 1) {
                showEmpty();
            } else {
                finishRefreshing();
            }
            return;
        }

        loading = true;
        // page itself is updated only when items arrive, so a failed or empty request leaves the
        // current page in place.
        pendingPage = loadPage;
        ((IStockListPresenter) presenter).loadStockList(scId, loadPage);
    }

    /**
     * Checks the reply in order: a null bean shows the default empty state, and a missing entity
     * or empty list shows the server's no-data message. Only a non-empty list updates the list,
     * the marquee and the share bean.
     */
    @Override
    public void showInventory(JdqsInventoryBean inventoryBean) {
        if (inventoryBean == null) {
            showEmpty();
            return;
        }
        // The total count is written before the list is checked, so the header shows it even when
        // there is no data.
        stockNumText.setText(inventoryBean.getTotal());
        JdqsStockEntity entity = inventoryBean.getList();
        if (entity == null) {
            showNoData(inventoryBean.getNoData());
            return;
        }

        stockPriceText.setText(entity.getPrice());
        List<JdqsStockBean> stocks = entity.getList();
        if (stocks == null || stocks.isEmpty()) {
            showNoData(inventoryBean.getNoData());
            return;
        }

        showStockList(stocks);

        GameConfig gameConfig = inventoryBean.getGameConfig();
        if (gameConfig != null) {
            tipMarqueeView.refreshView(gameConfig);
        }
        JdqsShareBean shareBean = inventoryBean.getShare();
        if (shareBean != null) {
            shareListener.setShareBean(shareBean);
        }

        // Closes the refresh and load-more indicators and clears loading. The no-data paths do the
        // same through showNoData.
        finishRefreshing();
    }

    /**
     * Replaces the adapter contents rather than appending to them, so each page is shown on its
     * own.
     */
    private void showStockList(List<JdqsStockBean> stocks) {
        emptyLayout.setHideAllView();
        stockAdapter.clearStocks();
        stockAdapter.setStocks(stocks);
        headerWrapper.notifyDataSetChanged();
        // Commits the requested page. For example, going from page 2 with load-more gives
        // pendingPage 3, so page becomes 3.
        if (pendingPage > 0) {
            page = pendingPage;
            pendingPage = 0;
        }
        // Footer labels always name page + 1. From page 2 onward the header labels name page - 1,
        // so on page 3 the footer says 4 and the header says 2.
        if (page == 1) {
            refreshContent.setEnableRefresh(false);
            refreshContent.setEnableLoadMore(true);
            // These are static fields shared by every DefaultRefreshFooter. onDestroy resets them.
            DefaultRefreshFooter.REFRESH_FOOTER_PULLUP = getString(R.string.a_1542, page + 1);
            DefaultRefreshFooter.REFRESH_FOOTER_RELEASE = getString(R.string.a_2134, page + 1);
            DefaultRefreshFooter.REFRESH_FOOTER_LOADING = getString(R.string.a_1542, page + 1);
        } else {
            refreshContent.setEnableRefresh(true);
            refreshContent.setEnableLoadMore(true);
            DefaultRefreshFooter.REFRESH_FOOTER_PULLUP = getString(R.string.a_1542, page + 1);
            DefaultRefreshFooter.REFRESH_FOOTER_RELEASE = getString(R.string.a_2134, page + 1);
            DefaultRefreshFooter.REFRESH_FOOTER_LOADING = getString(R.string.a_1542, page + 1);

            // The cast holds because initHeader installs a ClassicsHeader.
            ClassicsHeader refreshHeader = (ClassicsHeader) refreshContent.getRefreshHeader();
            refreshHeader.setInitHeaderMsg(getString(R.string.a_1542, page - 1));
            refreshHeader.setLoadingHeaderMsg(getString(R.string.a_1542, page - 1));
            refreshHeader.setReleaseHeaderMsg(getString(R.string.a_2134, page - 1));
        }
        // Scrolls back to the top so the new page starts at the header.
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void showEmpty() {
        showNoData(null);
    }

    /**
     * If pendingPage is 0 or 1, this clears the list and shows the empty layout with the server
     * message or a default text. If pendingPage is above 1, the current items stay and a toast
     * names the missing page. For example, on page 2 a load-more that returns nothing toasts page
     * 3 and keeps page 2.
     */
    public void showNoData(JdqsNoData jdqsNoData) {
        if (pendingPage <= 1) {
            stockAdapter.clearStocks();
            emptyLayout.setVisibility(View.VISIBLE);
            if (jdqsNoData != null) {
                emptyLayout.setEmptyData(jdqsNoData.getMsg());
            } else {
                emptyLayout.setEmptyData(getString(R.string.a_2087));
            }
            headerWrapper.notifyDataSetChanged();
        } else {
            ToastUtil.showToast(getActivity(), getString(R.string.a_2130, pendingPage));
        }
        finishRefreshing();
        // Cleared after the check above, so page stays as it was.
        pendingPage = 0;
    }

    /**
     * Closes both indicators, because a request may have started from either gesture.
     */
    private void finishRefreshing() {
        loading = false;
        if (refreshContent != null) {
            refreshContent.finishRefresh();
            refreshContent.finishLoadMore();
        }
    }

    @OnClick({R.id.jdqs_stock_empty_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jdqs_stock_empty_layout:
                // Tapping the empty layout retries the page now on screen.
                loadPage(page);
                break;
        }
    }

    /**
     * Downloads the barcode image first. If the download fails, sharing goes ahead with a null
     * file.
     */
    private void shareCard(JdqsShareBean shareBean) {
        ImageLoader.getInstance().downloadImage(getActivity(), shareBean.getBarcode(), new ImageDownloadCallback() {
            @Override
            public void onDownloaded(File file) {
                shareWithImage(shareBean, file);
            }

            @Override
            public void onFailed() {
                shareWithImage(shareBean, null);
            }
        });
    }

    // Renders every adapter item off-screen, then stitches them into one image on a background thread and shares it
    private void shareWithImage(JdqsShareBean shareBean, File file) {
        if (recyclerView == null) return;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) return;

        // Without a sizeOf override the LruCache counts entries, not bytes. For example, a 256 MB
        // heap gives 262144 KB / 8 = 32768 entries.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int maxSize = maxMemory / 8;
        final LruCache<String, Bitmap> cache = new LruCache<>(maxSize);
        final int itemCount = adapter.getItemCount();
        int height = 0;
        // Covers every wrapper position, header included. Each item is freshly created, bound,
        // measured at the list's exact width with unbounded height, and laid out so it can be
        // drawn.
        for (int i = 0; i < itemCount; i++) {
            RecyclerView.ViewHolder viewHolder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
            adapter.onBindViewHolder(viewHolder, i);
            viewHolder.itemView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            viewHolder.itemView.layout(0, 0, viewHolder.itemView.getMeasuredWidth(), viewHolder.itemView.getMeasuredHeight());
            viewHolder.itemView.setDrawingCacheEnabled(true);
            viewHolder.itemView.buildDrawingCache();
            Bitmap drawingCache = viewHolder.itemView.getDrawingCache();
            if (drawingCache != null) {
                // Keyed by position, so renderBitmap can draw the items back in list order.
                cache.put(String.valueOf(i), drawingCache);
            }
            // Adds the item's height even when no drawing cache was produced, so height is the
            // full stacked height of all items.
            height += viewHolder.itemView.getMeasuredHeight();
        }

        final int height_final = height;
        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        // Runs on an io thread. The bitmap is saved as PNG with quality 50 and
                        // then recycled, since only the file path is needed after this.
                        Bitmap bitmap = renderBitmap(cache, height_final, itemCount, file);
                        // Each share writes a new file whose name is built from the current time
                        // in milliseconds.
                        String shareImagePath = CacheDirs.getImageDir(getActivity())
                                + "lyg_" + System.currentTimeMillis() + ".png";
                        boolean saveResult = ImageUtils.saveBitmap(bitmap, shareImagePath, 50);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }

                        // Emits the path only when saving succeeded, so onNext shares only a file
                        // that exists. onComplete follows either way.
                        if (saveResult) {
                            emitter.onNext(shareImagePath);
                        }
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        ShareHelper.shareImage(
                                getActivity(),
                                s,
                                shareBean.getTitle(),
                                shareBean.getSubTitle(),
                                shareBean.getImg(),
                                scId,
                                14);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Restores the marquee only if the click hid it, and closes the loading
                        // dialog opened by the click. onComplete does the same.
                        if (tipMarqueeView != null && tipHidden) {
                            tipMarqueeView.setVisibility(View.VISIBLE);
                        }
                        if (getBaseActivity() != null) {
                            getBaseActivity().dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (tipMarqueeView != null && tipHidden) {
                            tipMarqueeView.setVisibility(View.VISIBLE);
                        }
                        if (getBaseActivity() != null) {
                            getBaseActivity().dismissLoadingDialog();
                        }
                    }
                });
    }

    /**
     * The canvas is the list's measured width by the summed item height, filled first with a color
     * resource. Cached item bitmaps are stacked top to bottom; for heights 120, 300 and 300 they
     * land at tops 0, 120 and 420 on a canvas of 720.
     */
    private Bitmap renderBitmap(LruCache<String, Bitmap> cache, int height, int itemCount, File imageFile) {
        Bitmap bitmap = Bitmap.createBitmap(recyclerView.getMeasuredWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_transparent));
        int top = 0;
        for (int i = 0; i < itemCount; i++) {
            Bitmap cacheBitmap = cache.get(String.valueOf(i));
            if (cacheBitmap != null) {
                canvas.drawBitmap(cacheBitmap, 0, top, null);
                top += cacheBitmap.getHeight();
                // Each cached bitmap is recycled right after it is drawn, so the cache can be used
                // only once.
                cacheBitmap.recycle();
            }
        }
        return ShareBitmapUtils.addBarcode(bitmap, imageFile);
    }

    /**
     * Holds the latest share bean from showInventory. Before one arrives, a click asks for
     * permission but shares nothing.
     */
    private class ShareClickListener implements View.OnClickListener {

        private JdqsShareBean shareBean;

        public void setShareBean(JdqsShareBean shareBean) {
            this.shareBean = shareBean;
        }

        @Override
        public void onClick(View v) {
            // RxPermissions is built on the host activity the first time it is needed and reused
            // after that.
            if (permissions == null) {
                if (baseActivity == null) {
                    baseActivity = getBaseActivity();
                }
                permissions = new RxPermissions(baseActivity);
            }

            // RxPermissions' request emits a single value that is true only when both permissions
            // are granted.
            permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                if (baseActivity != null && shareBean != null) {
                                    baseActivity.showLoadingDialog();
                                    // Hide the marquee tip while the share image is captured
                                    if (tipMarqueeView != null) {
                                        // Hides the marquee only if it is visible, and records
                                        // this in tipHidden so the share callbacks can restore it.
                                        if (tipMarqueeView.getVisibility() != View.GONE) {
                                            tipHidden = true;
                                            tipMarqueeView.setVisibility(View.GONE);
                                        } else {
                                            tipHidden = false;
                                        }
                                    }

                                    shareCard(shareBean);
                                }
                            } else {
                                // Shown when either permission is refused.
                                ToastUtil.showToast(getActivity(),
                                        ResUtil.getString(AppMaster.getInstance().getAppContext(),
                                                R.string.a_1167));
                            }
                        }
                    });

        }
    }

    private class RefreshClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Ignores the button while a request is in flight. Otherwise it reloads the page now
            // on screen.
            if (loading) return;
            loadPage(page);
        }
    }

}
