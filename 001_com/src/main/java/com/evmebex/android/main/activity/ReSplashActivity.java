/*
 * Runs the launch screen: it fires the startup loads through the presenter, sends the first run of
 * each app version straight to the main or register/login screen, and otherwise shows a stored
 * splash image with a skip countdown before moving on. The image is decoded on an IO thread with
 * RxJava and shown on the main thread, with its height fitted to the screen width. A
 * MessageHandler receives one message per second to tick the countdown until it reaches zero. A
 * tap on the image, a tap on skip, a missing or failed image, and the end of the countdown each
 * lead to the next screen, chosen by login state. An application-wide splash-shown flag stops a
 * second instance from showing the image at the same time, and onDestroy clears it.
 */
package com.evmebex.android.main.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2SplashConfigEntity;
import com.evmebex.android.utils.SplashConfigUtils;
import com.evmebex.android.util.AppVersionUtil;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.link.UrlParser;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.contract.splash.SplashPresenter;
import com.evmebex.android.main.contract.splash.SplashView;
import com.evmebex.android.main.presenter.SplashPresenterImpl;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.base.UserSession;
import com.evmebex.image.decode.BitmapDecoder;
import com.evmebex.project.prefs.PreferenceUtil;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;

public class ReSplashActivity extends BaseMvpActivity implements SplashView {

    public static final String CLASS_NAME = ReSplashActivity.class.getSimpleName();
    private ImageView splashImage;
    private TextView ignoreButton;
    private V2SplashConfigEntity splashConfig;
    /**
     * Read from the launch intent only on runs after the first; 0 means none, and only a non-zero
     * value is forwarded to MainActivity.
     */
    private int notifyType = 0;
    private MessageHandler handler;
    /**
     * Set once the bitmap is shown or loading fails, so onComplete does not start the next screen
     * after onNext has already started the countdown.
     */
    private boolean imageLoaded;
    /**
     * Kept from onSubscribe so onDestroy can dispose the image load if the screen closes before
     * the load ends.
     */
    private Disposable splashDisposable;
    /**
     * The only message code MessageHandler acts on; each delivery is one countdown tick.
     */
    private static final int MSG_IGNORE = 3;

    /**
     * Seconds left on the skip button: updateCountdown shows the value and then decrements it, so
     * 3 shows 3, 2 and 1, and the next screen starts at 0, about three seconds later.
     */
    private int countdownSeconds = 0;

    @Override
    public MvpPresenter createPresenter() {
        // Delegates to buildPresenter, which is public, so a subclass can supply another
        // SplashPresenter by overriding that one method.
        return buildPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        splashImage = (ImageView) findViewById(R.id.splash_src);
        ignoreButton = (TextView) findViewById(R.id.ignore_btn);
        // Hidden until a splash image is shown; updateCountdown makes it visible.
        ignoreButton.setVisibility(View.GONE);
        splashImage.setOnClickListener(new SplashClick());
        ignoreButton.setOnClickListener(new IgnoreClick());

        setWindowFlags();

        // Created before initSplash, because the countdown started by the image load posts its
        // ticks to this handler.
        handler = new MessageHandler(this);

        initSplash();
    }

    public SplashPresenter buildPresenter() {
        return new SplashPresenterImpl();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setWindowFlags() {
        // 透明状态栏与透明导航栏
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }


    private void initSplash() {
        // Writes 1 under main_tab_fragment_postion on every launch, before any routing and whether
        // or not a first-run redirect follows.
        PreferenceUtil.put(MyApplication.getInstance2().getApplicationContext(), "main_tab_fragment_postion", 1);
        initAnalytics();

        // The presenter loads run on every launch, whichever screen follows. The splash size sent
        // is the full screen width and the screen height less 130 dp; on a 1080 x 2340 px screen
        // at density 3 that is 1080 x 1950.
        if (presenter != null) {
            ((SplashPresenter) presenter).loadStartupData();
            ((SplashPresenter) presenter).loadStartupConfig();
            ((SplashPresenter) presenter).loadSplashConfig(DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext()),
                    DeviceUtils.getScreenHeight(AppMaster.getInstance().getAppContext()) - DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 130));
        }

