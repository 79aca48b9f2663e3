/*
 * Shows a game role's detail page for one hero id. It first binds a locally stored detail bean,
 * read on an io thread, and then asks the presenter for fresh data for the current region;
 * bindDetail shows or hides each section by that bean's status fields. The region is held in
 * regionBean, which is set from the stored bean, refresh events, presenter callbacks and
 * selectRegion, and its key goes with every request. The title bar carries share and refresh
 * buttons. Sharing asks for storage permission, downloads a barcode image, renders the whole
 * scroll view with the barcode appended, saves it as a PNG and passes the path to ShareHelper.
 */
package com.evmebex.android.rebindgames.fragment;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.events.bindgames.EventJDQSRefreshSever;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.rebindgames.contract.JdqsDetailContract;
import com.evmebex.android.rebindgames.listener.ActionClickListener;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsDetailBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsFriendEntity;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsInventoryBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsKeyValueBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsRecordsEntity;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsReportBannerBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsShareBean;
import com.evmebex.android.rebindgames.presenter.JdqsDetailPresenter;
import com.evmebex.android.rebindgames.util.BitmapUtils;
import com.evmebex.android.rebindgames.view.TipMarqueeView;
import com.evmebex.android.rebindgames.view.jdqs.JdqsAchieveLayout;
import com.evmebex.android.rebindgames.view.jdqs.JdqsActivityLayout;
import com.evmebex.android.rebindgames.view.jdqs.JdqsFriendLayout;
import com.evmebex.android.rebindgames.view.jdqs.JdqsModelDataLayout;
import com.evmebex.android.rebindgames.view.jdqs.JdqsRecentCombatRecordLayout;
import com.evmebex.android.rebindgames.view.jdqs.JdqsStockLayout;
import com.evmebex.android.rebindgames.view.jdqs.JdqsTopHeadLayout;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.image.ImageLoader;
import com.evmebex.image.callback.ImageCallback;
import com.evmebex.android.lib.utils.ImageUtils;
import com.evmebex.project.storage.CacheDirs;
import com.evmebex.widgets.obserscrollview.ObservableScrollView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the View callbacks the presenter drives (onDetailLoaded, onRequestFailed,
 * setRegionKey, loading hooks). The presenter comes from createPresenter and is cast to
 * JdqsDetailContract.Presenter wherever it is used.
 */
public class RoleDetailJdqsFragment extends BaseMvpFragment implements JdqsDetailContract.View {

    /**
     * Also returned as the page name by getPageName.
     */
    public static final String TAG = RoleDetailJdqsFragment.class.getSimpleName();

    @BindView(R.id.jdqs_top_header)
    JdqsTopHeadLayout jdqsTopHeader;

    @BindView(R.id.jdqs_friend_layout)
    JdqsFriendLayout jdqsFriendLayout;
    @BindView(R.id.mJdqsMRecentCombata)
    JdqsRecentCombatRecordLayout mJdqsMRecentCombata;
    @BindView(R.id.jdqs_stock_layout)
    JdqsStockLayout jdqsStockLayout;

    @BindView(R.id.jdqs_achieve_layout)
    JdqsAchieveLayout jdqsAchieveLayout;
    @BindView(R.id.jdqs_container_sv)
    ObservableScrollView jdqsContainerSV;

    @BindView(R.id.jdqs_container_ll)
    LinearLayout jdqsContainerLL;

    @BindView(R.id.jdqs_tip_view)
    TipMarqueeView jdqsTipView;

    @BindView(R.id.mJdqsMActivityBanner)
    JdqsActivityLayout mJdqsMActivityBanner;

    @BindView(R.id.jdqs_modeldata)
    JdqsModelDataLayout jdqsModelData;

    @BindView(R.id.mJdqsMTwoActivityBanner)
    JdqsActivityLayout mJdqsMTwoActivityBanner;
    /**
     * Set in onCreateView and released in onDestroy; after unbinding, the bound view fields can no
     * longer be relied on.
     */
    Unbinder butterKnifeUnbinder;

