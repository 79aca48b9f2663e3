/*
 * Presents a share panel for a ShareEntity passed in the launching intent, or starts the share at
 * once when ShareEntityParser reports the entity's platform as a direct share. onCreate loads the
 * entity, sets up the window and either builds the paged grid of share items or calls
 * shareToPlatform, whose numeric ids route each click to ShareHelper. Results come back through
 * the Weibo SDK (onNewIntent to WeiboShareCallback) or the Tencent SDK (onActivityResult to
 * QqShareListener). Those handlers pass a platform-specific JS parameter to the static
 * shareCallback and finish the activity. The static callback and instance are process-wide, and
 * onDestroy clears both.
 */
package com.evmebex.android.share;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.BasicActivity;
import com.evmebex.android.lib.events.FilterClassEvent;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.share.adapter.ShareViewPageAdapter;
import com.evmebex.base.UserSession;
import com.evmebex.dialog.LoadingDialog;
import com.evmebex.share.R;
import com.evmebex.share.parser.ShareEntityParser;
import com.evmebex.android.common.entity.ShareEntity;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShareActivity extends BasicActivity {
    /**
     * Static, so it has to be set with setShareCallback before the activity starts. onDestroy
     * nulls it, which means each new share needs the callback set again.
     */
    private static ShareCallback shareCallback;
    private FrameLayout rootView;
    private LinearLayout shareLayout;
    private ViewPager viewPager;
    private ShareViewPageAdapter pageAdapter;
    private LinearLayout bottomPoints;
    private ImageView[] pointImages;
    private String sinaScope;
    private WbShareHandler weiboShareHandler;
    private LoadingDialog loadingDialog;
    /**
     * Non-null only between onCreate and onDestroy, and getInstance returns null outside that
     * window.
     */
    private static ShareActivity instance;
    private QqShareListener qqListener;
    /**
     * Records which of the two Tencent targets (4 or 5) was started last, so
     * QqShareListener.onComplete can pick the matching JS parameter. Each QQ or QZone share
     * overwrites it.
     */
    private int qqPlatform;
    private ShareEntity shareEntity;
    /**
     * Main-thread handler lent to ShareHelper; onDestroy removes all its pending messages so none
     * runs after the activity is gone.
     */
    private Handler handler = new Handler();

    /**
     * Gives 0 when no entity was loaded. No case in shareToPlatform matches 0, so it triggers
     * nothing.
     */
    private int currentPlatform() {
        return shareEntity == null ? 0 : shareEntity.getPlatform();
    }

    public static void setShareCallback(ShareCallback callback) {
        shareCallback = callback;
    }

    public static ShareActivity getInstance() {
        return instance;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    public void setupImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this,
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_transparent),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    /**
     * A return of 0 means the direct-share path shows no layout, and onCreate skips setContentView
     * for it.
     */
    public int getLayoutId() {
        if (ShareEntityParser.isDirectShare(currentPlatform())) return 0;
        return R.layout.activity_share;
    }

    /**
     * The Weibo SDK returns its result as a new intent to this activity. The handler exists only
     * after initWeiboSdk has run, so other intents are ignored here.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (weiboShareHandler != null) {
            weiboShareHandler.doResultIntent(intent, new WeiboShareCallback());
        }
    }

    /**
     * The order here matters: the entity must be loaded first because it decides the window setup
     * and the layout. The title and fullscreen window features are requested before
     * setContentView, and the content view is set before super.onCreate.
     */
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        instance = this;
        loadShareEntity(getIntent());
        boolean isDirectShare = ShareEntityParser.isDirectShare(currentPlatform());
        if (!isDirectShare) {
            if (shareEntity != null && !shareEntity.isShowTitle()) {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            setupStatusBar();
            getWindow().setBackgroundDrawable(new ColorDrawable(0x4C000000));
        }
        if (isImmersive()) setupImmersiveMode();
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        super.onCreate(savedInstanceState);
        // Without the intent extra there is nothing to share, so the activity closes straight
        // after the base onCreate has run.
        if (shareEntity == null) {
            finish();
            return;
        }
        if (isDirectShare) {
            shareToPlatform(currentPlatform());
        } else initViews();
        // Runs in both the panel and the direct-share paths, after the share has been set up.
        requestStoragePermission();
    }

    @Override protected void onResume() {
        super.onResume();
    }

    public void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTransparentStatusBar();
        }
    }

    /**
     * On API 21 and later the app draws the status bar itself and makes it fully transparent. On
     * 19 and 20 only the translucent-status flag is available.
     */
    @TargetApi(19) private void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void loadShareEntity(Intent intent) {
        // Returns null when the intent lacks the extra, and onCreate then finishes.
        shareEntity = intent.getParcelableExtra("share_lyg_entity");
    }

    /**
     * Ids 1 to 6 are handled and any other value does nothing. Each external platform posts
     * FilterClassEvent(false) after starting; for Weibo the loading dialog is shown inside
     * shareToSinaWeibo. In-app sharing (6) finishes immediately, while the others wait for an SDK
     * result to finish.
     */
    private void shareToPlatform(int clickId) {
        if (shareEntity == null) return;
        switch (clickId) {
            case 2: // WeChat
                showCancelableLoading();
                ShareHelper.shareToWeixin(this, handler, shareEntity, clickId, shareCallback);
                EventBus.getDefault().post(new FilterClassEvent(false));
                break;
            case 1: // WeChat moments
                showCancelableLoading();
                ShareHelper.shareToWeixin(this, handler, shareEntity, clickId, shareCallback);
                EventBus.getDefault().post(new FilterClassEvent(false));
                break;
            case 3: // Sina Weibo
                shareToSinaWeibo();
                EventBus.getDefault().post(new FilterClassEvent(false));
                break;
            case 4: // QQ
                // The listener is created lazily and reused for both QQ and QZone. qqPlatform is
                // set before the share starts so that the later completion reads the right id.
                if (qqListener == null) qqListener = new QqShareListener();
                showCancelableLoading();
                qqPlatform = clickId;
                ShareHelper.shareToQQ(this, handler, shareEntity, qqListener);
                EventBus.getDefault().post(new FilterClassEvent(false));
                break;
            case 5: // QZone
                if (qqListener == null) qqListener = new QqShareListener();
                showCancelableLoading();
                qqPlatform = clickId;
                ShareHelper.shareToQzone(this, handler, shareEntity, qqListener);
                EventBus.getDefault().post(new FilterClassEvent(false));
                break;
            case 6: // in-app share
                ShareHelper.shareInApp(this, shareEntity, shareCallback);
                finish();
                break;
        }
    }

    public void showCancelableLoading() {
        showLoading(true);
    }

    /**
     * Posted to the UI thread so callers on any thread can use it. Any existing dialog is
     * dismissed first, which keeps at most one dialog referenced, and exceptions are printed and
     * swallowed.
     */
    public void showLoading(final boolean cancelable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    loadingDialog = new LoadingDialog(ShareActivity.this);
                    loadingDialog.setTouchOutsideCancelable(cancelable);
                    loadingDialog.setCancelable(cancelable);
                    loadingDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on the caller's thread, unlike showLoading. If dismissing fails, the reference is still
     * dropped so a later call starts clean.
     */
    public void dismissLoadingDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }catch (Exception e){
            loadingDialog = null;
            LogUtils.e(e.getMessage());
        }
    }

    private void initViews() {
        rootView = findViewById(R.id.share_rootview);
        shareLayout = findViewById(R.id.share_layout);
        viewPager = findViewById(R.id.share_viewpage);
        bottomPoints = findViewById(R.id.share_bottom_point);
        List<ShareItem> shareData = buildShareItems();
        // Locks the activity to the orientation it opened in. The adapter receives the same
        // orientation and sizes its pages from it.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else if (orientation == Configuration.ORIENTATION_PORTRAIT) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        pageAdapter = new ShareViewPageAdapter(this, orientation, shareData);
        viewPager.setAdapter(pageAdapter);
        int pageCount = pageAdapter.getCount();
        LinearLayout.LayoutParams viewPageParam = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        // The pager height comes from the adapter's own page height, not from the layout.
        viewPageParam.height = pageAdapter.getPageHeight();
        int padding_points = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_3);
        // The dot row appears only when there is more than one page. The panel height then adds
        // the label height to the page height; for example, a 200px page with a 30px label gives a
        // 230px panel.
        if (pageCount > 1) {
            bottomPoints.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams pointsParam = (LinearLayout.LayoutParams) bottomPoints.getLayoutParams();
            pointsParam.height = pageAdapter.getLabelHeight();
            FrameLayout.LayoutParams param1 = (FrameLayout.LayoutParams) shareLayout.getLayoutParams();
            param1.height = pageAdapter.getPageHeight() + pageAdapter.getLabelHeight();
            // One dot per page, so pointImages.length equals the page count, which
            // updatePageIndicator checks.
            pointImages = new ImageView[pageCount];
            for (int i = 0; i < pageCount; i++) {
                pointImages[i] = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(padding_points,padding_points,padding_points,padding_points);
                bottomPoints.addView(pointImages[i], params);
            }
            updatePageIndicator(pageCount, 0);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    updatePageIndicator(pageAdapter.getCount(), position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            bottomPoints.setVisibility(View.GONE);
            FrameLayout.LayoutParams param1 = (FrameLayout.LayoutParams) shareLayout.getLayoutParams();
            param1.height = pageAdapter.getPageHeight();
        }
        // Any touch that reaches the root view closes the activity and consumes the event.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                finish();
                return true;
            }
        });
    }

    /**
     * Does nothing until the dots exist, when the dot count differs from totalCount, or when the
     * selected index is out of range.
     */
    private void updatePageIndicator(int totalCount, int selected_item) {
        if (pointImages == null) return;
        int current = pointImages.length;
        if (current != totalCount) return;
        if (selected_item < current && selected_item < totalCount) {
            for (int i = 0; i < totalCount; i++) {
                if (selected_item == i) {
                    pointImages[i].setImageResource(R.drawable.icon_red_dot);
                } else
                    pointImages[i].setImageResource(R.drawable.icon_red_dot);
            }
        }
    }

    /**
     * Builds the items in a fixed order and numbers their ids consecutively from 0. With a
     * logged-in user, no custom entry and an image share whose type is not 19, the list holds
     * in-app 0, the five platforms 1 to 5 and save-picture 6, for 7 items.
     */
    private List<ShareItem> buildShareItems() {
        List<ShareItem> datas = new ArrayList<>();
        int id_count = 0;
        // shareEntity is non-null here because initViews runs only after onCreate's null check.
        if (UserSession.isLoggedIn() && shareEntity.getClick_type() != 19){
            datas.add(createShareItem(id_count,
                    BitmapFactory.decodeResource(AppMaster.getInstance().getAppContext().getResources(),
                            R.drawable.icon_share_evmebex),
                    ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0361), new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (shareCallback != null) shareCallback.shareClick();
                    shareToPlatform(6);
                }
            }));
            id_count++;
        }
        // The custom entry needs all three values (logo, title and URL) to be non-empty, and its
        // logo is stored as an image URL instead of a decoded bitmap.
        String customLogo = shareEntity.getCustomLogo(), customTitle = shareEntity.getCustomTitle();
        if (!StringUtils.isEmpty(customLogo) && !StringUtils.isEmpty(customTitle)
                && !StringUtils.isEmpty(shareEntity.getCustomUrl())) {
            /** 展示 可定制入口 */
            View.OnClickListener customListener = new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (shareCallback != null) shareCallback.shareClick();
                    showCancelableLoading();
                    ShareHelper.shareCustom(ShareActivity.this, shareEntity);
                }
            };
            datas.add(createCustomShareItem(id_count, shareEntity.getCustomLogo(), shareEntity.getCustomTitle(), customListener));
            id_count++;
        }
        // The five platform items are always added, in this order, each notifying shareCallback
        // before dispatching its id.
        datas.add(createShareItem(id_count,
                BitmapFactory.decodeResource(AppMaster.getInstance().getAppContext().getResources(),
                        R.drawable.ssdk_oks_classic_wechat),
                ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0266), new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (shareCallback != null) shareCallback.shareClick();
                shareToPlatform(2);
            }
        }));
        id_count++;
        datas.add(createShareItem(id_count,
                BitmapFactory.decodeResource(AppMaster.getInstance().getAppContext().getResources(),
                        R.drawable.ssdk_oks_classic_wechatmoments),
                ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1102), new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (shareCallback != null) shareCallback.shareClick();
                shareToPlatform(1);
            }
        }));
        id_count++;
        datas.add(createShareItem(id_count,
                BitmapFactory.decodeResource(AppMaster.getInstance().getAppContext().getResources(),
                        R.drawable.ssdk_oks_classic_sinaweibo),
                ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1099), new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (shareCallback != null) shareCallback.shareClick();
                shareToPlatform(3);
            }
        }));
        id_count++;
        datas.add(createShareItem(id_count,
                BitmapFactory.decodeResource(AppMaster.getInstance().getAppContext().getResources(),
                        R.drawable.ssdk_oks_classic_qq),
                ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1119), new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (shareCallback != null) shareCallback.shareClick();
                shareToPlatform(4);
            }
        }));
        id_count++;
        datas.add(createShareItem(id_count,
                BitmapFactory.decodeResource(AppMaster.getInstance().getAppContext().getResources(),
                        R.drawable.ssdk_oks_classic_qzone),
                ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1101), new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (shareCallback != null) shareCallback.shareClick();
                shareToPlatform(5);
            }
        }));
        id_count++;
        // Image shares get a save-picture item except for click type 19. Other shares get a
        // copy-link item only when they carry a share URL.
        if (ShareHelper.isImageShare(shareEntity.getClick_type())) {
            if (shareEntity.getClick_type() != 19){
                datas.add(createShareItem(id_count,
                        BitmapFactory.decodeResource(AppMaster.getInstance().getAppContext().getResources(),
                                R.drawable.logo_save_pic),
                        ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1960), new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (shareCallback != null) shareCallback.shareClick();
                        showCancelableLoading();
                        // finish runs right after the save starts, and finish also dismisses the
                        // loading dialog shown just above.
                        ShareHelper.savePicture(ShareActivity.this, shareEntity);
                        finish();
                    }
                }));
                id_count++;
            }
        } else {
            if (!StringUtils.isEmptyOrNullStr(shareEntity.getShare_url())) {
                datas.add(createShareItem(id_count,
                        BitmapFactory.decodeResource(AppMaster.getInstance().getAppContext().getResources(),
                                R.drawable.logo_copy),
                        ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0556), new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (shareCallback != null) shareCallback.shareClick();
                        ShareHelper.copyLink(ShareActivity.this, shareEntity);
                        finish();
                    }
                }));
                id_count++;
            }
        }
        return datas;
    }

    /**
     * Bitmap-backed item. Its id is the item's position in the list built by buildShareItems.
     */
    public ShareItem createShareItem(int id, Bitmap img, String con, View.OnClickListener listener) {
        ShareItem item = new ShareItem();
        item.name = con;
        item.bitmap = img;
        item.id = id;
        item.clickListener = listener;
        return item;
    }

    public ShareItem createCustomShareItem(int id, String img, String con, View.OnClickListener listener) {
        ShareItem item = new ShareItem();
        item.name = con;
        item.imageUrl = img;
        item.id = id;
        item.clickListener = listener;
        return item;
    }

    /**
     * Results are forwarded only after a QQ or QZone share has created the listener, so other
     * activity results pass through untouched.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request codes used by the Tencent SDK for QQ / QZone results
        if (qqListener != null && (requestCode == 10103 || requestCode == 10104
                || requestCode == 11101 || requestCode == 10102)) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
    }

    /**
     * The SDK is installed and a new handler registered on every Weibo share, replacing any
     * earlier handler that onNewIntent would use.
     */
    private void shareToSinaWeibo() {
        showCancelableLoading();
        initWeiboSdk();
        ShareHelper.shareToWeibo(this, shareEntity, weiboShareHandler);
    }

    private void initWeiboSdk() {
        WbSdk.install(this, new AuthInfo(this, AppMaster.getInstance().getSinaAppKey(),
                AppMaster.getInstance().getSinaRedirectUrl(), sinaScope));
        weiboShareHandler = new WbShareHandler(this);
        weiboShareHandler.registerApp();
        weiboShareHandler.setProgressColor(0xff33b5e5);
    }

    /**
     * Each of the three outcomes shows a toast and finishes. On success the Weibo-specific JS
     * parameter is used, falling back to the generic one when empty, and shareCallback is called
     * only for a non-empty value.
     */
    class WeiboShareCallback implements WbShareCallback {
        @Override public void onWbShareSuccess() {
            ToastUtil.show(AppMaster.getInstance().getAppContext(), R.string.a_0382);
            String js = "";
            if (StringUtils.isEmptyOrNullStr(shareEntity.getJsParam_sina())) {
                js = shareEntity.getJsParam();
            } else {
                js = shareEntity.getJsParam_sina();
            }
            if (!StringUtils.isEmpty(js) && shareCallback != null) {
                shareCallback.onShareCallback(js.toString());
            }
            finish();
        }

        @Override public void onWbShareCancel() {
            ToastUtil.show(AppMaster.getInstance().getAppContext(), R.string.a_1072);
            finish();
        }

        @Override public void onWbShareFail() {
            ToastUtil.show(AppMaster.getInstance().getAppContext(), R.string.a_1075);
            finish();
        }
    }

    /**
     * Mirrors the Weibo callback for the Tencent SDK: success, error and cancel each show a toast
     * and then finish the activity.
     */
    class QqShareListener implements IUiListener {
        @Override public void onComplete(Object o) {
            ToastUtil.show(AppMaster.getInstance().getAppContext(), R.string.a_0382);
            String js = "";
            // The parameter is chosen by the platform last started through shareToPlatform. For
            // any platform other than 4 or 5, js stays empty and the callback is skipped.
            int clickId = qqPlatform;
            if (clickId == 4) {
                if (StringUtils.isEmptyOrNullStr(shareEntity.getJsParam_qq())) {
                    js = shareEntity.getJsParam();
                } else {
                    js = shareEntity.getJsParam_qq();
                }
            } else if (clickId == 5) {
                if (StringUtils.isEmptyOrNullStr(shareEntity.getJsParam_qzone())) {
                    js = shareEntity.getJsParam();
                } else {
                    js = shareEntity.getJsParam_qzone();
                }
            }
            if (!StringUtils.isEmpty(js) && shareCallback != null) {
                shareCallback.onShareCallback(js.toString());
            }
            finish();
        }

        @Override public void onError(UiError uiError) {
            ToastUtil.show(AppMaster.getInstance().getAppContext(), R.string.a_1075);
            finish();
        }

        @Override public void onCancel() {
            ToastUtil.show(AppMaster.getInstance().getAppContext(), R.string.a_1072);
            finish();
        }
    }

    /**
     * The cancel toast appears only once a Weibo share has started and its handler exists.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (weiboShareHandler != null) {
            ToastUtil.show(AppMaster.getInstance().getAppContext(), R.string.a_1072);
        }
    }

    /**
     * Every exit path goes through here, so the loading dialog is always dismissed. The exit
     * animation is set after super.finish.
     */
    @Override public void finish() {
        dismissLoadingDialog();
        super.finish();
        overridePendingTransition(R.anim.push_no_anim, R.anim.push_bottom_out);
    }

    /**
     * Clearing the statics stops later code from reaching this destroyed activity through
     * getInstance or a stale callback.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        ShareHelper.release();
        shareCallback = null;
        weiboShareHandler = null;
        qqListener = null;
        instance = null;
    }
    /**
     * requestEach emits one Permission result per requested permission, each passed to the
     * consumer separately.
     */
    private void requestStoragePermission(){
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .requestEach( Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        onPermissionResult(permission);
                    }
                    // the result is not used
                    private void onPermissionResult(Permission permissions) {

                    }
                });
    }
}
