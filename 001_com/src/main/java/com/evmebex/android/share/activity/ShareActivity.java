/*
 * Shows a share sheet or, for a preset third-party platform, starts that share at once, driven by
 * a ShareEntity read from the launching intent. onCreate reads the entity first, then either calls
 * shareByPlatform with the entity's platform code or builds a paged grid of ShareItems whose click
 * listeners call ShareHelper. Weibo results return through onNewIntent and Tencent results through
 * onActivityResult, into two inner listeners that toast, pass a platform-specific JS parameter to
 * the static ShareCallback and finish. The static instance and callback are shared app-wide and
 * cleared in onDestroy, so a callback must be set before each launch.
 */
package com.evmebex.android.share.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evmebex.analytics.AnalyticsTracker;
import com.evmebex.android.R;
import com.evmebex.android.utils.AppInstallUtils;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.relogins.constants.ReloginConstants;
import com.evmebex.android.share.ShareCallback;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.android.share.ShareItem;
import com.evmebex.android.share.adapter.ShareViewPageAdapter;
import com.evmebex.dialog.ToastUtils;
import com.evmebex.share.utils.ShareUtils;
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

public class ShareActivity extends BaseActivity {
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null before the first
     * create and after destroy.
     */
    private static ShareActivity instance;

    public static ShareActivity getInstance() {
        return instance;
    }

    /**
     * Static so it can be set before the activity starts; onDestroy clears it, so setCallback is
     * needed again for each launch. It gets the chosen JS parameter on a successful Weibo, QQ or
     * Qzone share and is handed to ShareHelper for WeChat and friend shares.
     */
    private static ShareCallback callback;

    public static void setCallback(ShareCallback callback) {
        ShareActivity.callback = callback;
    }

    private FrameLayout rootView;
    private LinearLayout shareLayout;
    private ViewPager viewPager;
    private ShareViewPageAdapter adapter;
    private LinearLayout bottomPoints;
    /**
     * Handler given to ShareHelper; onDestroy removes all of its pending callbacks and messages so
     * none run after the activity is gone.
     */
    private Handler handler = new Handler();

    private ShareEntity shareEntity;

    private WbShareHandler weiboHandler;
    private TencentUiListener qqListener;
    /**
     * Set to 4 or 5 when the QQ or Qzone item is tapped in the sheet; it stays 0 when the share
     * starts straight from shareByPlatform.
     */
    private int qqSharePlatform;

    private int getPlatform() {
        // Returns 0 when the intent carried no entity, so the platform can be tested before the
        // null check in onCreate.
        return shareEntity == null ? 0 : shareEntity.getPlatform();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(ShareActivity.this, ResUtil.getColor(MyApplication.appContext, R.color.lyg_transparent), ResUtil.getColor(MyApplication.appContext, R.color.colorNavigation), true);
    }