        // handleFirstLaunch returns false on the first run of a version, after it has already
        // started another screen and finished this one, so the splash image is loaded only on
        // later runs.
        if (this.handleFirstLaunch()) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // getInt gives 0 when the extra is absent, which the rest of the class treats as
                // no notification type.
                notifyType = bundle.getInt("notify_type");
            }
            this.loadSplashImage();
        }


    }

    private boolean handleFirstLaunch() {
        // The key includes the app version, so each new version counts as a first run once.
        String key = "guide_sp" + AppVersionUtil.getVersion();
        boolean guideToken = PreferenceUtil.get(this, key, false);
        if (!guideToken) {
            // The version is marked as seen before leaving, so the next launch takes the splash
            // path.
            PreferenceUtil.put(this, key, true);
            PreferenceUtil.put(this, "newPlay", true);
            Intent intent;
            if (LoginHelper.isLoggedIn()) {
                intent = new Intent(this, MainActivity.class);
                // MainActivity gets notify_type -1000 only when the user id, the token and a
                // stored splash config with a non-empty R.getSplashFilePath result are all
                // present.
                if (!StringUtils.isEmpty(UserSession.getUserId()) && !StringUtils.isEmpty(UserSession.getToken())) {
                    V2SplashConfigEntity splashConfigEntity = SplashConfigUtils.getSplashConfig();
                    if (splashConfigEntity != null) {
                        if (R.getSplashFilePath(this, splashConfigEntity.getPic(), true) != null) {
                            if (!"".equalsIgnoreCase(R.getSplashFilePath(this, splashConfigEntity.getPic(), true))) {
                                intent.putExtra("notify_type", -1000);
                            }
                        }
                    }
                }
            } else {
                intent = new Intent(this, RegisterAndLoginActivity.class);
            }
            startActivity(intent);
            finish();
        }
        // Returns the flag as it was read before being set, so false means this call has already
        // redirected.
        return guideToken;
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish gets this slide transition; enterNextScreen's logged-in path follows it
        // with overridePendingTransition(0, 0).
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Dropping the queued ticks and nulling the handler keep the countdown from calling
            // updateCountdown after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        if (splashDisposable != null) {
            splashDisposable.dispose();
        }
        // Clears the application-wide flag so a later instance of this screen can show the image
        // again.
        MyApplication.getInstance2().setSplashShown(false);

        AppManager.getAppManager().removeActivity(this);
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

    class SplashClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Taps do nothing without a config that has a URL, and the countdown keeps running.
            if (splashConfig == null || StringUtils.isEmpty(splashConfig.getUrl())) {
                return;
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            if (handler != null) {
                // Stops the countdown so it cannot start a second next screen while this click
                // navigates.
                handler.removeCallbacksAndMessages(null);
            }

            new EventTracker().setEvent("SplashClick").put("splashID", splashConfig.getId()).send();
            //确认登录状态，若未登录，先进入注册登陆页
            if (LoginHelper.isLoggedIn()) {
                Intent intent = new Intent(ReSplashActivity.this, MainActivity.class);
                if (notifyType != 0) {
                    intent.putExtra("notify_type", notifyType);
                }
                // MainActivity is started first and the splash URL is then passed to
                // UrlParser.handleUrl, all before finish.
                startActivity(intent);
                UrlParser.handleUrl(getContext(), splashConfig.getUrl());//判断URL类型，跳转
            } else {
                // A logged-out user goes to register/login, and the splash URL is not opened.
                Intent intent = new Intent(ReSplashActivity.this, RegisterAndLoginActivity.class);
                startActivity(intent);
            }
            finish();
        }
    }

    class IgnoreClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            new EventTracker().setEvent("SplashSkip").put("splashID", splashConfig.getId()).send();
            // Cancels the pending tick before leaving, so the countdown does not reach
            // enterNextScreen a second time.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            enterNextScreen();
        }
    }

    private void loadSplashImage() {
        splashConfig = SplashConfigUtils.getSplashConfig();//获取开屏页配置
        if (splashConfig != null) {//判断开屏页配置是否为null
            // If the application-wide flag is already set, this instance clears it and moves on
            // without showing the image; otherwise it sets the flag and loads the image.
            if (!MyApplication.getInstance2().isSplashShown()) {//判断启动页是否已经展示
                MyApplication.getInstance2().setSplashShown(true);
                Observable.create(new ObservableOnSubscribe<Bitmap>() {
                    @Override
                    public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                        // Reset on the IO thread before decoding; only the observer callbacks set
                        // it to true.
                        imageLoaded=false;
                        // With an empty path nothing is emitted, and onComplete then routes
                        // onward.
                        if (!TextUtils.isEmpty(R.getSplashFilePath(ReSplashActivity.this, splashConfig.getPic(), true))) {

                            Bitmap bitmap = decodeSplashBitmap(splashConfig.getPic());
                            if (bitmap != null) {
                                emitter.onNext(bitmap);
                            }
                        }
                        // Completion follows whether or not a bitmap was emitted, so the
                        // observer's onComplete has to skip navigation when onNext has already
                        // shown the image.
                        emitter.onComplete();

                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Bitmap>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                splashDisposable = d;
                            }

                            @Override
                            public void onNext(Bitmap bitmap) {
                                showBitmap(bitmap);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed load skips the image and goes straight on.
                                imageLoaded = true;
                                enterNextScreen();
                            }

                            @Override
                            public void onComplete() {
                                // Navigates only when onNext has not run, which covers an empty
                                // path and a null decode.
                                if (!imageLoaded) {
                                    enterNextScreen();
                                    imageLoaded = true;
                                }
                            }

                            public void showBitmap(Bitmap bitmap) {
                                imageLoaded = true;
                                final int deviceHeight = DeviceUtils.getScreenHeight(AppMaster.getInstance().getAppContext());
                                final int deviceWidth = DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext());

                                if (bitmap != null && !bitmap.isRecycled()) {

                                    // Scales the height to the screen width, keeping the aspect
                                    // ratio, then caps it at the screen height. A 1080 x 1920
                                    // image on a 720 x 1600 screen gives 720 * 1920 / 1080 = 1280,
                                    // under the cap.
                                    int currentHeight = (int) ((((float) deviceWidth * bitmap.getHeight()) / ((float) bitmap.getWidth())));
                                    currentHeight = currentHeight > deviceHeight ? deviceHeight : currentHeight;
                                    splashImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, currentHeight));
                                    splashImage.setVisibility(View.VISIBLE);
                                    splashImage.setImageBitmap(bitmap);
                                    if (splashConfig != null) {
                                        // If splashConfig is null the count stays 0, and
                                        // updateCountdown moves on at once.
                                        countdownSeconds = splashConfig.getShow_time();
                                        // Show times outside 1 to 10 seconds fall back to 3.
                                        if (countdownSeconds <= 0 || countdownSeconds > 10) {
                                            countdownSeconds = 3;
                                        }
                                    }
                                    new EventTracker().setEvent("SplashView").put("splashID", splashConfig.getId()).send();
                                    // The first call shows the full count and schedules the next
                                    // tick.
                                    updateCountdown();
                                } else {
                                    // A null or recycled bitmap goes straight to the next screen.
                                    enterNextScreen();
                                }
                            }
                        });
            } else {
                MyApplication.getInstance2().setSplashShown(false);
                enterNextScreen();
            }
        } else {
            // No stored splash config: clear the flag and move on.
            MyApplication.getInstance2().setSplashShown(false);
            enterNextScreen();
        }
    }

    /**
     * 解码图片 ,低端机型判断
     *
     * @param picUrl
     * @return 解码后的图片
     */
    private Bitmap decodeSplashBitmap(String picUrl) {
        Bitmap bitmap = null;

        if (!StringUtils.isEmpty(picUrl)) {
            String picPath = R.getSplashFilePath(this, picUrl, true);
            if (!StringUtils.isEmpty(picPath)) {
                try {

                    File file = new File(picPath);
                    if (file.exists()) {

                        // Low-memory devices get BitmapDecoder.decodeSampled with 720 by 720 in
                        // place of a full BitmapFactory decode.
                        if (!MyApplication.getInstance2().isLowMemory()) {
                            bitmap = BitmapFactory.decodeFile(picPath);
                        } else {
                            bitmap = BitmapDecoder.decodeSampled(picPath,
                                    720, 720);
                        }
                    }
                } catch (Exception e) {

                }
            }
        }

        // Null when the URL or path is empty, the file does not exist, or decoding throws; the
        // caller then emits nothing.
        return bitmap;
    }

    private void initAnalytics() {
        // Initialises UMConfigure with the application's key, the app channel and the phone device
        // type on every launch.
        UMConfigure.init(this, MyApplication.getInstance2().getAppKey(), AppMaster.getInstance().getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    private void enterNextScreen() {
        // Logged-out users always go to register/login, and notifyType is not passed on.
        if (!LoginHelper.isLoggedIn()) {
            Intent intent = new Intent(this, RegisterAndLoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            // Reuses the launch intent, keeping its extras, and points it at MainActivity; a new
            // intent is built only when none exists.
            Intent intent = getIntent();
            if (intent == null) {
                intent = new Intent(this, MainActivity.class);
            } else {
                intent.setClass(this, MainActivity.class);
            }
            if (notifyType != 0) {
                intent.putExtra("notify_type", notifyType);
            }
            startActivity(intent);
            finish();
            // Called after finish, so this replaces finish's slide transition with none.
            overridePendingTransition(0, 0);
        }
    }

    private void updateCountdown() {
        // Reached on the tick after the count shown as 1, because the count is decremented after
        // each display.
        if (countdownSeconds <= 0) {
            enterNextScreen();
        } else {
            if (ignoreButton != null) {
                ignoreButton.setVisibility(View.VISIBLE);
                // The label is the skip string followed by the seconds left.
                ignoreButton.setText((getResources().getString(R.string.splash_skip)) + (countdownSeconds > 0 ? countdownSeconds + "" : ""));
            }
            if (handler != null) {
                // Schedules the next tick one second later; once the handler is gone, the
                // countdown stops here.
                handler.sendEmptyMessageDelayed(MSG_IGNORE, 1000);
            }
            countdownSeconds--;
        }
    }

    /**
     * Static, holding only a weak reference, so queued ticks do not keep a destroyed activity
     * alive; a cleared reference turns a tick into a no-op.
     */
    private static class MessageHandler extends Handler {

        private final WeakReference<ReSplashActivity> activityRef;

        public MessageHandler(ReSplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            ReSplashActivity activity = activityRef.get();
            switch (msg.what) {
                case MSG_IGNORE:
                    if (activity.ignoreButton != null) {
                        activity.updateCountdown();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
