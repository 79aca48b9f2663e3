/*
 * Shows one game role's detail page for a hero id, filling a scrollable set of section views first
 * from a cached copy and then from presenter requests. loadRoleDetail reads the cache off the main
 * thread and then asks the presenter for fresh data. The presenter answers through the
 * RoleDetailContract.View callbacks here, and showRoleDetail rebinds only when the update time
 * changes. The title bar carries share and refresh buttons. Sharing asks for storage permission,
 * downloads a QR image, draws the whole scroll content into one bitmap, saves it to the image
 * cache and hands its path to ShareHelper.
 */
package com.evmebex.android.rebindgames.fragment;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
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
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseFragmentActivity;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.rebindgames.contract.RoleDetailContract;
import com.evmebex.android.rebindgames.listener.ActionClickListener;
import com.evmebex.android.rebindgames.entity.wzry.WzryRoleDetail;
import com.evmebex.android.rebindgames.presenter.RoleDetailPresenter;
import com.evmebex.android.rebindgames.view.TipMarqueeView;
import com.evmebex.android.rebindgames.view.wzry.WzryAccountValueLayout;
import com.evmebex.android.rebindgames.view.wzry.WzryActivityLayout;
import com.evmebex.android.rebindgames.view.wzry.WzryMyHerosLayout;
import com.evmebex.android.rebindgames.view.wzry.WzryPersonalDetailLayout;
import com.evmebex.android.rebindgames.view.wzry.WzryRecentCombatRecordLayout;
import com.evmebex.android.rebindgames.view.wzry.WzryRecentGameLayout;
import com.evmebex.android.rebindgames.view.wzry.WzryWeeklyLayout;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.image.ImageLoader;
import com.evmebex.image.listener.ImageListeners;
import com.evmebex.android.lib.utils.ImageUtils;
import com.evmebex.project.storage.CacheDirs;
import com.evmebex.widgets.obserscrollview.ObservableScrollView;
import com.evmebex.widgets.obserscrollview.ScrollListener;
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

public class RoleDetailWzryFragment extends BaseMvpFragment implements RoleDetailContract.View {
    public static final String TAG = RoleDetailWzryFragment.class.getSimpleName();

    /**
     * Cached in onCreate. The share listener fetches it again if it is still null when the
     * permission check starts.
     */
    private BaseFragmentActivity activity;

    @Override
    public MvpPresenter createPresenter() {
        return this.newPresenter();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * createPresenter returns this, so the presenter field can be cast to
     * RoleDetailContract.Presenter throughout the fragment.
     */
    public RoleDetailContract.Presenter newPresenter() {
        return new RoleDetailPresenter();
    }

    @BindView(R.id.tipsView)
    TipMarqueeView mWzryTipView;
    @BindView(R.id.personalDetailLayout)
    WzryPersonalDetailLayout mWzryPersonalDetailLayout;
    @BindView(R.id.weeklyLayout)
    WzryWeeklyLayout mWzryWeeklyLayout;
    @BindView(R.id.recentCombatRecordLayout)
    WzryRecentCombatRecordLayout mWzryRecentCombatRecordLayout;
    @BindView(R.id.wzry_activity_layout)
    WzryActivityLayout mWzryActivityLayout;
    Unbinder unbinder;
    @BindView(R.id.wzry_container_sv)
    ObservableScrollView wzryContainerSV;
    @BindView(R.id.wzry_container_ll)
    LinearLayout wzryContainerLL;
    @BindView(R.id.wzry_account_value_layout)
    WzryAccountValueLayout wzryAccountValueLayout;
    @BindView(R.id.wzry_my_heros_layout)
    WzryMyHerosLayout wzryMyHerosLayout;
    @BindView(R.id.wzry_recent_game_layout)
    WzryRecentGameLayout wzryRecentGameLayout;
    /**
     * The handler and runnable are created lazily by showRoleDetail for the one delayed
     * re-request. onDestroy removes the runnable and nulls both.
     */
    private Handler refreshHandler;
    private Runnable refreshRunnable;
    /**
     * Required argument read in onCreate. Every presenter request is skipped while it is empty.
     */
    private String heroId;
    /**
     * True until the first showRoleDetail schedules the delayed re-request, so only one is ever
     * scheduled.
     */
    private boolean autoRefreshPending = true;
    /**
     * Update time of the last detail that was bound. A response carrying the same time skips
     * rebinding.
     */
    private String lastUpdateTime = "";
    /**
     * Stays true until a detail has been bound, from the cache or from the network. bindRoleDetail
     * only starts the recent game animation directly once it is false.
     */
    private boolean firstDataLoad = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getBaseActivity();
        // An empty or missing id ends the host activity. The rest of the lifecycle still runs, but
        // the heroId checks stop any request.
        heroId = getArguments().getString("key_intent_hero_id", "");
        if (StringUtils.isEmptyOrNullStr(heroId)) {
            getActivity().finish();
        }
    }