    @Override
    public int getLayoutId() {
        // Third-party platforms get 0 instead of the sheet layout, and onCreate skips initViews
        // for them, so no sheet views are looked up.
        return ShareUtils.isThirdPartyPlatform(getPlatform()) ? 0 : R.layout.activity_share;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The handler exists only after shareToWeibo has run, so intents that arrive before any
        // Weibo share are ignored; each result goes to a new WeiboShareCallback.
        if(weiboHandler != null){
            weiboHandler.doResultIntent(intent, new WeiboShareCallback());
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        instance = this;
        // Read before the window setup and super.onCreate because getPlatform, getLayoutId and the
        // title check all depend on the entity.
        readShareEntity(getIntent());
        boolean isThirdParty = ShareUtils.isThirdPartyPlatform(getPlatform());
        if(!isThirdParty) {
            // Window features must be requested before any content is set, which is why this runs
            // ahead of super.onCreate; a null entity skips it.
            if (shareEntity != null &&  !shareEntity.isShowTitle()) {
                //无标题
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            setTranslucentStatusBar();
            getWindow().setBackgroundDrawable(new ColorDrawable(0x4C000000));
        }
        super.onCreate(savedInstanceState);
        // A missing extra ends the activity here, after super.onCreate; getPlatform already
        // returned 0 for it above.
        if(shareEntity == null){
            finish();
            return;
        }
        if(isThirdParty){
            shareByPlatform(getPlatform());
        }else {
            initViews();
        }
        // Requested on both paths, after the direct share has started or the sheet has been built.
        requestStoragePermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void setTranslucentStatusBar(){
        // Below KitKat the window is left as it is.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            applyTranslucentFlags();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void applyTranslucentFlags(){
        // On Lollipop and up the app draws the system bar backgrounds itself and sets the status
        // bar color, clearing the translucent status flag; KitKat only gets the translucent status
        // flag.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ){
            getWindow().addFlags( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS );
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS );
            getWindow().addFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION );
            getWindow().setStatusBarColor(0x00000000);
        }else{
            getWindow().addFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS );
        }
    }

    private void readShareEntity(Intent intent){
        // Gives null when the extra is absent; onCreate then finishes.
        shareEntity = intent.getParcelableExtra("share_lyg_entity");
    }

    private void shareByPlatform(int platform){
        // Codes 1 and 2 both go to shareToWechat with the code passed through; 3 is Weibo, 4 QQ, 5
        // Qzone and 6 shareToFriend, which finishes at once without waiting for a result. Any
        // other code falls through with no action.
        switch (platform){
            case 1:
            case 2:
                showLoading();
                ShareHelper.shareToWechat(this, handler, shareEntity, platform, callback);
                break;
            case 3:
                shareToWeibo();
                break;
            case 4:
                // The listener is created lazily and reused; it must exist before onActivityResult
                // will forward Tencent results.
                if(qqListener == null) {
                    qqListener = new TencentUiListener();
                }
                showLoading();
                ShareHelper.shareToQQ(this, handler, shareEntity, qqListener);
                break;
            case 5:
                if(qqListener == null) {
                    qqListener = new TencentUiListener();
                }
                showLoading();
                ShareHelper.shareToQzone(this, handler, shareEntity, qqListener);
                break;
            case 6:
                ShareHelper.shareToFriend(this, shareEntity, callback);
                finish();
                break;
        }
    }

    private void initViews(){
        rootView = findViewById(R.id.share_rootview);
        shareLayout = findViewById(R.id.share_layout);
        viewPager = findViewById(R.id.share_viewpage);
        bottomPoints = findViewById(R.id.share_bottom_point);

        List<ShareItem> shareItems = buildShareItems();
        // The current orientation is locked so the sheet, which the adapter sizes for it, is not
        // rebuilt by rotation; an undefined orientation leaves it unlocked.
        int orientation = getResources().getConfiguration().orientation;
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){//横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else if(orientation == Configuration.ORIENTATION_PORTRAIT){//竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        adapter = new ShareViewPageAdapter( this, orientation,shareItems);
        viewPager.setAdapter(adapter);
        int pageCount = adapter.getCount();
        LinearLayout.LayoutParams pagerParams = (LinearLayout.LayoutParams)viewPager.getLayoutParams();
        // The pager height comes from the adapter's page height, not from the layout file.
        pagerParams.height = adapter.getPageHeight();

        int pointMargin = ResUtil.getDimens(MyApplication.appContext, R.dimen.lyg_padding_3);
        // With several pages the container height is page height plus indicator height, e.g. 200 +
        // 30 = 230 px; with one page the indicator is hidden and only the page height is used.
        if(pageCount > 1) { //多页显示
            bottomPoints.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams pointLayoutParams = (LinearLayout.LayoutParams)bottomPoints.getLayoutParams();
            pointLayoutParams.height = adapter.getIndicatorHeight();
            FrameLayout.LayoutParams shareLayoutParams = (FrameLayout.LayoutParams)shareLayout.getLayoutParams();
            shareLayoutParams.height = adapter.getPageHeight() + adapter.getIndicatorHeight() ;

            // One dot per page, added in page order, so a dot's index matches the pager position.
            pointImages = new ImageView[pageCount];
            for(int i = 0; i<pageCount; i++){
                pointImages[i] = new ImageView(this);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                param.setMargins(pointMargin, pointMargin, pointMargin, pointMargin);
                bottomPoints.addView(pointImages[i], param);
            }
            updatePageIndicator(pageCount,0);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Reads the count from the adapter at event time; updatePageIndicator ignores
                    // the call if it no longer matches the number of dots.
                    updatePageIndicator(adapter.getCount(), position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }else{ //单页显示
            bottomPoints.setVisibility(View.GONE);
            FrameLayout.LayoutParams shareLayoutParams = (FrameLayout.LayoutParams)shareLayout.getLayoutParams();
            shareLayoutParams.height = adapter.getPageHeight()  ;
        }
        // Any touch that reaches the root view closes the sheet and is consumed.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                finish();
                return true;
            }
        });
    }

    /**
     * Null until initViews builds a multi-page sheet; it stays null for single-page sheets and
     * direct third-party shares.
     */
    private ImageView[] pointImages;

    private void updatePageIndicator(int sum, int selected){
        // Returns without change when there are no dots, the count differs from the dot count, or
        // selected is past the end; e.g. sum 3 with selected 3 returns at once.
        if(pointImages ==null || pointImages.length != sum || selected >= pointImages.length || selected >= sum){
            return;
        }

        for(int i = 0; i<sum; i++){
            if(selected == i){
                pointImages[i].setImageResource(R.drawable.icon_red_dot);
            }else {
                pointImages[i].setImageResource(R.drawable.icon_red_dot);
            }
        }

    }

    /**
     * 分享选项列表
     */
    private List<ShareItem> buildShareItems(){
        // paneCount rises only when an item is added, so positions run from 0 with no gaps: with
        // the app installed, no custom fields and picture saving allowed, the friend item is 0,
        // WeChat 1, moments 2, Weibo 3, QQ 4, Qzone 5 and save 6. shareEntity must be non-null
        // here, which onCreate ensures.
        List<ShareItem> shareItems = new ArrayList<>();
        int paneCount = 0;
        // The in-app friend entry comes first and only when AppInstallUtils reports true; tapping
        // it finishes right after starting the share.
        if(AppInstallUtils.isAppInstalled()){
            shareItems.add(createShareItem(paneCount++, BitmapFactory.decodeResource(MyApplication.appContext.getResources(), R.drawable.icon_share_evmebex),
                    ResUtil.getString(MyApplication.appContext, R.string.a_0361), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShareHelper.shareToFriend(ShareActivity.this, shareEntity, callback);
                            AnalyticsTracker.track("分享页_点击捞月狗好友");
                            finish();
                        }
                    }));
        }
        /**
         * 自定义新增的分享内容
         */
        if(!StringUtils.isEmpty(this.shareEntity.getCustomLogo())
                && !StringUtils.isEmpty(this.shareEntity.getCustomTitle())
                && !StringUtils.isEmpty(this.shareEntity.getCustomUrl())){
            // Added only when logo, title and URL are all non-empty; its logo is a URL rather than
            // a bundled bitmap, and tapping it does not finish the activity.
            shareItems.add(createShareItemFromUrl(paneCount++, this.shareEntity.getCustomLogo(),
                    this.shareEntity.getCustomTitle(), new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            showLoading();
                            ShareHelper.shareToCustom(ShareActivity.this, shareEntity);
                        }
                    }));
        }
        shareItems.add(createShareItem(paneCount++,BitmapFactory.decodeResource(MyApplication.appContext.getResources(), R.drawable.ssdk_oks_classic_wechat),
                ResUtil.getString(MyApplication.appContext, R.string.a_0266), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                // Passes code 2, the same value shareByPlatform forwards for platform 2; the
                // moments item below passes 1.
                ShareHelper.shareToWechat(ShareActivity.this, handler, shareEntity, 2, callback);
                AnalyticsTracker.track("分享页_点击微信好友");
            }
        }));
        shareItems.add(createShareItem(paneCount++, BitmapFactory.decodeResource(MyApplication.appContext.getResources(), R.drawable.ssdk_oks_classic_wechatmoments),
                ResUtil.getString(MyApplication.appContext, R.string.a_1102), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                ShareHelper.shareToWechat(ShareActivity.this, handler, shareEntity, 1, callback);
                AnalyticsTracker.track("分享页_点击朋友圈");
            }
        }));
        shareItems.add(createShareItem(paneCount++,BitmapFactory.decodeResource(MyApplication.appContext.getResources(), R.drawable.ssdk_oks_classic_sinaweibo),
                ResUtil.getString(MyApplication.appContext, R.string.a_1099), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeibo();
                AnalyticsTracker.track("分享页_点击新浪微博");
            }
        }));
        shareItems.add(createShareItem(paneCount++,BitmapFactory.decodeResource(MyApplication.appContext.getResources(), R.drawable.ssdk_oks_classic_qq),
                ResUtil.getString(MyApplication.appContext, R.string.a_1119), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(qqListener == null) {
                    qqListener = new TencentUiListener();
                }
                // Records the tapped Tencent item so TencentUiListener picks the QQ-specific JS
                // parameter.
                qqSharePlatform = 4;
                showLoading();
                ShareHelper.shareToQQ(ShareActivity.this, handler, shareEntity, qqListener);
                AnalyticsTracker.track("分享页_点击QQ");
            }
        }));
        shareItems.add(createShareItem(paneCount++,BitmapFactory.decodeResource(MyApplication.appContext.getResources(), R.drawable.ssdk_oks_classic_qzone),
                ResUtil.getString(MyApplication.appContext,R.string.a_1101), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(qqListener == null) {
                    qqListener = new TencentUiListener();
                }
                // Records Qzone so TencentUiListener picks the Qzone-specific JS parameter.
                qqSharePlatform = 5;
                showLoading();
                ShareHelper.shareToQzone(ShareActivity.this, handler, shareEntity, qqListener);
                AnalyticsTracker.track("分享页_点击QQ空间");
            }
        }));

        // Save picture and copy link never both appear: copy is added only when saving is not
        // allowed for the click type and a share URL exists; if neither holds, the list ends with
        // Qzone.
        if(ShareHelper.canSavePicture(shareEntity.getClick_type())){
            shareItems.add(createShareItem(paneCount++, BitmapFactory.decodeResource(MyApplication.appContext.getResources(), R.drawable.logo_save_pic),
                    ResUtil.getString(MyApplication.appContext, R.string.a_1960), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading();
                            ShareHelper.savePicture(ShareActivity.this, shareEntity);
                            AnalyticsTracker.track("分享页_点击保存截图");
                            finish();
                        }
                    }));
        }else if(!StringUtils.isEmptyOrNullStr(this.shareEntity.getShare_url())) {
            //需要显示复制链接
            shareItems.add(createShareItem(paneCount++, BitmapFactory.decodeResource(MyApplication.appContext.getResources(), R.drawable.logo_copy),
                    ResUtil.getString(MyApplication.appContext, R.string.a_0556), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShareHelper.copyLink(ShareActivity.this, shareEntity);
                            AnalyticsTracker.track("分享页_点击复制链接");
                            finish();
                        }
                    }));
        }
        return shareItems;
    }

    /**
     * 生成分享Item
     */
    public ShareItem createShareItem(int position, Bitmap logoBitmap, String text, View.OnClickListener onClickListener) {
        // Only the bitmap logo is set here; logoUrl is not touched.
        ShareItem shareItem = new ShareItem();
        shareItem.title = text;
        shareItem.logo = logoBitmap;
        shareItem.position = position;
        shareItem.onClickListener = onClickListener;
        return shareItem;
    }

    /**
     * 生成分享Item
     */
    public ShareItem createShareItemFromUrl(int position, String logoUrl, String text, View.OnClickListener onClickListener) {
        // Same as createShareItem, but stores a logo URL instead of a bitmap.
        ShareItem shareItem = new ShareItem();
        shareItem.title = text;
        shareItem.logoUrl = logoUrl;
        shareItem.position = position;
        shareItem.onClickListener = onClickListener;
        return shareItem;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the four listed request codes are forwarded, and only after a QQ or Qzone share has
        // created the listener; all other results stop at the superclass.
        if(qqListener != null && (requestCode == 10103
                || requestCode == 10104
                || requestCode == 11101
                || requestCode == 10102)){
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
    }

    /**
     *微博分享
     */
    private void shareToWeibo() {
        showLoading();
        // Each Weibo share installs the SDK again and replaces weiboHandler, so onNewIntent
        // reports to the latest handler.
        initWeibo();
        ShareHelper.shareToWeibo(this, shareEntity, weiboHandler);
    }

    private void initWeibo() {
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://sns.whalecloud.com/sina2/callback", ReloginConstants.WEIBO_SCOPE));
        weiboHandler = new WbShareHandler(this);
        weiboHandler.registerApp();
        weiboHandler.setProgressColor(0xff33b5e5);
    }

    @Override
    public void onBackPressed() {

        // The toast appears after the back press only if a Weibo share was started, since
        // weiboHandler is set only by initWeibo.
        super.onBackPressed();
        if(weiboHandler != null){
            ToastUtils.show(MyApplication.appContext, R.string.a_1072);
        }
    }

    @Override
    public void finish() {
        // The loading dialog is made non-cancelable and dismissed before finishing, so every path
        // that calls finish also clears the spinner started by showLoading.
        setLoadingCancelable(false);
        dismissLoading();
        super.finish();
        // Called after super.finish so the exit uses these animations.
        overridePendingTransition(R.anim.push_no_anim,R.anim.push_bottom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending handler work is dropped first, then the shared state is reset, so a later launch
        // reuses neither the old callback nor the old instance.
        handler.removeCallbacksAndMessages(null);
        ShareHelper.release();
        ShareActivity.callback = null;
        weiboHandler = null;
        qqListener = null;
        instance = null;
    }

    private void requestStoragePermission(){
        RxPermissions rxPermissions = new RxPermissions  (this); // where this is an Activity instance
        // requestEach emits one Permission per requested permission to the consumer below.
        rxPermissions.requestEach(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        handlePermission(permission);
                    }

                    public void handlePermission(Permission permission){
                    }
                });
    }

    /**
     * Every outcome shows a toast and finishes; only success notifies the callback.
     */
    class WeiboShareCallback implements WbShareCallback {
        @Override
        public void onWbShareSuccess() {
            ToastUtils.show(MyApplication.appContext, R.string.a_0382);
            String jsParam = null;
            // Prefers the Weibo-specific JS parameter and falls back to the general one when it is
            // empty or a null string.
            if(StringUtils.isEmptyOrNullStr(shareEntity.getJsParam_sina())){
                jsParam = shareEntity.getJsParam();
            }else {
                jsParam = shareEntity.getJsParam_sina();
            }
            // The callback runs only with a non-empty parameter and a registered callback; the
            // activity finishes either way.
            if (!StringUtils.isEmpty(jsParam) && callback != null) {
                callback.onSuccess(jsParam.toString());
            }
            finish();
        }

        @Override
        public void onWbShareCancel() {
            ToastUtils.show(MyApplication.appContext, R.string.a_1072);
            finish();
        }

        @Override
        public void onWbShareFail() {
            ToastUtils.show(MyApplication.appContext, R.string.a_1075);
            finish();
        }
    }

    /**
     * Shared by QQ and Qzone shares; every outcome shows a toast and finishes.
     */
    class TencentUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            ToastUtils.show(MyApplication.appContext, R.string.a_0382);
            String jsParam = "";
            // This uses the item tapped in the picker, or the entity's platform when the share was
            // started without the picker.
            int platform = qqSharePlatform != 0 ? qqSharePlatform : getPlatform();
            // Platform 4 takes the QQ parameter and 5 the Qzone one, each falling back to the
            // general parameter; any other platform leaves the empty string, so no callback is
            // made.
            if(platform == 4){
                if(StringUtils.isEmptyOrNullStr(shareEntity.getJsParam_qq())){
                    jsParam = shareEntity.getJsParam();
                }else {
                    jsParam = shareEntity.getJsParam_qq();
                }
            }else if(platform == 5){
                if(StringUtils.isEmptyOrNullStr(shareEntity.getJsParam_qzone())){
                    jsParam = shareEntity.getJsParam();
                }else {
                    jsParam = shareEntity.getJsParam_qzone();
                }
            }
            if (!StringUtils.isEmpty(jsParam) && callback != null) {
                callback.onSuccess(jsParam.toString());
            }

            finish();
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.show(MyApplication.appContext, R.string.a_1075);
            finish();
        }

        @Override
        public void onCancel() {
            ToastUtils.show(MyApplication.appContext, R.string.a_1072);
            finish();
        }
    }
}