    /**
     * Read from the arguments in onCreate; every section view and every request is keyed by it.
     */
    private String heroId;
    /**
     * Created lazily on the first share click, because it needs the host activity, and dropped in
     * onDestroy.
     */
    private RxPermissions permissions = null;//权限
    /**
     * Cached in onCreate; the share listener fetches it again if it is still null.
     */
    private BaseActivity activity;
    private ShareClickListener shareListener;
    /**
     * Records whether the tip view was visible before it was hidden for the screenshot, so that
     * the share callbacks restore it only in that case.
     */
    private boolean tipShown;
    /**
     * Current region; its key is the region id sent with each request, and a null bean sends "".
     */
    private JdqsKeyValueBean regionBean;
    /**
     * Created lazily in onDetailLoaded to post the single delayed follow-up request, and cleared
     * in onDestroy together with refreshRunnable.
     */
    private Handler handler;
    /**
     * True until the first loaded result has scheduled the follow-up request.
     */
    private boolean autoRefresh = true;
    private String defaultText = "";
    private boolean loading = true;
    private Runnable refreshRunnable;

    /**
     * Returns the live object rather than a copy, so changes a caller makes to it affect the
     * region key of later requests.
     */
    public JdqsKeyValueBean getRegionBean() {
        return regionBean;
    }

    /**
     * Only forwards to newPresenter, which builds the concrete presenter.
     */
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Reads the key written by newInstance; when the key is absent, the default "" applies.
        heroId = bundle.getString("key_intent_hero_id", "");
        activity = getBaseActivity();
        // An empty id, for example from newInstance(""), finishes the host activity.
        if (StringUtils.isEmptyOrNullStr(heroId)) {
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_role_detail_jdqs, container, false);
        // Bound fields stay null until this call, so nothing may touch them before onCreateView.
        butterKnifeUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Only events of type 1 that carry a non-null region bean switch the region and request again;
     * all other events are ignored.
     */
    @Subscribe
    public void onEvent(EventJDQSRefreshSever eventSever) {
        if (eventSever != null) {
            if (eventSever.name != null) {
                if (eventSever.type == 1) {
                    regionBean = eventSever.name;
                    requestData(regionBean);
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shareListener = new ShareClickListener();
        // shareListener must exist before loadDetail runs, because the stored-data callback calls
        // setShareBean on it.
        getBaseActivity().setTitleWithRightImage(defaultText, ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.image_title_share), () -> false, shareListener);
        getBaseActivity().setRightSecondButton(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_unactive), new ActionClickListener("6"));
        getBaseActivity().setRightThirdButton(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_role_update), new RefreshClickListener());
        // Starts the stored-then-network load once the views are bound and the title buttons are
        // wired.
        loadDetail();
    }