    /**
     * This is the only place that writes the "key_intent_hero_id" argument that onCreate reads.
     */
    public static RoleDetailWzryFragment newInstance(String heroId) {
        RoleDetailWzryFragment detailFragment = new RoleDetailWzryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_intent_hero_id", heroId);
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_role_detail_wzry, container, false);
        // The unbinder is released in onDestroy. After that the @BindView fields must not be used.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The share listener must exist before loadRoleDetail, because handleDetail and
        // showRoleDetail pass it the detail to share.
        shareListener = new ShareClickListener();
        getBaseActivity().setTitleWithRightImage("", ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_gameinfo_share_webview), () -> false, shareListener);
        // The tag "5" is passed to ActionClickListener as it stands.
        getBaseActivity().setRightSecondButton(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_unactive_webview), new ActionClickListener("5"));
        getBaseActivity().setRightThirdButton(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.btn_webview_refresh_selector), new RefreshClickListener());
        // The cache read is asynchronous, so the scroll listener below is still attached before
        // any detail is bound.
        loadRoleDetail();
        wzryContainerSV.setScrollViewListener(new ScrollListener() {
            @Override
            public boolean onTopReached(ScrollView scrollView) {
                return false;
            }

            @Override
            public boolean onBottomReached(ScrollView scrollView) {
                return false;
            }

            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldX, int oldY) {
                // Start the recent game animation once the layout has scrolled fully into view
                if (wzryRecentGameLayout != null && !wzryRecentGameLayout.isAnimationShow()) {
                    // True once the layout's bottom edge has scrolled into the viewport. For
                    // example, with the layout at y 2000, height 400 and a viewport of 1600, the
                    // threshold is 800, so a scroll y of 801 starts the animation. The
                    // isAnimationShow check keeps it from starting while that reports true.
                    if (y > wzryRecentGameLayout.getY() - scrollView.getMeasuredHeight() + wzryRecentGameLayout.getMeasuredHeight()) {
                        wzryRecentGameLayout.showAnimation();
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops presenter requests so no callback reaches this fragment after it is destroyed.
        if (null != presenter) {
            ((RoleDetailContract.Presenter) presenter).cancelRequestOnDestroy();
        }
        if (refreshHandler != null && refreshRunnable != null) {
            // Drops a delayed re-request that has not run yet, so it cannot fire after
            // destruction.
            refreshHandler.removeCallbacks(refreshRunnable);
            refreshHandler = null;
            refreshRunnable = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (rxPermissions != null) {
            rxPermissions = null;
        }
    }

    @Override
    public void showLoading() {
        if (isAdded()) {
            // Guarded by isAdded so a presenter callback that arrives after the fragment is
            // detached does not touch its views.
            mWzryPersonalDetailLayout.refreshLayoutLoading();
        }
    }

    @Override
    public void dismissLoading() {
        if (isAdded()) {

        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public boolean isAlived() {
        // bindRoleDetail also uses this check, so binding is skipped while the fragment is not
        // attached.
        return isAdded();
    }

    private void loadRoleDetail() {
        // The cached detail is read on an io thread and delivered on the main thread. In RxJava 2,
        // emitting a null cached value is turned into onError with a NullPointerException. So with
        // no cache, onError runs and still starts the network request, just as onComplete does
        // after a cache hit.
        Observable.create(new ObservableOnSubscribe<WzryRoleDetail>() {
            @Override
            public void subscribe(ObservableEmitter<WzryRoleDetail> emitter) throws Exception {
                emitter.onNext(((RoleDetailContract.Presenter) presenter).getCachedRoleDetail(heroId));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<WzryRoleDetail>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(WzryRoleDetail wzryRoleDetail) {
                handleDetail(wzryRoleDetail);
            }

            @Override
            public void onError(Throwable e) {
                // Both terminal paths request fresh data, so a network load follows the cache
                // attempt whether or not it succeeded.
                if (presenter != null && !StringUtils.isEmptyOrNullStr(heroId)) {
                    ((RoleDetailContract.Presenter) presenter).requestRoleDetail(heroId);
                }
            }

            @Override
            public void onComplete() {
                if (presenter != null && !StringUtils.isEmptyOrNullStr(heroId)) {
                    ((RoleDetailContract.Presenter) presenter).requestRoleDetail(heroId);
                }
            }

            // Marks the first load as done once a cached detail is bound; a network bind does the
            // same. From then on, later binds may start the recent-game animation directly.
            private void handleDetail(WzryRoleDetail detail) {
                if (null != detail) {
                    bindRoleDetail(detail);
                    shareListener.setDetail(detail);
                    firstDataLoad = false;
                }
            }
        });
    }

    private void bindRoleDetail(WzryRoleDetail detail) {
        // Every section is refreshed from one detail object. The weekly, combat record and
        // activity sections are made visible again because showEmptyState may have hidden them.
        if (null != detail && isAlived()) {
            mWzryTipView.refreshView(detail.getGameConfig());
            mWzryPersonalDetailLayout.refreshLayoutSuc(detail);
            mWzryWeeklyLayout.setVisibility(View.VISIBLE);
            mWzryWeeklyLayout.refreshLayout(detail.getWeekly());
            mWzryRecentCombatRecordLayout.setVisibility(View.VISIBLE);
            mWzryRecentCombatRecordLayout.refreshLayout(detail);
            mWzryActivityLayout.setVisibility(View.VISIBLE);
            mWzryActivityLayout.refreshLayout(detail.getActivity());
            wzryAccountValueLayout.setUp(detail.getUser_prcie(), detail.getUser_total_prcie());
            wzryMyHerosLayout.setUp(detail.getMy_hero_count(), detail.getHero_occupy(), detail.getHero_pool(), detail.getHero(), detail.getHero_pool_url());
            wzryRecentGameLayout.setUp(detail.getFight());
            // This starts the animation at once when the recent game layout already fits on
            // screen, where no scroll event would trigger it. For example, a scroll view height of
            // 1600 with the layout at y 1200 and height 300 leaves 1600 − 1500 = 100 > 0, so it
            // animates.
            if (!firstDataLoad && wzryContainerSV.getMeasuredHeight() - (wzryRecentGameLayout.getY() + wzryRecentGameLayout.getMeasuredHeight()) > 0) {
                wzryRecentGameLayout.showAnimation();
            }
        }
    }

    /**
     * Presenter callback for a network result. It always updates the loading view, the title and
     * the share data, but rebinds only when the update time is new.
     */
    @Override
    public void showRoleDetail(WzryRoleDetail detail) {
        mWzryPersonalDetailLayout.refreshLoadingView(detail.getLastUpdateTime(), false);
        getBaseActivity().setTitleText(detail.getRoleName());
        shareListener.setDetail(detail);
        // Request the detail once more shortly after the first result arrives
        if (autoRefreshPending) {
            if (refreshHandler == null) {
                refreshHandler = new Handler();
            }
            if (refreshRunnable == null) {
                refreshRunnable = new Runnable() {
                    @Override
                    public void run() {
                        autoRefreshPending = false;
                        if (presenter != null && !StringUtils.isEmptyOrNullStr(heroId)) {
                            ((RoleDetailContract.Presenter) presenter).requestRoleDetail(heroId);
                        }
                    }
                };
            }
            refreshHandler.postDelayed(refreshRunnable, 2000);
            autoRefreshPending = false;
        }
        String updateTime = detail.getLastUpdateTime();
        // An empty update time never triggers a bind. The same time as the last bound detail is
        // treated as a duplicate response and skips the rebind.
        if (!StringUtils.isEmptyOrNullStr(updateTime) && !lastUpdateTime.equals(updateTime)) {
            lastUpdateTime = updateTime;
            bindRoleDetail(detail);
            firstDataLoad = false;
            mWzryPersonalDetailLayout.refreshLoadingView(detail.getLastUpdateTime(), false);

        }
    }

    @Override
    public void showEmptyState() {
        // The personal layout shows its empty state, and the other sections are hidden until
        // bindRoleDetail shows them again. The recent game and hero sections are not made visible
        // again there.
        mWzryPersonalDetailLayout.refreshLoadingView("", true);
        mWzryActivityLayout.setVisibility(View.GONE);
        mWzryWeeklyLayout.setVisibility(View.GONE);
        mWzryRecentCombatRecordLayout.setVisibility(View.GONE);
        wzryRecentGameLayout.setVisibility(View.GONE);
        wzryMyHerosLayout.setVisibility(View.GONE);
    }


    /**
     * Manual refresh from the title bar. It sends the same presenter request as the automatic
     * paths, and the result arrives through showRoleDetail.
     */
    private class RefreshClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (presenter != null && !StringUtils.isEmptyOrNullStr(heroId)) {
                ((RoleDetailContract.Presenter) presenter).requestRoleDetail(heroId);
            }
        }
    }

    /**
     * Created on the first share tap from the host activity and dropped in onDestroy.
     */
    private RxPermissions rxPermissions = null;
    private ShareClickListener shareListener;
    /**
     * Records whether the share flow itself hid the tip bar, so the generateAndShare callbacks
     * restore it only in that case.
     */
    private boolean tipHiddenForShare;

    private class ShareClickListener implements View.OnClickListener {

        /**
         * Set by handleDetail and showRoleDetail. A tap before any detail arrives does nothing
         * even if permission is granted.
         */
        private WzryRoleDetail detail;

        public void setDetail(WzryRoleDetail detail) {
            this.detail = detail;
        }

        @Override
        public void onClick(View v) {
            if (rxPermissions == null) {
                if (activity == null) {
                    activity = getBaseActivity();
                }
                rxPermissions = new RxPermissions(activity);
            }

            // Both storage permissions are requested together, and the Boolean is true only when
            // all of them are granted.
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            handlePermission(aBoolean);
                        }

                        private void handlePermission(Boolean granted) throws Exception {
                            if (granted) {
                                if (null == activity || detail == null) {
                                    return;
                                }
                                // The loading dialog, the chart state and the hidden tip bar are
                                // undone by generateAndShare's terminal callbacks, so these steps
                                // must come before shareRoleDetail.
                                activity.showLoadingDialog();
                                if (wzryRecentGameLayout != null) {
                                    // The recent game chart is put into its share state before
                                    // capture and reset by showChartOnShareDone afterwards.
                                    wzryRecentGameLayout.showChartOnShare();
                                }
                                // Hide the tip bar while the share image is captured
                                if (mWzryTipView != null) {
                                    if (mWzryTipView.getVisibility() != View.GONE) {
                                        tipHiddenForShare = true;
                                        mWzryTipView.setVisibility(View.GONE);
                                    } else {
                                        tipHiddenForShare = false;
                                    }
                                }
                                shareRoleDetail(detail);
                            } else {
                                ToastUtil.showToast(getActivity(), ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.storage_permission_denied));
                            }
                        }
                    });
        }
    }

    private void shareRoleDetail(WzryRoleDetail detail) {
        // A failed QR download does not stop sharing. generateAndShare gets a null file and builds
        // the image without it.
        ImageLoader.getInstance().downloadImage(getActivity(), detail.getQr_code(), new ImageListeners.FileListener() {
            @Override
            public void onSuccess(File file) {
                generateAndShare(detail, file);
            }

            @Override
            public void onFailure() {
                generateAndShare(detail, null);
            }
        });
    }

    /**
     * Builds the share image and shares it on the main thread, where the views are drawn. An exception
     * thrown inside subscribe reaches onError, which restores the tip bar, the chart and the
     * loading dialog just as onComplete does.
     */
    private void generateAndShare(WzryRoleDetail detail, File file) {
        // subscribeOn is the main thread, so the capture, save and recycle all run there, because
        // drawing the scroll view has to happen on that thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // The cache directory string is joined directly with "lyg_", the current time in
                // milliseconds and ".png", so each share writes a new file.
                Bitmap bitmap = captureShareBitmap(wzryContainerSV, file);
                String path = CacheDirs.getImageDir(getActivity()) + "lyg_" + System.currentTimeMillis() + ".png";
                boolean success = ImageUtils.saveBitmap(bitmap, path, 50);
                // The bitmap is recycled once it has been saved. Only the file path goes
                // downstream.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                // If saving fails, nothing is emitted, so no share happens, but onComplete still
                // undoes the share-mode UI.
                if (success) {
                    emitter.onNext(path);
                }
                emitter.onComplete();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String path) {
                // onComplete follows onNext, so after sharing starts the chart, the tip bar and
                // the dialog are reset again there.
                shareImage(path);
            }

            @Override
            public void onError(Throwable e) {
                if (wzryRecentGameLayout != null) {
                    wzryRecentGameLayout.showChartOnShareDone();
                }
                if (mWzryTipView != null && tipHiddenForShare) {
                    mWzryTipView.setVisibility(View.VISIBLE);
                }
                if (getBaseActivity() != null) {
                    getBaseActivity().dismissLoadingDialog();
                }
            }

            @Override
            public void onComplete() {
                if (wzryRecentGameLayout != null) {
                    wzryRecentGameLayout.showChartOnShareDone();
                }
                if (mWzryTipView != null && tipHiddenForShare) {
                    mWzryTipView.setVisibility(View.VISIBLE);
                }
                if (getBaseActivity() != null) {
                    getBaseActivity().dismissLoadingDialog();
                }
            }

            private void shareImage(String path) {
                // The share text, title and icon come from the detail captured when the share
                // started, not from any newer detail that arrives later.
                ShareHelper.share(getActivity(), path, detail.getShare_title(), detail.getShare_content(),
                        detail.getRoleIcon(), heroId, 7);
                if (wzryRecentGameLayout != null) {
                    wzryRecentGameLayout.showChartOnShareDone();
                }
            }
        });
    }

    /**
     * The bitmap height is the sum of the scroll view's child heights, so it covers the whole
     * scrollable content, not just the visible part. A zero width or height makes
     * Bitmap.createBitmap throw IllegalArgumentException, which reaches generateAndShare's
     * onError.
     */
    public Bitmap captureShareBitmap(ScrollView scrollView, File file) {
        if (null == scrollView) {
            return null;
        }
        Bitmap bitmap = null;
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        int shadowColor = ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.color_f2);
        int whiteColor = ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_white);
        // RGB_565 has no alpha, so the canvas is filled white first and the drawn content lands on
        // an opaque background.
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(whiteColor);
        scrollView.draw(canvas);
        canvas.drawBitmap(bitmap, 0, 0, new Paint());
        // file may be null after a failed QR download. The composed image is built from whatever
        // ImageUtils.decodeFile returns.
        Bitmap urlBitmap = ImageUtils.decodeFile(file);
        Bitmap descResource = BitmapFactory.decodeResource(AppMaster.getInstance().getAppContext().getResources(), R.drawable.icon_share_wzry_desc);
        Bitmap logoResource = BitmapFactory.decodeResource(AppMaster.getInstance().getAppContext().getResources(), R.drawable.icon_share_wzry_logo);
        // The captured content, the QR bitmap and the two bundled images are combined with the
        // background and white colours into the final share bitmap.
        return ImageUtils.composeShareBitmap(AppMaster.getInstance().getAppContext(), bitmap, urlBitmap, descResource, logoResource, shadowColor, whiteColor);
    }

}
