/*
 * Decides where the app goes at startup and shows a cached splash image on the way. onCreate
 * records an activation event, starts Umeng analytics and runs begin(). If the saved user id or
 * token is empty, a delayed handler message opens the login screen. Otherwise the saved splash
 * config is loaded, and its image, if cached, is shown for a bounded number of seconds with a
 * countdown skip button before MainActivity opens. SplashHandler, the CountDownTimer and the
 * download event all feed the same screen through handler19. Debug builds can also switch server
 * addresses from an "env" link parameter, which then logs the user out.
 */
package com.evmebex.android.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmebex.android.R;
import com.evmebex.android.AppConfig;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.utils.LogUtils;
import com.evmebex.android.utils.SplashConfigUtils;
import com.evmebex.android.helper.AppInitializer;
import com.evmebex.base.UserSession;
import com.evmebex.android.clickaction.aliaction.AppSplashSwitchView;
import com.evmebex.android.clickaction.aliaction.SkipClickAction;
import com.evmebex.android.clickaction.aliaction.SplashClickAction;
import com.evmebex.android.clickaction.aliaction.SplashViewAction;
import com.evmebex.android.clickaction.aliaction.UserActivateAction;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2SplashConfigEntity;
import com.evmebex.android.core.services.LogoutService;
import com.evmebex.android.core.services.UpgradeSplashService;
import com.evmebex.android.core.services.RequestManager;
import com.evmebex.android.core.utils.BitmapUtils;
import com.evmebex.android.core.utils.PreferenceUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.core.utils.ActivityStack;
import com.evmebex.file.FileHelper;
import com.evmebex.android.events.EventDownLoadSplashSuccess;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.Subscribe;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class SplashActivity extends BaseActivity {
    public static boolean splashShown = false;
    private ImageView splashImage;
    private TextView ignoreButton;
    /**
     * Read from the "isFromBack" extra; it only chooses which view-tracking action is sent when
     * the splash image appears.
     */
    private boolean fromBack;
    private UpgradeSplashService upgradeService2;

    /**
     * Stays 0 unless the launch extras carry "notify_type"; any non-zero value is passed on to
     * MainActivity.
     */
    private int notifyType = 0;

    /**
     * Set by resetLogObserver from SplashConfigUtils; it stays null on the no-login route, so
     * every use of it is null-checked.
     */
    private V2SplashConfigEntity splashConfig;
    /**
     * Drives the display time of the splash image; onFinish opens MainActivity, so onDestroy must
     * cancel it or a later tick could launch the main screen again.
     */
    private CountDownTimer countDownTimer;

    private CountDownTimer fallbackTimer;

    /**
     * Captured once in onCreate; an empty id or token sends startup to the login route instead of
     * the splash display.
     */
    private String userId = "";
    private String token = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromBack = getIntent().getBooleanExtra("isFromBack", false);
        UserActivateAction userActivateAction = new UserActivateAction(this);
        userActivateAction.putUserId(UserSession.getUserId());
        userActivateAction.track();
        AppInitializer.init(this);
        MyApplication.getInstance().setPasswordFlag(false);
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, MyApplication.getInstance().getUmengAppKey(),
                MyApplication.getInstance().getChannel()));
        setContentView(R.layout.activity_splash);
        // These are read before begin() because the login check in cancelUpgradeService uses the
        // fields, not a fresh session read.
        userId = UserSession.getUserId();
        token = UserSession.getToken();
        begin();
        // 通过链接中的 env 参数切换服务器环境
        if (AppConfig.DEBUG) {
            Intent intent = getIntent();
            if ("android.intent.action.VIEW".equals(intent.getAction())) {
                Uri data = intent.getData();
                if (data != null) {
                    String env = data.getQueryParameter("env");
                    if (!StringUtils.isEmpty(env)) {
                        applyServerAddress(env, env);
                    }
                }
            }
        }
    }

    @Override
    protected void initViews() {
        splashImage = (ImageView) findViewById(R.id.splash_src);
        splashImage.setVisibility(View.GONE);
        splashImage.setOnClickListener(this);
        ignoreButton = (TextView) findViewById(R.id.ignore_btn);
        ignoreButton.setOnClickListener(this);
        ignoreButton.setVisibility(View.GONE);
        Bundle bundle = getIntent().getExtras();
        // getExtras() returns null when the launch intent has no extras, so notifyType keeps its
        // default of 0.
        if (bundle != null) {
            notifyType = bundle.getInt("notify_type");
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * The startup flow runs through cancelUpgradeService, which picks the login route or the
     * splash route.
     */
    private void begin() {
        // 检查登陆设置登陆后显示主页 如果没有跳转到注册页面
        cancelUpgradeService();
    }

    /**
     * 根据环境参数切换服务器地址
     */
    private void applyServerAddress(String envH5, String envApp) {
        String _h5Address = "";
        String _appAddress = "";
        String _appTemplate = "https://appv2.service.example";
        String _h5Template = "https://h5v2.service.example";
        if (!StringUtils.isEmpty(envH5)) {
            int mark = (_h5Template.indexOf("-"));
            _h5Address = "https://" + envH5 + _h5Template.substring(mark);
        }
        if (!StringUtils.isEmpty(envApp)) {
            int _h5Mark = (_appTemplate.indexOf("-"));
            _appAddress = "https://" + envApp + _appTemplate.substring(_h5Mark);
        }
        // Both addresses are saved to preferences and pushed into MyApplication, so the switch
        // applies now and is also stored; an empty env leaves the matching address as an empty
        // string.
        PreferenceUtils.putString(SplashActivity.this, "server_address", _appAddress);
        PreferenceUtils.putString(SplashActivity.this, "h5_server_address", _h5Address);
        MyApplication.getInstance().setServerAddress(_appAddress);
        MyApplication.getInstance().setH5ServerAddress(_h5Address);
        Toast.makeText(SplashActivity.this, getResources().getString(R.string.a_0063), Toast.LENGTH_LONG).show();
        initHandler();
    }

    private void initHandler() {
        // Resets the stored "nouserid" value to 0 and then logs the read-back for checking.
        PreferenceUtils.putLong(this, "nouserid", Long.valueOf(0 + ""));
        Log.e("", "readLong  == " + PreferenceUtils.getLong(SplashActivity.this, "nouserid", 0l));
        // 注销当前会话
        if (logoutService == null) {
            if (!DensityUtils.isNetworkAvailable(this)) {
                ToastUtils.show(SplashActivity.this, getResources().getString(R.string.a_0210));
            } else {
                if (null != handler)
                    handler.sendEmptyMessage(9);
                // 清除缓存的资源信息
                CacheManager.getInstance().clear();
                logoutService = new LogoutService(getApplicationContext());
                logoutService.buildLogoutParams(UserSession.getUserId(), UserSession.getToken());
                logoutService.setCallback(new IVolleyRequestResult() {

                    @Override
                    public void onResult(boolean bool, Object result,
                                  ErrorMessage errorMessage) {
                        // Cleared first so a failed logout can be retried by a later call to
                        // initHandler.
                        logoutService = null;
                        if (null != handler)
                            handler.sendEmptyMessage(7);

                        // Only on success are the user data and MainActivity dropped and the login
                        // screen opened; on failure the splash screen stays where it is.
                        if (bool) {
                            //移除 用户是否设置密码标志
                            MyApplication.getInstance().setPasswordFlag(false);
                            //清空所有用户相关信息
                            MyApplication.getInstance().clearUserInfo();
                            ActivityStack.getInstance().finishActivity(MainActivity.class);
                            Intent intent = new Intent(SplashActivity.this, RegisterAndLoginActivity.class);
                            intent.putExtra("has_login", false);
                            startActivity(intent);
                            setAnimationEnabled(false);
                            finish();
                        }
                    }
                });
                RequestManager.getInstance().addRequest(logoutService);
            }
        }
    }

    private LogoutService logoutService;

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void resetLogObserver() {
        // The isSplashShowing flag in MyApplication keeps a second splash from starting while one
        // is on screen. It is set here and cleared in onDestroy.
        splashConfig = SplashConfigUtils.getSplashConfig();
        Bitmap cachedBitmap = null;
        if (splashConfig != null && !MyApplication.getInstance().isSplashShowing()) {
            MyApplication.getInstance().setSplashShowing(true);
            String bitmap = FileHelper.getCachePath(this, splashConfig.getPic(), true);
            if (!TextUtils.isEmpty(bitmap)) {
                cachedBitmap = loadBitmap(splashConfig.getPic());
            }
            int height;
            int screenHeight = DensityUtils.getScreenHeight();
            int screenWidth = DensityUtils.getScreenWidth();
            if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                // Scales the image to full screen width and keeps its aspect ratio, capped at the
                // screen height. For example, a 720x1280 image on a 1080-wide screen gives
                // 1080*1280/720 = 1920; on a 1800-high screen the height becomes 1800.
                int realHeight = (int) ((float) screenWidth * cachedBitmap.getHeight() / cachedBitmap.getWidth());
                if (realHeight > screenHeight) {
                    height = screenHeight;
                } else {
                    height = realHeight;
                }
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                splashImage.setLayoutParams(layoutParams);
                splashImage.setVisibility(View.VISIBLE);
                splashImage.setImageBitmap(cachedBitmap);
                int show_time = 3;
                if (splashConfig != null) {
                    show_time = splashConfig.getShow_time();
                    // Show times outside 1..10 seconds fall back to 3, so a zero, negative or
                    // oversized config value cannot hide the image or hold the user for long.
                    if (show_time <= 0 || show_time > 10) {
                        show_time = 3;
                    }
                    if (!fromBack) {
                        SplashViewAction splashViewAction = new SplashViewAction(SplashActivity.this);
                        splashViewAction.setViewParams(show_time, splashConfig.getTitle(), splashConfig.getId(), splashConfig.getUrl());
                        splashViewAction.track();
                    } else {
                        AppSplashSwitchView appSplashSwitchView = new AppSplashSwitchView(SplashActivity.this);
                        appSplashSwitchView.setSplashSwitchParams(show_time, splashConfig.getTitle(), splashConfig.getId(), splashConfig.getUrl());
                        appSplashSwitchView.track();
                    }
                }
                countDownTimer = new CountDownTimer((long) (1000 * show_time), (long) 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (handler19 != null) {
                            // The cast binds before the division, so arg1 is the whole seconds
                            // left. For example, 2980 ms gives 2, which SplashHandler shows on the
                            // skip button.
                            handler19.obtainMessage(3, (int) millisUntilFinished / 1000, 0).sendToTarget();
                        }
                    }

                    @Override
                    public void onFinish() {
                        goToMain();

                    }
                }.start();
            } else {
                // The config exists but its image is not cached or cannot be decoded, so startup
                // goes straight to the main screen.
                goToMain();
            }
        } else {
            // No saved config, or another splash is already showing: clear the flag and go
            // straight to the main screen.
            MyApplication.getInstance().setSplashShowing(false);
            goToMain();
        }
    }


    /**
     * 显示闪屏图片
     */
    private void showSplashBitmap(String path, int showTime) {
        // Same layout, clamping and countdown as resetLogObserver, but the image path and time
        // come from a download event. Tracking is only sent when a config was loaded earlier.
        final Bitmap cachedBitmap = loadBitmap(path);
        int height;
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            int screenHeight = DensityUtils.getScreenHeight();
            int screenWidth = DensityUtils.getScreenWidth();
            int realHeight = (int) ((float) screenWidth * cachedBitmap.getHeight() / cachedBitmap.getWidth());
            if (realHeight > screenHeight) {
                height = screenHeight;
            } else {
                height = realHeight;
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            splashImage.setLayoutParams(layoutParams);
            splashImage.setVisibility(View.VISIBLE);
            splashImage.setImageBitmap(cachedBitmap);
            int show_time = showTime;
            if (show_time <= 0 || show_time > 10) {
                show_time = 3;
            }
            if (splashConfig != null) {
                if (!fromBack) {
                    SplashViewAction splashViewAction = new SplashViewAction(SplashActivity.this);
                    splashViewAction.setViewParams(show_time, splashConfig.getTitle(), splashConfig.getId(), splashConfig.getUrl());
                    splashViewAction.track();
                } else {
                    AppSplashSwitchView appSplashSwitchView = new AppSplashSwitchView(SplashActivity.this);
                    appSplashSwitchView.setSplashSwitchParams(show_time, splashConfig.getTitle(), splashConfig.getId(), splashConfig.getUrl());
                    appSplashSwitchView.track();
                }
            }
            countDownTimer = new CountDownTimer((long) (1000 * show_time), (long) 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (handler19 != null) {
                        handler19.obtainMessage(3, (int) millisUntilFinished / 1000, 0).sendToTarget();
                    }
                }

                @Override
                public void onFinish() {
                    goToMain();

                }
            }.start();
        } else {
            // The downloaded file could not be decoded, so the main screen opens at once.
            goToMain();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 加载闪屏页面要展示的图片
     */
    private Bitmap loadBitmap(String url) {
        // Returns null for an empty url, no cache path, a missing file or a decode exception;
        // callers treat null as "no splash image".
        Bitmap bitmap = null;
        if (!StringUtils.isEmpty(url)) {
            String path = FileHelper.getCachePath(this, url, true);
            if (!StringUtils.isEmpty(path)) {
                File file = new File(path);
                try {
                    if (file.exists()) {
                        // When scaling is on, decoding is bounded to 720x720 to limit the memory
                        // one large image can take.
                        if (!MyApplication.getInstance().isScaleSplashImage()) {
                            bitmap = BitmapFactory.decodeFile(path);
                        } else {
                            // 现在屏幕设备分辨率太大  为了加载图片不出现异常OOM  做缩放
                            bitmap = BitmapUtils.decodeScaled(path, 720, 720);
                        }
                    }
                } catch (Exception e) {
                    bitmap = null;
                }
            }
        }
        return bitmap;
    }

    /**
     * Back is swallowed so the user cannot leave the splash screen; it only ends through the
     * timer, the skip button, an image tap or the login route.
     */
    @Override
    public void onBackPressed() {
        //不做返回的事件处理
    }

    private void cancelUpgradeService() {
        // 检查登陆设置登陆后显示主页 如果没有跳转到注册页面
        if (requestPhonePermission()) {
            if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(token)) {

                onSplashCheck(null);
            } else {
                checkSplashConfig(userId, token);
            }
        } else {
            // The string passed here is shown as a toast before the delayed move to login.
            onSplashCheck(getResources().getString(R.string.a_0210));
        }

    }

    /**
     * 检查是否需要替换Splash页面的图片
     */
    private void checkSplashConfig(String userId, String token) {
        // Passing "OK" always takes the splash display path in onSplashCheck.
        onSplashCheck("OK");
    }

    private void onSplashCheck(String error) {
        if (error != null && error.equalsIgnoreCase("OK")) {
            resetLogObserver();
        } else {
            if (!StringUtils.isEmpty(error)) {
                ToastUtils.show(SplashActivity.this, error);
            }
            // Message 1 makes SplashHandler open the login screen after 1.5 s, which leaves time
            // for any toast to be read.
            if (handler19 != null)
                handler19.sendEmptyMessageDelayed(1, 1500);
        }
    }

    private boolean requestPhonePermission() {
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ignore_btn:
                if (splashConfig != null) {
                    SkipClickAction skipClickAction = new SkipClickAction(SplashActivity.this);
                    skipClickAction.setSkipParams(splashConfig.getId(), splashConfig.getUrl(), splashConfig.getTitle());
                    skipClickAction.track();
                }
                goToMain();
                break;
            case R.id.splash_src:
                // Taps on the image do nothing unless the config has a link.
                if (splashConfig != null && !StringUtils.isEmpty(splashConfig.getUrl())) {
                    SplashClickAction splashClickAction = new SplashClickAction(SplashActivity.this);
                    splashClickAction.setClickParams(splashConfig.getId(), splashConfig.getUrl(), splashConfig.getTitle());
                    splashClickAction.track();
                    //打开新Activity,替换当前Activity
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    if (notifyType != 0) {
                        intent.putExtra("notify_type", notifyType);
                    }
                    // MainActivity is started before the web page so the page sits on top of it;
                    // closing the page then lands on the main screen and not back on the splash.
                    startActivity(intent);

                    Intent innerIntent = new Intent(SplashActivity.this, BaseGreenWebViewActivity.class);
                    innerIntent.putExtra("webview_url", splashConfig.getUrl());
                    innerIntent.putExtra("webview_title", splashConfig.getTitle());
                    HashMap<String, String> data = new HashMap<String, String>();
                    data.put("user_id", UserSession.getUserId());
                    data.put("token", UserSession.getToken());
                    innerIntent.putExtra("webview_params", data);

                    innerIntent.putExtra("isFromGameArea", true);//动画单独处理标志
                    innerIntent.putExtra("Splash", true);//表示是从闪屏页跳转进来的
                    startActivity(innerIntent);

                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removing every pending message stops a delayed login jump (message 1) or a countdown
        // update (message 3) from acting on a destroyed screen.
        if (handler19 != null) {
            handler19.removeCallbacksAndMessages(null);
        }
        if (upgradeService2 != null) {
            upgradeService2.cancel();
            upgradeService2 = null;
        }
        // Reset so the next splash launch can show its image again.
        MyApplication.getInstance().setSplashShowing(false);
        //取消闪屏图片展示的倒计时
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (fallbackTimer != null) {
            fallbackTimer.cancel();
            fallbackTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Holds the activity only weakly, so delayed messages in the queue do not keep a destroyed
     * splash screen in memory; messages are dropped once it has been collected.
     */
    private static class SplashHandler extends Handler {

        private final WeakReference<SplashActivity> activityRef;

        public SplashHandler(SplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null) {
                SplashActivity activity = activityRef.get();
                if (activity != null) {
                    switch (msg.what) {
                        case 1:
                            //跳转到登录界面
                            activity.goToRegister();
                            break;
                        case 3:
                            //更新时间跳过时间
                            if (activity.ignoreButton != null) {
                                activity.ignoreButton.setVisibility(View.VISIBLE);
                                activity.ignoreButton.setText(activity.getResources().getString(R.string.a_0146) + (msg.arg1 > 0 ? msg.arg1 : ""));
                                // At the last tick (1 s left) a follow-up message 3 is queued with
                                // arg1 0, which shows the button label without a number.
                                if (msg.arg1 == 1) {
                                    activity.handler19.sendEmptyMessageDelayed(3, 1000);
                                }
                            }
                            break;
                        case 4:
                            //展示图片
                            if (msg.obj != null) {
                                // Message 4 always carries an EventDownLoadSplashSuccess from
                                // onEvent, so the cast holds for messages sent from here.
                                EventDownLoadSplashSuccess event = (EventDownLoadSplashSuccess) msg.obj;
                                activity.showSplashBitmap(event.getPathUrl(), event.getShow_time());
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * A field initializer, so it already exists before onCreate runs and the null checks on it
     * never fail inside this class.
     */
    private final Handler handler19 = new SplashHandler(this);

    private void goToRegister() {
        //用户没有进行登录
        Intent intent = new Intent(this, RegisterAndLoginActivity.class);
        intent.putExtra("has_login", false);
        startActivity(intent);
        setAnimationEnabled(false);
        // Every activity in the stack is finished as well as this one, so back from login cannot
        // return into an old session.
        ActivityStack.getInstance().finishAllActivities();
        finish();

    }

    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        if (notifyType != 0) {
            intent.putExtra("notify_type", notifyType);
        }
        startActivity(intent);
        finish();
        // Called after finish(), this replaces the slide animation set in the overridden finish(),
        // so the move to the main screen has no transition.
        overridePendingTransition(0, 0);
    }

    @Subscribe
    public void onEvent(EventDownLoadSplashSuccess event) {
        // 闪屏图片尚未显示时，用刚下载完成的图片展示
        if (splashImage != null && splashImage.getVisibility() == View.GONE && event != null
                && !StringUtils.isEmpty(event.getPathUrl()) && event.getShow_time() > 0) {
            if (fallbackTimer != null) {
                fallbackTimer.cancel();
            }
            if (handler19 != null) {
                // Routed through handler19 so the image is shown by SplashHandler on the looper it
                // was created on, not on the thread that posted the event.
                handler19.obtainMessage(4, event).sendToTarget();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish of this screen uses the push animation unless a later call overrides it, as
        // goToMain does.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static int getNotifyType(SplashActivity activity) {
        // Reads the value initViews took from the "notify_type" extra; it is 0 when that extra was
        // missing.
        return activity.notifyType;
    }

    public static LogUtils getLogger(SplashActivity activity) {
        return activity.logger;
    }
}
