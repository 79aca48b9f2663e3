/*
 * Common base for screens. onCreate runs the immersive hooks, registers the order-dispatch
 * receiver, builds the message handler and forces the Chinese locale. It then sets the subclass
 * layout and calls the init hooks in a fixed order. onResume registers for EventBus events and for
 * token-fail and account broadcasts, and starts analytics and image loading; onPause pauses them,
 * and onDestroy unregisters everything, clears the handler and dialogs, and releases the popup
 * helpers. Title bar, loading dialog, soft keyboard, permission and floating-window helpers are
 * offered under many names, which all lead to a few shared methods such as setTitleWithRightText,
 * showLoading and closeLoading.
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
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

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
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.android.replay.util.PlayPushPopupHelper;
import com.evmebex.android.replay.view.PlayPlaceOrderWaitDialog;
import com.evmebex.android.replay.view.ReplayManager;
import com.evmebex.base.LocaleManager;
import com.evmebex.broadcast.CommonBroadcast;
import com.evmebex.broadcast.TokenFailBroadcast;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.manager.ChatRoomShareHelper;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.dialog.LoadingDialog;
import com.evmebex.image.ImageLoader;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.services.AppServices;
import com.evmebex.widgets.TitleBarWhite;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yhao.floatwindow.FloatWindow;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Subclasses must supply getLayoutId. The keyboard callbacks and every init and immersive hook
 * default to doing nothing.
 */
public abstract class BaseActivity extends BasicActivity implements OnInputMethodListener {


    /**
     * 设置TitleBar返回键可拦截接口
     */
    public interface BackPressInterceptor {
        /**
         * Returning true means the back action was consumed, so onBackPressed skips the default
         * finish.
         */
        boolean handleBackPress();
    }

    /**
     * Created by the first play-push popup event and released in onDestroy.
     */
    protected PlayPushPopupHelper playPushPopupHelper;

    /**
     * Set by setLeftBackInterceptor and read by onBackPressed. That one check covers both the
     * hardware back key and the title bar's left button.
     */
    private BackPressInterceptor backPressInterceptor;

    /**
     * Replaced on each qualifying push command. The previous instance is dismissed first, so at
     * most one shows.
     */
    private PlayPlaceOrderWaitDialog playPlaceOrderWaitDialog;

    @Override
    public void onShowKeyboard(boolean visibleHeight) {

    }

    @Override
    public void onHideKeyboard(boolean visibleHeight) {

    }

    /**
     * 是否沉浸式布局，默认不沉浸，各Activity继承实现isImmersive方法来判定是否开启沉浸式布局
     */
    @Override
    public boolean isImmersive(){
        return false;
    }

    /**
     * The names screens give applyImmersiveMode; each runs after it when isImmersive().
     */
    public void applyImmersiveBar() {
    }

    public void applyImmersiveStatusBar() {
    }

    public void setImmersiveBar() {
    }

    public void setImmersiveStatusBar() {
    }

    public void setImmersiveMode() {
    }

    public void setupImmersive() {
    }

    public void initStatusBar() {
    }

    public void setupStatusBar() {
    }

    public void setStatusBarColor() {
    }