    @Override
    public void onDestroy() {
        // Cancelling pending requests stops the presenter from calling back into views that are
        // about to be unbound.
        super.onDestroy();
        if (presenter != null) {
            ((JdqsDetailContract.Presenter) presenter).cancelRequestOnDestroy();
        }
        // Removing the posted runnable keeps the delayed follow-up from sending a request after
        // the page is gone.
        if (handler != null && refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
            handler = null;
            this.refreshRunnable = null;
        }
        if (butterKnifeUnbinder != null) {
            butterKnifeUnbinder.unbind();
            butterKnifeUnbinder = null;
        }
        if (permissions != null) {
            permissions = null;
        }
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public JdqsDetailContract.Presenter newPresenter() {
        return new JdqsDetailPresenter();
    }

    public static RoleDetailJdqsFragment newInstance(String heroId) {
        RoleDetailJdqsFragment fragment = new RoleDetailJdqsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_intent_hero_id", heroId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showLoading() {
        if (!isAdded()) {
            return;
        }

        // The header shows its own loading state; nothing happens once the fragment is detached.
        if (jdqsTopHeader != null && isAlived()) {
            jdqsTopHeader.refreshLayoutLoading();
        }
    }

    @Override
    public void dismissLoading() {

        if (!isAdded()) {
            return;
        }
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }

    private void loadDetail() {
        // Each section receives the fragment and hero id before any data arrives, so it can act on
        // them later.
        jdqsTopHeader.setHeroId(this, heroId);
        jdqsFriendLayout.setHeroId(this, heroId);
        jdqsStockLayout.setHeroId(this, heroId);
        jdqsAchieveLayout.setHeroId(this, heroId);
        mJdqsMRecentCombata.setHeroId(this, heroId);
        mJdqsMActivityBanner.setHeroId(this, heroId);
        mJdqsMTwoActivityBanner.setHeroId(this, heroId);
        // Reads the stored bean off the main thread and delivers it on the main thread. In RxJava
        // 2, emitting a null bean signals a NullPointerException, so the onError path is taken
        // instead. Both paths still end in a network request.
        Observable.create(new ObservableOnSubscribe<JdqsDetailBean>() {
            @Override
            public void subscribe(ObservableEmitter<JdqsDetailBean> emitter) throws Exception {
                JdqsDetailBean bean = ((JdqsDetailContract.Presenter) presenter).getDetailStored(heroId);
                emitter.onNext(bean);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JdqsDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JdqsDetailBean bean) {
                        if (bean != null) {
                            // The region comes from the stored bean, as the presenter does for a
                            // network result, so the network request that follows uses it.
                            if (bean.getCurrentRegion() != null) {
                                setRegionKey(bean.getCurrentRegion());
                            }
                            bindDetail(bean);
                            // Makes sharing possible from stored data before the network result
                            // arrives.
                            shareListener.setShareBean(bean.getShare());
                            loading = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed or empty stored read still falls through to the network
                        // request, so the page keeps loading.
                        requestData(regionBean);
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext, so the stored bean is already bound and its region
                        // applied when the request goes out.
                        requestData(regionBean);
                    }
                });
    }

    private void bindDetail(JdqsDetailBean bean) {
        // Used for both stored and network results; each section is updated independently, so a
        // missing part only hides its own view.
        if (bean != null && isAlived()) {
            // The tip view keeps its earlier content when a bean has no gameConfig.
            if (bean.gameConfig != null && jdqsTipView != null) {
                jdqsTipView.refreshView(bean.gameConfig);
            }
            if (jdqsModelData != null) {
                jdqsModelData.setVisibility(View.VISIBLE);
            }
            if (jdqsModelData != null) {
                jdqsModelData.setData(bean);
            }
            if (jdqsTopHeader != null) {
                jdqsTopHeader.setData(bean);
            }
            // The recent-match section is shown whenever the list is non-null, even when it is
            // empty.
            if (bean.getMatchList() != null) {
                mJdqsMRecentCombata.setVisibility(View.VISIBLE);
                mJdqsMRecentCombata.refreshLayout(bean.getMatchList());
            } else {
                mJdqsMRecentCombata.setVisibility(View.GONE);
            }
            JdqsReportBannerBean reportBean = bean.getReport();
            if (reportBean != null) {
                // The report banner is hidden only for status "0" or a missing report; any other
                // status, null included, shows it.
                if ("0".equals(reportBean.getStatus())) {
                    mJdqsMActivityBanner.setVisibility(View.GONE);
                } else {
                    mJdqsMActivityBanner.setVisibility(View.VISIBLE);
                    mJdqsMActivityBanner.refreshReportBannerLayout(reportBean, false);
                }
            } else {
                mJdqsMActivityBanner.setVisibility(View.GONE);
            }
            // The second banner follows the same rule but passes true to
            // refreshReportBannerLayout.
            JdqsReportBannerBean reportBean2 = bean.getActivity();
            if (reportBean2 != null) {
                if ("0".equals(reportBean2.getStatus())) {
                    mJdqsMTwoActivityBanner.setVisibility(View.GONE);
                } else {
                    mJdqsMTwoActivityBanner.setVisibility(View.VISIBLE);
                    mJdqsMTwoActivityBanner.refreshReportBannerLayout(reportBean2, true);
                }
            } else {
                mJdqsMTwoActivityBanner.setVisibility(View.GONE);
            }
            JdqsFriendEntity friendBean = bean.getFriends();
            // Friends, inventory and records are shown only when status is exactly "1"; null,
            // empty or any other value hides them.
            if (friendBean == null || StringUtils.isEmptyOrNullStr(friendBean.getStatus()) || !"1".equals(friendBean.getStatus())) {
                jdqsFriendLayout.setVisibility(View.GONE);
            } else {
                jdqsFriendLayout.setVisibility(View.VISIBLE);
                jdqsFriendLayout.setFriendsData(friendBean);
            }
            JdqsInventoryBean inventoryBean = bean.getInventory();
            if (inventoryBean == null || StringUtils.isEmptyOrNullStr(inventoryBean.getStatus()) || !"1".equals(inventoryBean.getStatus())) {
                jdqsStockLayout.setVisibility(View.GONE);
            } else {
                // Registered before setInventoryData; when the stock view reports that no account
                // is bound, the friend section is hidden as well.
                jdqsStockLayout.setOnIsBindAccountListener(new JdqsStockLayout.OnIsBindAccountListener() {
                    @Override
                    public void onBindChanged(boolean isBind) {
                        if (!isBind) {
                            jdqsFriendLayout.setVisibility(View.GONE);
                        }
                    }
                });
                jdqsStockLayout.setVisibility(View.VISIBLE);
                jdqsStockLayout.setInventoryData(inventoryBean);
            }
            JdqsRecordsEntity recordsBean = bean.getRecords();
            if (recordsBean == null || StringUtils.isEmptyOrNullStr(recordsBean.getStatus()) || !"1".equals(recordsBean.getStatus())) {
                jdqsAchieveLayout.setVisibility(View.GONE);
            } else {
                jdqsAchieveLayout.setVisibility(View.VISIBLE);
                jdqsAchieveLayout.setRecordsData(recordsBean);
            }

            // Runs after binding, so a region list in the bean can replace regionBean with its
            // matching entry.
            selectRegion(bean.getRegionList());
        }
    }

    private void requestData(JdqsKeyValueBean regionBean) {
        if (!StringUtils.isEmptyOrNullStr(heroId)) {
            if (presenter != null) {
                // With no network, a toast is shown and the header shows the failure state; no
                // request is sent.
                if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                    ToastUtil.showToast(getActivity(), getString(R.string.a_0210));
                    onRequestFailed();
                } else {
                    // A non-null argument becomes the current region, and null keeps the current
                    // one. The refresh button passes regionBean itself, so the same key is sent
                    // again.
                    if (regionBean != null) {
                        this.regionBean = regionBean;
                    }
                    String regionId = this.regionBean != null ? this.regionBean.getKey() : "";
                    ((JdqsDetailContract.Presenter) presenter).requestData(heroId, regionId);
                }
            }
        }
    }

    /**
     * Holds the latest share bean, taken from the stored or the loaded details. After permission
     * is granted, a click does nothing until a bean has arrived.
     */
    private class ShareClickListener implements View.OnClickListener {
        private JdqsShareBean shareBean;

        @Override
        public void onClick(View v) {
            if (permissions == null) {
                if (activity == null) {
                    activity = getBaseActivity();
                }
                permissions = new RxPermissions(activity);
            }
            // RxPermissions emits true only when both storage permissions are granted; otherwise a
            // toast is shown.
            permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) throws Exception {
                    if (granted) {
                        if (activity != null && shareBean != null) {
                            // The dialog stays up through the barcode download and is closed by
                            // share's onComplete or onError.
                            activity.showLoadingDialog();
                            if (jdqsTipView != null) {
                                // The tip view is hidden so that it is not captured in the
                                // screenshot, and whether it was showing is remembered.
                                if (jdqsTipView.getVisibility() != View.GONE) {
                                    tipShown = true;
                                    jdqsTipView.setVisibility(View.GONE);
                                } else {
                                    tipShown = false;
                                }
                            }
                            loadBarcodeAndShare(shareBean);
                        }
                    } else {
                        ToastUtil.showToast(getActivity(), ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1167));
                    }
                }
            });
        }

        public void setShareBean(JdqsShareBean shareBean) {
            this.shareBean = shareBean;
        }
    }

    @Override
    public void onDetailLoaded(JdqsDetailBean bean) {
        // A null bean keeps the previous share bean, and bindDetail ignores it.
        if (bean != null) {
            this.shareListener.setShareBean(bean.getShare());
        }
        // Only the first successful load schedules a second request 3000 ms later. autoRefresh is
        // cleared when it is scheduled, so later loads, including that follow-up, do not schedule
        // another one.
        if (autoRefresh) {
            if (handler == null) {
                handler = new Handler();
            }
            if (refreshRunnable == null) {
                refreshRunnable = new Runnable() {
                    @Override
                    public void run() {
                        autoRefresh = false;
                        requestData(regionBean);
                    }
                };
            }
            // For example, a first result at t=0 triggers requestData again at t=3000 ms with the
            // region current at that time.
            handler.postDelayed(refreshRunnable, 3000);
            autoRefresh = false;
        }
        bindDetail(bean);
    }

    /**
     * Replaces regionBean with the first list entry whose key equals the current key, so later
     * reads see that entry's other fields. Null entries are skipped. A null or empty list, or no
     * match, leaves regionBean unchanged.
     */
    private void selectRegion(List<JdqsKeyValueBean> regionList) {
        if ((regionList == null || regionList.isEmpty())) {
            return;
        }
        JdqsKeyValueBean bean;
        for (int i = 0; i < regionList.size(); i++) {
            bean = regionList.get(i);
            if (bean != null) {
                if (bean.getKey().equals(regionBean.getKey())) {
                    this.regionBean = bean;
                    break;
                }
            }
        }
    }

    @Override
    public void onRequestFailed() {
        if (jdqsTopHeader != null) {
            jdqsTopHeader.onRequestFailure();
        }
    }

    private class RefreshClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Re-requests data for the region that is current now.
            requestData(regionBean);
        }
    }

    @Override
    public void setRegionKey(String regionKey) {
        if (regionBean != null) {
            if (!regionKey.equals(regionBean.getKey())) {
                regionBean.setKey(regionKey);
            }
        } else {
            regionBean = new JdqsKeyValueBean();
            regionBean.setKey(regionKey);
        }
    }

    // Downloads the barcode image first; the share goes on without it when the download fails
    private void loadBarcodeAndShare(JdqsShareBean shareBean) {
        // Both callbacks go on to share, with a null file when the download fails.
        ImageLoader.getInstance().downloadImage(getActivity(), shareBean.getBarcode(), new ImageCallback.OnDownloadListener() {
            @Override
            public void onSuccess(File file) {
                share(shareBean, file);
            }

            @Override
            public void onFailure() {
                share(shareBean, null);
            }
        });
    }

    /**
     * Capture runs on the calling main thread, save on an io thread, and sharing on the main thread. The path is only
     * emitted when saving succeeded, so a failed save shares nothing. onComplete and onError both
     * restore the tip view and close the loading dialog.
     */
    private void share(JdqsShareBean b, File barcode) {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                // Exactly one bitmap is emitted; an exception thrown while capturing is routed to
                // onError.
                emitter.onNext(captureScrollView(jdqsContainerSV, barcode));
                emitter.onComplete();
            }
        }).observeOn(Schedulers.io())
                .flatMap(new Function<Bitmap, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(Bitmap bmp) throws Exception {
                // The current time in milliseconds in the file name gives each share its own file
                // in the image cache directory.
                String path = CacheDirs.getImageDirPath(getActivity()) + "lyg_" + System.currentTimeMillis() + ".png";
                boolean isSaved = ImageUtils.saveBitmap(bmp, path, 50);
                // The full-page bitmap is recycled after the save attempt, whether or not it
                // succeeded, to free its memory.
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
                if (isSaved) {
                    return Observable.just(path);
                }
                return Observable.<String>empty();
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String path) {
                        // Uses the share bean captured when the click was handled, plus the hero
                        // id.
                        ShareHelper.shareImage(getActivity(), path, b.getTitle(), b.getSubTitle(), b.getImg(), heroId, 9);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Restores the tip only if it was visible before the capture.
                        if (jdqsTipView != null && tipShown) {
                            jdqsTipView.setVisibility(View.VISIBLE);
                        }
                        if (getBaseActivity() != null) {
                            getBaseActivity().dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext, or alone when the save failed and nothing was
                        // emitted; either way the dialog closes.
                        if (jdqsTipView != null && tipShown) {
                            jdqsTipView.setVisibility(View.VISIBLE);
                        }
                        if (getBaseActivity() != null) {
                            getBaseActivity().dismissLoadingDialog();
                        }
                    }
                });

    }

    /**
     * Renders the scroll view's whole content, not just the visible part: the width is the view's
     * width, and the height is the sum of its children's heights. For example, a width of 1080 and
     * one child 5000 tall gives a 1080x5000 ARGB_8888 bitmap of 21,600,000 bytes. With no children
     * the height is 0 and createBitmap throws, which reaches share's onError. A null view returns
     * null.
     */
    public Bitmap captureScrollView(ScrollView scrollView, File barcode) {
        Bitmap bitmap = null;
        if (scrollView != null) {
            int w = scrollView.getWidth();
            int h = 0;
            for (int i = 0; i < scrollView.getChildCount(); i++) {
                h += scrollView.getChildAt(i).getHeight();
            }
            // 创建对应大小的bitmap
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The background is first filled with the transparent colour resource, then the scroll
            // view draws all its content onto it.
            canvas.drawColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_transparent));
            scrollView.draw(canvas);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.save();
            canvas.restore();
            // Returns the bitmap with the barcode appended; barcode is null when its download
            // failed.
            return BitmapUtils.appendBarcode(bitmap, barcode);
        }
        return bitmap;
    }

}
