/*
 * Base activity for React Native screens that ties shared app behaviour to the lifecycle. onCreate
 * registers the order-dispatch receiver, builds the message handler, forces the Chinese locale,
 * inflates the subclass layout and runs the initView/initData hooks. onResume registers for
 * EventBus events and for the token-failure and account broadcasts. The three EventBus handlers
 * turn push events into dialogs or popups, but only when AppManager reports this instance as the
 * current activity. The handler, the dialogs and the permission requester are shared instance
 * state, and onDestroy unregisters the listeners, drops pending messages and releases the dialogs
 * before calling the superclass.
 */
package com.evmebex.android.mvpbase;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.OrderPushDispatchBean;
import com.evmebex.android.events.EventOrderCenterChangeFragment;
import com.evmebex.android.events.replay.EventPlayPushCmd;
import com.evmebex.android.events.replay.EventPlayPushPopup;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.BasicActivity;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.inputmethodholder.InputMethodHolder;
import com.evmebex.android.lib.inputmethodholder.OnInputMethodListener;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.PermissionUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.android.replay.util.PlayPushPopupHelper;
import com.evmebex.android.replay.view.PlayPlaceOrderWaitDialog;
import com.evmebex.android.replay.view.ReplayManager;
import com.evmebex.base.LocaleManager;
import com.evmebex.broadcast.CommonBroadcast;
import com.evmebex.broadcast.TokenFailBroadcast;
import com.evmebex.services.AppServices;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.dialog.LoadingDialog;
import com.evmebex.image.ImageLoader;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.reactnative.base.ReactNativeActivity;
import com.evmebex.widgets.TitleBarWhite;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseRnActivity extends ReactNativeActivity implements OnInputMethodListener {
    protected TitleBarWhite titleBar;
    /**
     * Created and registered lazily in onResume. The null check there stops it from being
     * registered again on later resumes, and onDestroy unregisters it.
     */
    TokenFailBroadcast tokenFailReceiver;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it receives dispatches for the
     * whole life of the activity, including while paused.
     */
    OrderDispatchReceiver orderDispatchReceiver;
    /**
     * Message code that makes the handler run checkDeniedPhonePermission. It shares one switch
     * with MSG_SHOW_LOADING (9) and MSG_DISMISS_LOADING (7), so the three values must stay
     * distinct.
     */
    private final int MSG_CHECK_PHONE_PERMISSION = 16;
    /**
     * Built in onCreate by initHandler and set to null in onDestroy, which is why
     * requestPermissionDelayed checks it for null.
     */
    protected Handler handler;
    public boolean dispatchEnabled = false;
    private BackInterceptor backInterceptor;
    /**
     * 记录帐户是否正在显示退出提示
     */
    protected boolean accountDialogShowing;
    /**
     * Set to true by showAccountRemovedDialog together with accountDialogShowing, once the removal
     * dialog has been shown.
     */
    protected boolean accountLogoutPending = false;
    /**
     * Shared by the conflict dialog and the removal dialog. The conflict path reads its showing
     * state so that it does not stack a second dialog.
     */
    protected CommonDialog logoutDialog = null;

    /**
     * Created lazily by whichever permission method runs first, then reused; onDestroy drops the
     * reference.
     */
    protected com.tbruyelle.rxpermissions2.RxPermissions permissionRequester = null;

    protected PlayPushPopupHelper playPushPopupHelper;

    /**
     * Handled by the handler, which shows a non-cancelable loading dialog only if none is already
     * showing.
     */
    protected final int MSG_SHOW_LOADING = 9;

    protected final int MSG_DISMISS_LOADING = 7;

    private LoadingDialog loadingDialog;

    private PlayPlaceOrderWaitDialog placeOrderWaitDialog;

    private CommonDialog permissionDialog;

    @Override
    public void onShowKeyboard(boolean visible) {

    }

    @Override
    public void onHideKeyboard(boolean visible) {

    }

    /**
     * Returning 0 makes onCreate skip setContentView.
     */
    public abstract int getLayoutId();

    /**
     * Defaults to false. A subclass that overrides this to return true gets setupImmersiveMode
     * applied in onCreate, right after super.onCreate and before its layout is inflated.
     */
    @Override
    public boolean isImmersive(){
        return false;
    }

    public void setupImmersiveMode(){
        ImmersiveModeUtils.immersiveAboveAPI23(this,
                ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.colorPrimary),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.colorNavigation),
                true);
    }

    @Subscribe
    public void onEvent(EventPlayPushPopup event) {
        // 如果当前Activity是这个Activity，在前台则显示Dialog
        Activity currentActivity = AppManager.getAppManager().currentActivity();
        if(currentActivity != null && currentActivity == this){
            // The static isShowing check keeps a second popup from stacking on this activity. The
            // helper is created on first use, reused afterwards and released in onDestroy.
            if(!PlayPushPopupHelper.isShowing(this) && event != null){
                if(playPushPopupHelper == null){
                    playPushPopupHelper = new PlayPushPopupHelper();
                }
                playPushPopupHelper.show(this,event);
            }
        }
    }

    @Subscribe
    public void onEvent(EventOrderCenterChangeFragment event) {
        // 如果当前Activity是这个Activity，在前台则显示Dialog
        Activity currentActivity = AppManager.getAppManager().currentActivity();
        if(currentActivity != null && currentActivity == this){
            // Shows the voice-call popup only when no replay popup is already up and the event
            // carries a voice-call bean.
            if(!ReplayManager.isPopupShowing(this) && event.getVoiceCallCMDBean() != null){
                ReplayManager.getInstance().showVoiceCall(this,event.getVoiceCallCMDBean());
            }
        }
    }

    @Subscribe
    public void onEvent(EventPlayPushCmd event) {
        Activity currentActivity = AppManager.getAppManager().currentActivity();
        // The preference read defaults to false, so a missing key still allows the wait dialog.
        boolean isEntertainment = PreferenceUtil.get(this,"isEntertainment",false);
        // Only a command whose ST equals the literal "6015" opens the wait dialog, and only while
        // the isEntertainment flag is false.
        if(currentActivity != null && currentActivity == this && event.ST.equals("6015") && !isEntertainment){
            // Any earlier wait dialog is dismissed before the field is replaced, so an old dialog
            // is not left on screen without a reference.
            if (placeOrderWaitDialog != null){
                placeOrderWaitDialog.dismiss();
            }
            placeOrderWaitDialog = new PlayPlaceOrderWaitDialog(this, R.style.NoTitleDialog1);
            // A new dialog is still constructed while the activity is finishing, but it is shown
            // only when the activity is not finishing.
            if (!isFinishing()) {
                placeOrderWaitDialog.show();
                PreferenceUtil.put(this,"isEntertainment",false);
            }
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(isImmersive()){
            setupImmersiveMode();
        }
        if (orderDispatchReceiver == null) {
            orderDispatchReceiver = new OrderDispatchReceiver();
        }
        BroadcastCenter.getInstance().registerReceiver(orderDispatchReceiver, "ACTION_ORDER_DISPATCH");
        // The handler is built before the layout and the initView/initData hooks run, so code in
        // those hooks finds it non-null.
        this.initHandler();
        // The locale is forced before setContentView, so strings in the inflated layout resolve
        // against the Chinese configuration.
        setChineseLocale();
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initView();
        initData();
        // Registers this activity as an OnInputMethodListener, whose keyboard callbacks are empty
        // here and meant for overriding; onDestroy unregisters it.
        InputMethodHolder.registerListener(this);
    }
    protected void initView(){}
    protected void initData(){}
    @Override
    protected void onResume() {
        super.onResume();
        // EventBus rejects a second registration of the same subscriber, hence the check.
        // Registration lasts until onDestroy, not onPause, so paused instances still receive
        // events, which is why each handler checks for the current activity.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (tokenFailReceiver == null) {
            tokenFailReceiver = new TokenFailBroadcast();
            BroadcastCenter.getInstance().registerReceiver(tokenFailReceiver, "ACTION_TOKEN_FAIL");
        }
        /** account Listen **/
        BroadcastCenter.getInstance().registerReceiver(accountBroadcast,
                new String[]{"ACTION_ACCOUNT_CONFLICT" ,"ACTION_ACCOUNT_REMOVED"});
        /** account Listen  ends**/

        /** umeng */
        MobclickAgent.onPageStart(getLocalClassName());
        // The analytics page and session calls pair with onPageEnd/onPause in onPause and use the
        // local class name as the page key.
        MobclickAgent.onResume(this);

        // Image loading resumes here and pauses in onPause, following the visible lifecycle.
        ImageLoader.getInstance().resume(this);

    }


    @Override
    protected void onPause() {
        super.onPause();
        // The soft keyboard is hidden only when the activity is finishing. Any exception is
        // swallowed so that the analytics and image-loader pauses below still run.
        if (isFinishing()) {
            try {
                hideSoftInput();
            } catch (Exception e) {
            }
        }
        /** umeng */
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
        ImageLoader.getInstance().pause(this);
    }

    @Override
    protected void onDestroy() {
        // The EventBus check mirrors the one in onResume; unregistering a subscriber that is not
        // registered is not attempted.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (tokenFailReceiver != null) {
            BroadcastCenter.getInstance().unregisterReceiver(tokenFailReceiver, "ACTION_TOKEN_FAIL");
        }

        /** account Listen **/
        if (accountBroadcast != null) {
            BroadcastCenter.getInstance().unregisterReceiver(accountBroadcast,
                    new String[]{"ACTION_ACCOUNT_CONFLICT" ,
                            "ACTION_ACCOUNT_REMOVED"});
        }
        /** account Listen  ends**/

        if (orderDispatchReceiver != null) {
            BroadcastCenter.getInstance().unregisterReceiver(orderDispatchReceiver, "ACTION_ORDER_DISPATCH");
        }
        if (handler != null) {
            // Passing null removes every pending message and posted runnable, such as a delayed
            // permission request, so none of them runs against the destroyed activity. The handler
            // is then set to null.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // A showing loading dialog is dismissed so that its window does not outlive the activity;
        // the reference is cleared either way.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
        // The wait dialog is dismissed and its reference cleared only when it is still showing.
        if (placeOrderWaitDialog != null && placeOrderWaitDialog.isShowing()){
            placeOrderWaitDialog.dismiss();
            placeOrderWaitDialog = null;
        }
        if (permissionRequester != null){
            permissionRequester = null;
        }
        if (playPushPopupHelper != null){
            playPushPopupHelper.release();
        }
        // ReplayManager is a shared instance, and it is released whenever any activity built on
        // this class is destroyed.
        ReplayManager.getInstance().release();
        InputMethodHolder.unregisterListener(this);
        IntentManager.get().destory(this);
        // The superclass is destroyed last, after all of this class's listeners and dialogs have
        // been released.
        super.onDestroy();
    }

    @Override
    public void setTitleColor(int titleColor) {
        // titleBar stays null unless a subclass assigns it, so the colour is applied only when a
        // title bar exists.
        if (titleBar != null) {
            titleBar.setTitleColor(titleColor);
        }
    }

    @Override
    public void onBackPressed() {
        // When a BackInterceptor is set and its intercept() returns true, the back press is
        // consumed and the activity stays open.
        if (backInterceptor != null && backInterceptor.intercept())
            return;
        super.onBackPressed();
    }

    private void initHandler() {
        // The handler is created in onCreate on the main thread, so its messages run on the UI
        // thread. The callback returns false, so the Handler's own handleMessage is still called,
        // and for a plain Handler that does nothing.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_DISMISS_LOADING:
                        dismissLoadingDialog();
                        break;
                    case MSG_SHOW_LOADING:
                        // A show request that arrives while a loading dialog is already up is
                        // ignored, so the existing dialog is not replaced.
                        if (!isLoadingDialogShowing())
                            showLoadingDialog(false);
                        break;
                    case MSG_CHECK_PHONE_PERMISSION:
                        checkDeniedPhonePermission();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Change Resources Locale Configuration
     */
    public void setChineseLocale() {
        Resources resources = getResources();
        if (resources != null) {
            Configuration config = resources.getConfiguration();
            if (config != null) {
                DisplayMetrics dm = resources.getDisplayMetrics();
                // The configuration is updated only when its locale object is not Locale.CHINA.
                // The "zh-CN" tag is recorded with LocaleManager on every call.
                if (config.locale != Locale.CHINA) {
                    config.locale = Locale.CHINA;
                    resources.updateConfiguration(config, dm);
                }
                LocaleManager.getInstance().setLocale("zh-CN");
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition called after super.finish sets the exit animation.
        // setFinishAnimationEnabled(false) leaves the default transition in place.
        if (finishAnimationEnabled) {
            overridePendingTransition(com.evmebex.android.R.anim.push_left_in, com.evmebex.android.R.anim.push_right_out);
        }
    }

    private boolean finishAnimationEnabled = true;

    public void setFinishAnimationEnabled(boolean enabled) {
        finishAnimationEnabled = enabled;
    }

    public void showLoadingDialog(final boolean cancel) {
        // runOnUiThread lets this be called from any thread. Any previous dialog is dismissed and
        // replaced, so repeated calls leave a single dialog. The cancel argument controls both
        // back-button and outside-touch dismissal.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    loadingDialog = new LoadingDialog(BaseRnActivity.this);
                    loadingDialog.setTouchOutsideCancelable(cancel);
                    loadingDialog.setCancelable(cancel);
                    loadingDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public boolean isLoadingDialogShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * This runs on the caller's thread; the handler path reaches it on the UI thread. If dismiss
     * throws, the reference is still dropped, so isLoadingDialogShowing then reports false.
     */
    public void dismissLoadingDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            loadingDialog = null;
            LogUtils.e(e.getMessage());
        }
    }

    public void showAccountConflictDialog() {
        // The guard is the showing state of logoutDialog. The application logout runs before the
        // dialog is built, so it happens even when the activity is finishing and no dialog
        // appears.
        if (logoutDialog == null || !logoutDialog.isDialogShowing()) {
            MyApplication.getInstance2().logout();
            if (!isFinishing()) {
                logoutDialog = new CommonDialog.Builder(this)
                        .setContent(getResources().getString(R.string.a_00001))
                        .setConfirmButton(getResources().getString(R.string.a_0173), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                logoutDialog.dismiss();
                                if (AppServices.getInstance().getLoginService() != null)
                                    AppServices.getInstance().getLoginService().logout();

                                // On confirm, the login screen is started from whichever activity
                                // is current, not necessarily this one, and then every other
                                // activity is finished.
                                final Activity activity = AppManager.getAppManager().currentActivity();
                                activity.startActivity(new Intent(activity, RegisterAndLoginActivity.class));
                                AppManager.getAppManager().finishActivitysExceptAssign(RegisterAndLoginActivity.class);
                            }
                        })
                        .show();
            }
        }
    }


    @SuppressLint("NewApi")
    public void hideSoftInput() {
        // The keyboard is hidden through the focused view's window token. With no focused view, or
        // no token, nothing happens.
        View view = getCurrentFocus();
        if (view != null) {
            IBinder binder = view.getWindowToken();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && binder != null) {
                imm.hideSoftInputFromWindow(binder, 0);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 帐户被移除时退出登录并提示，只显示一次
     */
    public void showAccountRemovedDialog() {
        // Unlike the conflict dialog, this path is guarded by the accountDialogShowing flag. The
        // flag is set only after the dialog is shown and cleared only by the confirm button. If
        // the activity is finishing, the flag stays false and a later broadcast can repeat the
        // logout.
        if (!accountDialogShowing) {
            MyApplication.getInstance2().logout();
            if (!isFinishing()) {
                logoutDialog = new CommonDialog.Builder(this)
                        .setContent(getResources().getString(R.string.a_0134))
                        .setConfirmButton(getResources().getString(R.string.a_0173), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                accountDialogShowing = false;
                                logoutDialog.dismiss();
                                if (AppServices.getInstance().getLoginService() != null)
                                    AppServices.getInstance().getLoginService().logout();

                                final Activity activity = AppManager.getAppManager().currentActivity();
                                activity.startActivity(new Intent(activity, RegisterAndLoginActivity.class));
                                AppManager.getAppManager().finishActivitysExceptAssign(RegisterAndLoginActivity.class);
                            }
                        })
                        .show();
                accountDialogShowing = true;
                accountLogoutPending = true;
            }
        }
    }

    /**
     * This field initializer runs during construction, so the receiver exists before onResume
     * registers it. Each broadcast action is routed to its matching dialog.
     */
    CommonBroadcast accountBroadcast = new CommonBroadcast() {
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context,intent);
            switch (intent.getAction()) {
                case "ACTION_ACCOUNT_REMOVED":
                    showAccountRemovedDialog() ;
                    break;
                case "ACTION_ACCOUNT_CONFLICT":
                    showAccountConflictDialog();
                    break;

            }
        }
    };

    /**
     * Implementations return true to consume the back press and false to let the activity handle
     * it normally.
     */
    public interface BackInterceptor {
        boolean intercept();
    }

    /**
     * 申请读取存储权限
     */
    protected void requestStoragePermission() {
        // On grant, the phone permission is requested next. On denial, the dialog is shown on the
        // current activity through a cast. If that activity is not a BaseRnActivity, the cast
        // throws and a toast on this activity is shown instead.
        if(permissionRequester == null) {
            permissionRequester = new RxPermissions(this);
        }
        // With several permissions in one request, RxPermissions emits true only when all of them
        // are granted, so denying either storage permission takes the denial branch.
        permissionRequester.request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(grant -> {
            if (grant) {
                requestPhonePermission();
            } else {
                try {
                    BaseRnActivity activity = (BaseRnActivity) AppManager.getAppManager().currentActivity();
                    if (activity != null) {
                        activity.showPermissionDeniedDialog(R.string.a_1167);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(BaseRnActivity.this, getResources().getString(R.string.a_1167));
                }
            }

        });
    }

    /**
     * 申请读取电话权限
     */
    protected void requestPhonePermission() {
        if (permissionRequester == null)
            permissionRequester = new RxPermissions(this);

        // Only a denial is handled here; a grant needs no further step.
        permissionRequester.request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(aBoolean -> {
                    if (!aBoolean) {
                        try {
                            BaseRnActivity activity = (BaseRnActivity) AppManager.getAppManager().currentActivity();
                            if (activity != null) {
                                activity.showPermissionDeniedDialog(R.string.a_2463);
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(BaseRnActivity.this, getResources().getString(R.string.a_2463));
                        }
                    }
                });
    }

    public void requestPermissionDelayed() {
        if (handler != null) {
            // The storage request, and through it the phone request, starts 1000 ms later. Nothing
            // is posted once the handler is null, and onDestroy removes a request that has not yet
            // run.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestStoragePermission();
                }
            },1000);
        }
    }

    private void checkDeniedPhonePermission() {
        // The denial flag is stored in application-context preferences. Once the phone permission
        // has been denied, this check skips the request entirely on every later call.
        boolean isDenied = PreferenceUtil.get(AppMaster.getInstance().getAppContext(), "hasDeniedPhone", false);
        if(!isDenied) {
            if (permissionRequester == null)
                permissionRequester = new RxPermissions(this);
            permissionRequester.request(Manifest.permission.READ_PHONE_STATE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (!aBoolean) {
                                PreferenceUtil.put(AppMaster.getInstance().getAppContext(), "hasDeniedPhone", true);
                            }
                        }
                    });
        }
    }

    public void showPermissionDeniedDialog(@StringRes int msgResId) {
        // An earlier dialog that is still showing is dismissed and replaced, so only the latest
        // message is on screen.
        if (permissionDialog != null && permissionDialog.isDialogShowing()) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        permissionDialog = new CommonDialog.Builder(this)
                .setTitle(getString(R.string.a_1166))
                .setContent(getString(msgResId))
                .setNegativeButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (permissionDialog != null && permissionDialog.isDialogShowing()) {
                            permissionDialog.dismiss();
                        }
                    }
                })
                .setPositiveButton(getResources().getString(R.string.a_0173), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (permissionDialog != null && permissionDialog.isDialogShowing()) {
                            permissionDialog.dismiss();
                        }
                        // The positive button dismisses the dialog and hands the fixed package
                        // name to PermissionUtils.applyPermission.
                        PermissionUtils.applyPermission(BaseRnActivity.this, "com.evmebex.android");
                    }
                })
                .show();
    }

    class OrderDispatchReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The dispatch payload arrives as a parcelable extra under "order_dispatch";
            // broadcasts without it are ignored.
            OrderPushDispatchBean orderDispatchBean = intent.getParcelableExtra("order_dispatch");
            BasicActivity topActivity = ChatRoomManager.getInstance().getCurrentActivity();
            if (orderDispatchBean != null) {
                // The open-popup check runs against ChatRoomManager's current activity, falling
                // back to this one, but the popup is always shown on this activity. Unlike the
                // EventBus handlers, this receiver does not check whether this instance is
                // current.
                if (!ReplayManager.isPopupShowing(topActivity != null ? topActivity : BaseRnActivity.this)){
                    ReplayManager.getInstance().showOrderDispatch(BaseRnActivity.this,orderDispatchBean);
                }
            }
        }
    }
}