    /**
     * 应用沉浸式布局
     */
    public void applyImmersiveMode(){
        // Status and navigation bar colors come from colorPrimary and colorNavigation, resolved
        // through the application context. The final true is passed as it stands.
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(),
                R.color.colorPrimary)
                , ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation)
                ,true);
    }

    @Subscribe
    public void onEvent(EventPlayPushPopup playPushPopup) {
        // EventBus registration lasts from onResume to onDestroy, so paused activities lower in
        // the stack also receive this event. The current-activity check limits it to the
        // foreground screen.
        Activity cure = AppManager.getAppManager().currentActivity();
        if (cure == null || cure != this) {
            return;
        }
        if (PlayPushPopupHelper.isShowing(this)) {
            return;
        }
        // A null event is ignored. One helper is reused across events.
        if (playPushPopup != null) {
            if (playPushPopupHelper == null) {
                playPushPopupHelper = new PlayPushPopupHelper();
            }
            playPushPopupHelper.show(this,playPushPopup);
        }
    }

    @Subscribe
    public void onEvent(EventOrderCenterChangeFragment replay) {
        // Same foreground-only rule as the popup handler, so only the screen in front reacts.
        Activity cure = AppManager.getAppManager().currentActivity();
        if (cure == null || cure != this) {
            return;
        }
        if (ReplayManager.isPopupShowing(this)) {
            return;
        }
        // Only an event that carries a voice call payload opens anything.
        if (replay.getVoiceCallCMDBean() != null) {
            ReplayManager.getInstance().showVoiceCall(this, replay.getVoiceCallCMDBean());
        }
    }


    @Subscribe
    public void onEvent(EventPlayPushCmd playPushCmd) {
        Activity curActivity = AppManager.getAppManager().currentActivity();
        // The flag is read as false when it was never stored.
        boolean isEntertainment = (boolean) PreferenceUtil.get(BaseActivity.this, "isEntertainment", false);
        if (curActivity != null && curActivity == this) {
            // Only the "6015" command, and only while the stored isEntertainment flag is false,
            // opens the wait dialog.
            if (playPushCmd.ST.equals("6015") && !isEntertainment) {
                if (playPlaceOrderWaitDialog != null) {
                    playPlaceOrderWaitDialog.dismiss();
                }
                // The dialog is built even while finishing, but it is shown only if the activity
                // is not finishing.
                playPlaceOrderWaitDialog = new PlayPlaceOrderWaitDialog(BaseActivity.this, R.style.NoTitleDialog1);
                if (!isFinishing()) {
                    playPlaceOrderWaitDialog.show();
                    PreferenceUtil.put(BaseActivity.this, "isEntertainment", false);
                }
            }
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. It therefore listens for order
     * dispatches for the whole life of the activity, not only while it is in front.
     */
    OrderDispatchReceiver orderDispatchReceiver;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every hook below is empty here. A subclass that returns true from isImmersive gets the
        // default bar colors first, then whichever hooks it overrides.
        if (isImmersive()) {
            applyImmersiveMode();
            applyImmersiveBar();
            applyImmersiveStatusBar();
            setImmersiveBar();
            setImmersiveStatusBar();
            setImmersiveMode();
            setupImmersive();
            initStatusBar();
            setupStatusBar();
            setStatusBarColor();
        }
        if (orderDispatchReceiver == null) {
            orderDispatchReceiver = new OrderDispatchReceiver();
        }
        BroadcastCenter.getInstance().registerReceiver(orderDispatchReceiver, "ACTION_ORDER_DISPATCH");
        // Builds the Handler for the loading and phone-permission messages. It runs before any
        // init hook below could post to handler.
        initRecyclerView();
        // The locale is forced before setContentView, so the layout inflates with Chinese
        // resources.
        applyChineseLocale();
        final int layoutId = getLayoutId();
        // A layout id of 0 skips setContentView and leaves the subclass to set its own content.
        if (layoutId != 0) {
            setContentView(layoutId);
        }

        // These hooks run in this fixed order after the content view exists, so each can look up
        // views.
        initData();
        initView();
        onInitView();
        onViewReady();
        onInit();
        initEvents();

        //注册输入法监听
        InputMethodHolder.registerListener(this);
    }

    protected void initData() {
    }

    protected void initView() {
    }

    /**
     * The names screens give initView; each runs after it.
     */
    public void onInitView() {
    }

    public void onViewReady() {
    }

    public void onInit() {
    }

    public void initEvents() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume can run many times. The isRegistered check avoids a second registration, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The token-fail receiver is created and registered only on the first resume. Later
        // resumes skip this block.
        if (tokenFailReceiver == null) {
            tokenFailReceiver = new TokenFailBroadcast();
            BroadcastCenter.getInstance().registerReceiver(tokenFailReceiver, "ACTION_TOKEN_FAIL");
        }
        // The same account receiver instance is registered for both actions on every resume.
        BroadcastCenter.getInstance().registerReceiver(accountBroadcastReceiver
                , "ACTION_ACCOUNT_CONFLICT",
                "ACTION_ACCOUNT_REMOVED");

        // Analytics pages are keyed by the local class name and paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
        ImageLoader.getInstance().resume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden only when the activity is leaving. Any exception here is
        // swallowed, so onPause always goes on to the analytics and image calls.
        if(this.isFinishing()) {
            try {
                this.hideSoftInput();
            } catch (Exception e) {

            }
        }

        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
        ImageLoader.getInstance().pause(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering comes first, so no event or broadcast reaches the activity while the
        // fields below are being cleared.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (null != tokenFailReceiver) {
            BroadcastCenter.getInstance().unregisterReceiver(tokenFailReceiver, "ACTION_TOKEN_FAIL");
        }
        if (accountBroadcastReceiver != null) {
            BroadcastCenter.getInstance().unregisterReceiver(accountBroadcastReceiver
                    , "ACTION_ACCOUNT_CONFLICT",
                    "ACTION_ACCOUNT_REMOVED");
        }

        if (orderDispatchReceiver != null) {
            BroadcastCenter.getInstance().unregisterReceiver(orderDispatchReceiver, "ACTION_ORDER_DISPATCH");
        }

        // Dropping queued messages keeps a pending show-loading or permission message from running
        // after destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (loadingDialog != null) {
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
            loadingDialog = null;
        }

        // Only a dialog that is still showing is dismissed and its reference cleared.
        if (playPlaceOrderWaitDialog != null && playPlaceOrderWaitDialog.isShowing()) {
            playPlaceOrderWaitDialog.dismiss();
            playPlaceOrderWaitDialog = null;
        }

        if (rxPermissions != null) {
            rxPermissions = null;
        }

        if (playPushPopupHelper != null) {
            playPushPopupHelper.release();
        }
        // ReplayManager is a shared instance, and each activity's destroy calls release on it.
        ReplayManager.getInstance().release();
        //反注册输入法监听
        InputMethodHolder.unregisterListener(this);

        IntentManager.get().destory(this);
        super.onDestroy();
    }


    /**
     * 设置title栏
     */
    public void setTitleBar(TitleBarWhite titleBar) {
        // Every title helper does nothing until a title bar is set here.
        this.titleBar = titleBar;
    }

    public void initTitleBar(TitleBarWhite titleBar) {
        setTitleBar(titleBar);
    }

    public void bindTitleBar(TitleBarWhite titleBar) {
        setTitleBar(titleBar);
    }

    public void setupTitleBar(TitleBarWhite titleBar) {
        setTitleBar(titleBar);
    }

    /**
     * A left-button handler under the names screens use: returns true when it handled the click.
     */
    public interface TitleBarLeftClickHandler extends BackPressInterceptor {
        /**
         * Return true to keep the screen. handleBackPress forwards here, so passed as the
         * interceptor, one handler serves both the title bar button and the back key.
         */
        boolean onLeftClick();

        @Override
        default boolean handleBackPress() {
            return onLeftClick();
        }
    }

    public interface OnBackClickListener extends BackPressInterceptor {
    }

    /**
     * The names screens give setTitleWithRightText.
     */
    public void setTitleBar(String titleText, String rightText, BackPressInterceptor interceptor,
                            View.OnClickListener listener) {
        setTitleWithRightText(titleText, rightText, interceptor, listener);
    }

    public void setTitleBarContent(String titleText, String rightText, BackPressInterceptor interceptor,
                                   View.OnClickListener listener) {
        setTitleWithRightText(titleText, rightText, interceptor, listener);
    }

    public void initTitleBar(String titleText, String rightText, BackPressInterceptor interceptor,
                             View.OnClickListener listener) {
        setTitleWithRightText(titleText, rightText, interceptor, listener);
    }

    public void setTitleBarWithRight(String titleText, String rightText, BackPressInterceptor interceptor,
                                     View.OnClickListener listener) {
        setTitleWithRightText(titleText, rightText, interceptor, listener);
    }

    public void initTitle(String titleText, String rightText, BackPressInterceptor interceptor,
                          View.OnClickListener listener) {
        setTitleWithRightText(titleText, rightText, interceptor, listener);
    }

    public void setupTitle(String titleText, String rightText, BackPressInterceptor interceptor,
                           View.OnClickListener listener) {
        setTitleWithRightText(titleText, rightText, interceptor, listener);
    }

    /**
     * Unlike the other setupTitleBar overload, this fills in the title, back handler and a
     * clickable right image in one call.
     */
    public void setupTitleBar(String titleText, Drawable drawable, BackPressInterceptor interceptor,
                              View.OnClickListener listener) {
        setTitleWithRightImage(titleText, drawable, interceptor, listener);
    }

    public void setTitleBarBackgroundColor(int color) {
        if (titleBar != null) {
            titleBar.setTitleBarBackground(color);
        }
    }

    public void setTitleBarLeftIcon(Drawable drawable) {
        if (titleBar != null) {
            titleBar.setLeftImage(drawable);
        }
    }

    @Override
    public void setTitleColor(int color) {
        if (this.titleBar != null) {
            this.titleBar.setTitleColor(color);
        }
    }

    /**
     * 设置title栏为默认效果
     */
    public void setActionTitle(String titleText) {
        // A null interceptor means back presses fall through to the default finish.
        setTitleWithBackHandler(titleText, null);
    }

    /**
     * 设置TitleBar右上方文本可点击功能
     */
    public void setTitleWithRightText(String titleText, String rightText, BackPressInterceptor interceptor,
                                      View.OnClickListener listener) {
        // With no title bar set, nothing changes, not even the back interceptor.
        if (titleBar != null) {
            setTitleText(titleText);
            setLeftBackInterceptor(interceptor);
            setRightText(rightText, listener);
        }
    }

    /**
     * 设置TitleBar右上方图片可点击功能
     */
    public void setTitleWithRightImage(String titleText, Drawable drawable, BackPressInterceptor interceptor,
                                       View.OnClickListener listener) {
        if (titleBar != null) {
            setTitleText(titleText);
            setLeftBackInterceptor(interceptor);
            setRightImage(drawable, listener);
        }
    }

    /**
     * 设置title栏的返回键拦截
     */
    public void setTitleWithBackHandler(String titleText, BackPressInterceptor interceptor) {
        if (titleBar != null) {
            setTitleText(titleText);
            setLeftBackInterceptor(interceptor);
            // The right text is hidden because this variant shows only the title and the back
            // button.
            titleBar.setRightTextVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Example: an interceptor that returns false still lets the activity go back; one that
        // returns true stops it.
        if (backPressInterceptor == null ||
                !backPressInterceptor.handleBackPress()) {
            super.onBackPressed();
        }
    }

    /**
     * 设置titleBar标题
     */
    public void setTitleText(String titleText) {
        if (titleBar != null) {
            // Setting a title also makes a hidden title bar visible.
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setTitle(titleText);
        }
    }

    /**
     * 设置返回键，可拦截返回操作
     */
    private void setLeftBackInterceptor(BackPressInterceptor interceptor) {
        if (null != titleBar) {
            titleBar.setTitleLeftImageVisibility(View.VISIBLE);
            // Replaces any earlier interceptor, including with null.
            this.backPressInterceptor = interceptor;
            // The left button goes through onBackPressed, so it follows the same interceptor check
            // as the back key.
            titleBar.setLeftOnClickListener(new TitleBarLeftDefaultListener());
        }
    }

    /**
     * Requires titleBar to be non-null. Both callers check this first.
     */
    private void setRightText(String rightText, View.OnClickListener listener) {
        titleBar.setRightText(rightText);
        // A null listener skips the call, so this method sets no click listener for the right
        // text.
        if (null != listener) {
            titleBar.setRightTextOnClickListener(listener);
        }
    }

    public void setRightImage(Drawable drawable, View.OnClickListener listener) {
        if (titleBar != null) {
            titleBar.setRightImage(drawable);
            if(null != listener){
                titleBar.setRightImageOnClickListener(listener);
            }
        }
    }


    protected void setRightTextColor(int color) {
        if (titleBar != null) {
            titleBar.setRightTextColor(color);
        }
    }

    protected void setRightTextOnly(String txt) {
        if (titleBar != null) {
            titleBar.setRightText(txt);
        }
    }

    /**
     * Created in onCreate and set to null in onDestroy. Code that posts to it later must check for
     * null.
     */
    protected Handler handler;
    /**
     * Set once the account-removed dialog is shown and cleared by its button. While it is set,
     * further removal broadcasts are ignored.
     */
    protected boolean logoutInProgress; //设备是否已经退出
    /**
     * Message codes read by handler. The phone-permission code is private; the loading codes are
     * visible to subclasses.
     */
    private final int msgPhonePermission = 0x10;
    protected final int msgShowLoading = 0x9;
    protected final int msgDismissLoading = 0x7;
    public boolean dispatchEnabled = false;
    protected boolean loginRedirecting = false;
    /**
     * Holds the account dialog. handleAccountConflict checks it so conflict dialogs do not stack.
     */
    protected CommonDialog commonDialog = null;
    protected TitleBarWhite titleBar;
    /**
     * Created on first use by the permission requests and dropped in onDestroy.
     */
    protected RxPermissions rxPermissions = null;

    public abstract int getLayoutId();

    private void initRecyclerView() {

        // The callback returns false, so each message also reaches the Handler's own
        // handleMessage, which does nothing by default.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case msgPhonePermission:
                        getContainerId();
                        break;
                    case msgDismissLoading:
                        BaseActivity.this.dismissLoading();
                        break;
                    case msgShowLoading:
                        // Show requests are ignored while a loading dialog is up. The dialog they
                        // open cannot be cancelled.
                        if (!isLoadingShowing()) {
                            BaseActivity.this.showLoading(false);
                        }
                        break;
                }
                return false;
            }
        });
    }

    public void applyChineseLocale() {
        Resources systemRsc = getResources();
        if (systemRsc == null) {
            return;
        }
        Configuration cfg = systemRsc.getConfiguration();
        if (cfg == null) {
            return;
        }
        DisplayMetrics dm = systemRsc.getDisplayMetrics();
        // Compares by reference with Locale.CHINA. Any other Locale object, even an equal one,
        // triggers updateConfiguration.
        if (cfg.locale != Locale.CHINA) {
            cfg.locale = Locale.CHINA;
            systemRsc.updateConfiguration(cfg, dm);
        }
        // Runs whether or not the configuration changed.
        LocaleManager.getInstance().setLanguage("zh-CN");
    }
    //关闭动画
    @Override
    public void finish() {
        super.finish();
        // The transition is set right after finish, so it replaces the default exit animation.
        // setOverridePendingEnabled(false) keeps the system one.
        if (overridePendingEnabled) {
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        }
    }

    /**
     * Defaults to true, so every finish uses the slide unless a screen turns it off.
     */
    private boolean overridePendingEnabled = true;
    public void setOverridePendingEnabled(boolean enabled) {
        overridePendingEnabled = enabled;
    }

    public void setFinishAnimEnabled(boolean enabled) {
        setOverridePendingEnabled(enabled);
    }

    /**
     * titleBar左边默认按钮功能实现，调用onBackPressed()
     */
    private class TitleBarLeftDefaultListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    public void showLoading(final boolean clickOutside) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Runs on the UI thread, so it can be called from background threads. An existing
                // dialog is replaced, never stacked.
                try {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    loadingDialog = new LoadingDialog(BaseActivity.this);
                    // clickOutside controls both touch-outside and back-key cancelling. For
                    // example, showLoading() passes true and showLoadingDialog() passes false.
                    loadingDialog.setTouchOutsideCancelable(clickOutside);
                    loadingDialog.setCancelable(clickOutside);
                    loadingDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void showCancelableLoading() {
        showLoading(true);
    }

    public void showLoading() {
        showLoading(true);
    }

    /**
     * The names screens give showLoading and dismissLoading. The dismissing ones close the dialog
     * here rather than through dismissLoading, which screens override to call them.
     */
    public void showLoadingDialog() {
        showLoading(false);
    }

    public void showLoadingDialog(boolean cancelable) {
        showLoading(cancelable);
    }

    public void showProgressDialog() {
        showLoading(false);
    }

    public void showProgressDialog(boolean cancelable) {
        showLoading(cancelable);
    }

    public void showProgress(boolean cancelable) {
        showLoading(cancelable);
    }

    public void showProgress() {
        showLoading(false);
    }

    /**
     * true opens a non-cancelable dialog; false closes any open one.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            showLoading(false);
        } else {
            closeLoading();
        }
    }

    public void setLoadingCancelable(boolean cancelable) {
        // Affects only a dialog that already exists. The next showLoading builds a new dialog and
        // sets its own value.
        if (loadingDialog != null) {
            loadingDialog.setCancelable(cancelable);
        }
    }

    public void dismissLoadingDialog() {
        closeLoading();
    }

    public void hideLoading() {
        closeLoading();
    }

    public void hideLoadingDialog() {
        closeLoading();
    }

    public void closeLoadingDialog() {
        closeLoading();
    }

    public void dismissProgressDialog() {
        closeLoading();
    }

    public void dismissProgress() {
        closeLoading();
    }

    public void hideProgress() {
        closeLoading();
    }

    public void stopLoading() {
        closeLoading();
    }

    public void dismissCancelableLoading() {
        closeLoading();
    }

    private LoadingDialog loadingDialog;

    public boolean isLoadingShowing() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return true;
        }

        return false;
    }

    public void dismissLoading() {
        closeLoading();
    }

    /**
     * Every close path ends here. The reference is cleared even when dismiss throws, so the next
     * showLoading starts fresh.
     */
    private void closeLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            //以防以为空指针异常导致系统报错
            loadingDialog = null;
            LogUtils.e(e.getMessage());
        }
    }

    //广播,请求tokenFail类广播
    TokenFailBroadcast tokenFailReceiver;
    //广播,账号在其他设备上登录或被移除之后，广播通知当前设备
    CommonBroadcast accountBroadcastReceiver = new CommonBroadcast() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only these two actions do anything; any other action is ignored.
            super.onReceive(context, intent);
            switch (intent.getAction()) {
                case "ACTION_ACCOUNT_REMOVED":
                    handleAccountRemoved();
                    break;

                case "ACTION_ACCOUNT_CONFLICT":
                    handleAccountConflict();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 处理用户账号冲突的广播
     */
    public void handleAccountConflict() {
        //只展示一个弹框，避免弹框的频繁展示
        if (commonDialog != null && commonDialog.isDialogShowing()) {
            return;
        }
        // Logout runs before the finishing check, so the session ends even when no dialog can be
        // shown.
        MyApplication.getInstance2().logout();
        if (!this.isFinishing()) {
            commonDialog = new CommonDialog.Builder(this)
                    .setContent(getResources().getString(R.string.a_00001))
                    .setPositiveButton(getResources().getString(R.string.a_0173),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    commonDialog.dismiss();
                                    //直接跳转到注册页面
                                    if (AppServices.getInstance().getAccountService() != null) {
                                        // Each service is checked for null before use, because
                                        // either may be absent.
                                        AppServices.getInstance().getAccountService().logout();
                                    }
                                    if(AppServices.getInstance().getImService() != null) {
                                        AppServices.getInstance().getImService().disconnect();
                                    }
                                    Activity dialogCurrentActivity = AppManager.getAppManager().currentActivity();
                                    // The login screen is started from whichever activity is
                                    // current when the button is pressed. Then every other
                                    // activity is finished.
                                    dialogCurrentActivity.startActivity(new Intent(dialogCurrentActivity, RegisterAndLoginActivity.class));
                                    AppManager.getAppManager().finishActivitysExceptAssign(RegisterAndLoginActivity.class);
                                }
                            })
                    .show();
        }
    }


    /**
     * 隐藏软键盘
     */
    @SuppressLint("NewApi")
    public void hideSoftInput() {
        Activity act = this;
        InputMethodManager inputMethodManager;
        // Without a focused view there is no window token, so nothing is hidden.
        View v = act.getCurrentFocus();
        if (v != null) {
            IBinder token = v.getWindowToken();
            inputMethodManager = (InputMethodManager) act
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null && token != null) {
                inputMethodManager.hideSoftInputFromWindow(token, 0);
            }
        }
    }

    /**
     * 强制显示软键盘
     */
    public void hideSoftKeyboard() {
        // Delegates to hideSoftInput, so it hides the keyboard.
        hideSoftInput();
    }

    public void hideKeyboard() {
        hideSoftInput();
    }

    public void showSoftKeyboard(EditText editText) {
        showSoftInput(editText);
    }

    @SuppressLint("NewApi")
    public void showSoftInput(EditText editText) {
        Activity act = this;
        InputMethodManager inputMethodManager;
        inputMethodManager = (InputMethodManager) act
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown only while some view in the activity has focus. SHOW_FORCED keeps
        // it open until it is explicitly hidden.
        if (inputMethodManager != null && act.getCurrentFocus() != null) {
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 切换软键盘状态
     *
     * @return 返回true 说明软键盘已显示，否则软键盘隐藏
     */
    public boolean toggleSoftInput(EditText editText) {
        Activity act = this;
        boolean isSoftInputShow = false;
        InputMethodManager inputMethodManager;
        inputMethodManager = (InputMethodManager) act
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown again, and true returned, only when the hide call reports success.
        // Otherwise nothing is shown and the result is false.
        if (inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0)) {
            inputMethodManager.showSoftInput(editText, 0);
            isSoftInputShow = true;
        }
        return isSoftInputShow;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理账户被移除的广播
     */
    public void handleAccountRemoved() {
        // Removal broadcasts stay ignored until the dialog's button resets the flag.
        if (logoutInProgress) {
            //如果用户操作退出之后，不需要再次弹框提示用户
            return;
        }
        MyApplication.getInstance2().logout();
        if (!this.isFinishing()) {
            commonDialog = new CommonDialog.Builder(this)
                    .setContent(getResources().getString(R.string.a_0134))
                    .setPositiveButton(getResources().getString(R.string.a_0173),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    logoutInProgress = false;
                                    commonDialog.dismiss();
                                    //直接跳转到注册页面
                                    if (AppServices.getInstance().getAccountService() != null) {
                                        AppServices.getInstance().getAccountService().logout();
                                    }
                                    if(AppServices.getInstance().getImService() != null) {
                                        AppServices.getInstance().getImService().disconnect();
                                    }
                                    Activity dialogCurrentActivity = AppManager.getAppManager().currentActivity();
                                    dialogCurrentActivity.startActivity(new Intent(dialogCurrentActivity, RegisterAndLoginActivity.class));
                                    AppManager.getAppManager().finishActivitysExceptAssign(RegisterAndLoginActivity.class);
                                }
                            })
                    .show();
            // Both flags are set only when the dialog was actually built, that is, when the
            // activity is not finishing.
            loginRedirecting = true;
            logoutInProgress = true;
        }
    }

    /**
     * 位置权限
     */
    public void requestLocationPermission() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                    }
                });
    }


    private void getContainerId() {
        // Reached through the msgPhonePermission message. Once a denial is stored, no further
        // prompt is made; the stored flag defaults to false.
        if (!((boolean) PreferenceUtil.get(AppMaster.getInstance().getAppContext(), "hasDeniedPhone", false))) {
            if (rxPermissions == null) {
                rxPermissions = new RxPermissions(this);
            }
            rxPermissions.request(Manifest.permission.READ_PHONE_STATE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean isGranted) throws Exception {
                            handlePhonePermission(isGranted);
                        }

                        public void handlePhonePermission(Boolean isGranted) throws Exception {
                            // Only a denial is stored. A grant leaves the flag as it was.
                            if (!isGranted) {
                                PreferenceUtil.put(AppMaster.getInstance().getAppContext(), "hasDeniedPhone", true);
                            }
                        }
                    });
        }
    }

    /**
     * Shows or takes away the floating window of the joined chat room.
     */
    public void setFloatViewVisible(boolean visible) {
        if (visible) {
            ChatRoomShareHelper.showFloatWindow();
        } else {
            // Hiding destroys the window registered under the "CHATROOM" tag.
            FloatWindow.destroy("CHATROOM");
        }
    }

    public void showFloatWindow(boolean show) {
        setFloatViewVisible(show);
    }

    /**
     * @param visible 是否可见
     */
    public void onPageVisibleChanged(boolean visible) {

    }

    /**
     * @param focus 是否获得焦点
     */
    public void onPageFocusChanged(boolean focus) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * 接收订单派发广播
     */
    class OrderDispatchReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives null, and then nothing is shown.
            OrderPushDispatchBean orderPushDispatchBean = intent.getParcelableExtra("order_dispatch");

            BasicActivity cure = ChatRoomManager.getInstance().getCurrentActivity();
           // Checks the popup state on the chat room manager's current activity if there is one,
           // otherwise on this activity. The dispatch itself is always shown on this activity.
           if (orderPushDispatchBean != null && !ReplayManager.isPopupShowing(cure != null ? cure : BaseActivity.this)) {
                ReplayManager.getInstance().showOrderDispatch(BaseActivity.this,orderPushDispatchBean);
            }
        }
    }
}
