/*
 * Base screen for MVP-style activities. onCreate first attaches the view through the MVP delegate
 * and optionally applies immersive styling. It then calls the subclass hooks, forces the Chinese
 * locale and sets the layout from getLayoutId. While the screen lives, it listens for token-fail
 * and account conflict or removal broadcasts, which force a logout and show a dialog that returns
 * the user to the main screen. A Handler, one loading dialog and a CompositeDisposable are shared
 * state that onDestroy tears down along with the receivers, listeners and the delegate. The
 * activity also acts as its own MvpView, routing showLoading, dismissLoading and showError to its
 * dialog and toast helpers.
 */
package com.evmebex.base.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.BasicActivity;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.inputmethodholder.InputMethodHolder;
import com.evmebex.android.lib.inputmethodholder.OnInputMethodListener;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.mvp.delegate.MvpDelegate;
import com.evmebex.android.lib.mvp.delegate.MvpDelegateCallback;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.LanguageSettings;
import com.evmebex.base.cleanup.ResourceCleaner;
import com.evmebex.broadcast.CommonBroadcast;
import com.evmebex.broadcast.TokenFailBroadcast;
import com.evmebex.services.AppServices;
import com.evmebex.services.ExtraProvider;
import com.evmebex.common.R;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.dialog.LoadingDialog;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.widgets.TitleBarWhite;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.Locale;

public abstract class BaseMvpActivity<V extends MvpView,P extends MvpPresenter<V>> extends BasicActivity implements OnInputMethodListener,MvpView,MvpDelegateCallback<V,P>, View.OnClickListener {


    /**
     * Filled in through setPresenter, part of the MvpDelegateCallback contract; getPresenter
     * returns null until that happens.
     */
    protected P presenter;
    /**
     * Created lazily by getMvpDelegate with this activity as the callback; onCreate and onDestroy
     * drive its view lifecycle.
     */
    protected MvpDelegate<V,P> mvpDelegate;

    /**
     * False by default, so onCreate calls applyImmersiveMode only for subclasses that override
     * this to return true.
     */
    @Override
    public boolean isImmersive() {
        return false;
    }

    /**
     * Colours the system bars from the primary and navigation colour resources; onCreate runs it
     * before preInit and before the layout is set.
     */
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(this, R.color.colorPrimary),
                ResUtil.getColor(this, R.color.colorNavigation), true);
    }

    /**
     * onCreate calls these hooks in order: preInit comes before setupWindow and the layout. After
     * setContentView come handleIntentExtras, which runs only when the intent carries extras, then
     * initView2, then initData.
     */
    protected void preInit(){}

    protected void initView2(){}

    protected void handleIntentExtras(){}

    protected void initData(){}

    /**
     * Window flags the screen needs before its layout is set; nothing by default.
     */
    protected void setupWindow(){}

    /**
     * Clicks on the views given to setOnClickListener arrive here.
     */
    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    /**
     * Empty by default, so clicks on registered views do nothing unless a subclass overrides this.
     */
    protected void onViewClick(View v) {
    }

    /**
     * Null entries are skipped, so views that may be absent from the layout can be passed without
     * checks.
     */
    protected void setOnClickListener(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * A screen's own teardown, which it runs from onDestroy and ends with super.destory().
     */
    public void destory() {
        releaseResources();
    }

    //设置布局文件
    public abstract int getLayoutId();

    /**
     * Message codes for the Handler built in initHandler. 16 asks for the phone-state permission,
     * 9 shows a non-cancelable loading dialog unless one is already up, and 7 dismisses it.
     */
    private final int permissionCheckMsg = 16;

    protected final int showLoadingMsg = 9;

    protected final int dismissLoadingMsg = 7;

    /**
     * The null check in onResume means this is created and registered on the first resume only,
     * not again on later resumes.
     */
    TokenFailBroadcast tokenFailReceiver;
    public boolean kicked = false;

    /**
     * Receivers are registered on resume (the token-fail one only once) but unregistered only in
     * onDestroy, so they keep receiving while the screen is paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (tokenFailReceiver == null) {
            tokenFailReceiver = new TokenFailBroadcast();
            BroadcastCenter.getInstance().registerReceiver(tokenFailReceiver,"ACTION_TOKEN_FAIL");
        }
        BroadcastCenter.getInstance().registerReceiver(accountBroadcast, "ACTION_ACCOUNT_CONFLICT", "ACTION_ACCOUNT_REMOVED");
        MobclickAgent.onPageStart(getLocalClassName()); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {

        // The keyboard is hidden only when the screen is going away. Any exception from it is
        // swallowed so the analytics calls and super.onPause still run.
        if (isFinishing()) {
            try {
                hideKeyboard();
            } catch (Exception e) {
            }
        }

        MobclickAgent.onPageEnd(getLocalClassName()); //统计页面
        MobclickAgent.onPause(this);

        super.onPause();
    }

    @Override
    public void onShowKeyboard(boolean isImmersive) {

    }

    @Override
    public void onHideKeyboard(boolean isImmersive) {

    }

    /**
     * showAccountRemovedDialog sets this to true when its dialog appears.
     */
    protected boolean dialogShowing = false;
    /**
     * Holds whichever account dialog was shown last; showAccountConflictDialog checks it so a
     * second conflict does not stack another dialog.
     */
    protected CommonDialog commonDialog = null;

    /**
     * Lets a screen consume the back key: when interceptBack returns true, the default back
     * handling is skipped.
     */
    public interface BackPressInterceptor {
        boolean interceptBack();
    }

    private BackPressInterceptor backInterceptor;

    protected TitleBarWhite titleBar;

    @Override
    public void setTitleColor(int color) {
        if (titleBar != null) {
            titleBar.setTitleColor(color);
        }
    }

    @Override
    public void onBackPressed() {
        // With no interceptor, or one that returns false, the normal back behaviour runs.
        if (backInterceptor == null || !backInterceptor.interceptBack()) {
            super.onBackPressed();
        }
    }

    private Handler handler;

    private void initHandler() {
        // The callback returns false after handling, so the Handler's own handleMessage still
        // runs, and unknown codes fall through. The Handler binds to the Looper of the thread that
        // builds it, which is the main thread when called from onCreate.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case permissionCheckMsg:
                        requestPhonePermission();
                        break;
                    case showLoadingMsg:
                        // Without this guard, a repeated show message would make showLoadingDialog
                        // dismiss and recreate a dialog that is already on screen.
                        if (!isLoadingShowing()) {
                            showLoadingDialog(false);
                        }
                        break;
                    case dismissLoadingMsg:
                        dismissLoadingDialog();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }


    /**
     * Rebuilds the handler if onDestroy has already cleared it.
     */
    public Handler getHandler() {
        if (handler == null) {
            initHandler();
        }
        return handler;
    }

    /**
     * Sets the resource configuration locale to Locale.CHINA on every onCreate, then records
     * "zh-CN" in LanguageSettings. If resources or configuration are null, it returns early and
     * records nothing.
     */
    public void forceChineseLocale() {
        Resources resources = getResources();
        if (resources == null) return;
        Configuration configuration = resources.getConfiguration();
        if (configuration == null) return;
        DisplayMetrics dm = resources.getDisplayMetrics();
        if (configuration.locale != Locale.CHINA) {
            configuration.locale = Locale.CHINA;
            resources.updateConfiguration(configuration, dm);
        }
        LanguageSettings.getInstance().setLanguage("zh-CN");
    }

    private boolean animateOnFinish = true;

    /**
     * The transition is set after super.finish so it replaces the default exit animation;
     * setAnimateOnFinish(false) keeps the system one.
     */
    @Override
    public void finish() {
        super.finish();
        if (animateOnFinish) {
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        }
    }

    public void setAnimateOnFinish(boolean animateOnFinish) {
        this.animateOnFinish = animateOnFinish;
    }

    private LoadingDialog loadingDialog;

    /**
     * Always posts to the UI thread, so background callbacks may call it. Any existing dialog is
     * dismissed first, so only one loading dialog is referenced at a time. cancelable controls
     * both back-key cancel and outside-touch cancel.
     */
    public void showLoadingDialog(boolean cancelable) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }

                    loadingDialog = new LoadingDialog(BaseMvpActivity.this);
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
     * showCancelableLoading and showLoading give a cancelable dialog, while showProgress and
     * message 9 give one that cannot be cancelled.
     */
    public void showCancelableLoading() {
        showLoadingDialog(true);
    }

    public void showProgress() {
        showLoadingDialog(false);
    }

    public void dismissProgress() {
        dismissLoadingDialog();
    }

    public void dismissLoadingDialog(boolean cancelable) {
        if (loadingDialog != null) {
            loadingDialog.setCancelable(cancelable);
        }
        dismissLoadingDialog();
    }

    /**
     * True only while a dialog is referenced and still on screen; a cancelled dialog keeps its
     * reference but reports false.
     */
    public boolean isLoadingShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * Unlike showLoadingDialog, this runs on the calling thread. If dismiss throws, the reference
     * is still dropped so the next show starts fresh.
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

    /**
     * Registered in onResume for the conflict and removal actions; any other action matches no
     * case and is ignored.
     */
    CommonBroadcast accountBroadcast = new CommonBroadcast() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            super.onReceive(context, intent);
            switch (intent.getAction()) {
                case "ACTION_ACCOUNT_REMOVED":
                    showAccountRemovedDialog();
                    break;
                case "ACTION_ACCOUNT_CONFLICT":
                    showAccountConflictDialog();
                    break;
            }
        }
    };


    /**
     * Does nothing if a conflict dialog is already showing. Logout happens before the finishing
     * check, so a finishing screen still logs out but shows no dialog. On confirm, the AppServices
     * conflict and logout handlers run if they are set. If the top activity is missing or is a
     * MainActivity, all activities are finished and the main target is started. Otherwise every
     * activity except the top one is finished, main is started, and then the top one finishes.
     */
    public void showAccountConflictDialog() {

        if (commonDialog != null && commonDialog.isDialogShowing()) return;

        //force logout
        AppMaster.getInstance().logout();
        if (isFinishing()) return;

        commonDialog = new CommonDialog.Builder(this)
                .setContent(getResources().getString(R.string.a_00001))
                .setPositiveButton(getResources().getString(R.string.a_0173), view -> {
                    commonDialog.dismiss();
                    if(null != AppServices.getInstance().getAccountConflictHandler()){
                        AppServices.getInstance().getAccountConflictHandler().onAccountConflict();
                    }
                    if(null != AppServices.getInstance().getLogoutHandler()){
                        AppServices.getInstance().getLogoutHandler().onLogout();
                    }
                    Activity currentActivity = AppManager.getAppManager().currentActivity();
                    if (currentActivity == null || currentActivity.getClass().getName().contains("MainActivity")) {
                        AppManager.getAppManager().finishAllActivity();
                        IntentManager.get().target(this, "TARGET_MAIN").startActivity(this);
                    } else {
                        AppManager.getAppManager().finishActivitysExceptAssign(currentActivity.getClass());
                        IntentManager.get().target(this, "TARGET_MAIN").startActivity(this);
                        currentActivity.finish();
                    }
                })
                .show();

    }


    @SuppressLint("NewApi")
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            IBinder binder = view.getWindowToken();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && binder != null) {
                imm.hideSoftInputFromWindow(binder, 0);
            }
        }
    }


    public void hideSoftKeyboard() {
        hideKeyboard();
    }

    /**
     * Focus is requested first because showSoftInput acts on the focused view; SHOW_IMPLICIT marks
     * the request as not forced.
     */
    public void showSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    private ResourceCleaner cleaner;

    /**
     * Releases the cleaner once and clears the reference, so the repeat calls from destory and
     * onDestroy do nothing.
     */
    public void releaseResources() {
        if (cleaner != null) {
            cleaner.release();
            cleaner = null;
        }
    }

    protected boolean accountRemoved = false;

    /**
     * From the moment the dialog is shown, accountRemoved blocks repeat dialogs until its button
     * resets the flag. Unlike the conflict dialog, confirming calls no AppServices handlers.
     */
    public void showAccountRemovedDialog() {
        if (accountRemoved) {
            return;
        }

        //force logout
        AppMaster.getInstance().logout();
        if (isFinishing()) return;

        commonDialog = new CommonDialog.Builder(this)
                .setContent(getResources().getString(R.string.a_0134))
                .setPositiveButton(getResources().getString(R.string.a_0173), view -> {
                    accountRemoved = false;
                    commonDialog.dismiss();
                    Activity currentActivity = AppManager.getAppManager().currentActivity();
                    if (currentActivity == null || currentActivity.getClass().getName().contains("MainActivity")) {
                        AppManager.getAppManager().finishAllActivity();
                        IntentManager.get().target(this, "TARGET_MAIN").startActivity(this);
                    } else {
                        AppManager.getAppManager().finishActivitysExceptAssign(currentActivity.getClass());
                        IntentManager.get().target(this, "TARGET_MAIN").startActivity(this);
                        currentActivity.finish();
                    }
                })
                .show();
        accountRemoved = true;
        dialogShowing = true;
    }

    protected RxPermissions permissionRequester = null;

    /**
     * Runs when message 16 arrives. Once a denial is saved in preferences, the user is not asked
     * again. A grant stores nothing, so the request repeats on the next trigger.
     */
    private void requestPhonePermission() {
        if (PreferenceUtil.getBoolean(getApplicationContext(), "hasDeniedPhone", false))
            return;
        if (permissionRequester == null) {
            permissionRequester = new RxPermissions(this);
        }
        permissionRequester.request("android.permission.READ_PHONE_STATE")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {

                        handleResult(aBoolean);
                    }

                    public void handleResult(Boolean isGranted) throws Exception {
                        if (!isGranted) {

                            PreferenceUtil.putBoolean(getApplicationContext(), "hasDeniedPhone", true);
                        }
                    }
                });
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The delegate is told the view is created before any subclass hook runs, and the locale
        // is forced before setContentView, so the layout loads under the Chinese configuration.
        super.onCreate(savedInstanceState);

        getMvpDelegate().onViewCreated();

        if (isImmersive()) {
            applyImmersiveMode();
        }

        preInit();

        setupWindow();

        initHandler();

        forceChineseLocale();

        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }

        // The layout is already set at this point, so handleIntentExtras can look up views.
        if(getIntent() != null && getIntent().getExtras() != null){
            handleIntentExtras();
        }

        initView2();

        initData();

        // Registered last; onDestroy unregisters it.
        InputMethodHolder.registerListener(this);
    }

    @Override
    protected void onDestroy() {
        // Teardown runs before super.onDestroy: the delegate, receivers, pending messages, loading
        // dialog, activity registry, cleaner, input listener, intent manager and extra provider.
        // The disposables are cleared only after super returns.
        getMvpDelegate().onDestroyView();

        // Unregisters the token-fail receiver registered on the first onResume.
        if (tokenFailReceiver != null)
            BroadcastCenter.getInstance().unregisterReceiver(tokenFailReceiver, "ACTION_TOKEN_FAIL");

        if(accountBroadcast != null){
            BroadcastCenter.getInstance().unregisterReceiver(accountBroadcast,"ACTION_ACCOUNT_CONFLICT","ACTION_ACCOUNT_REMOVED");
        }

        if(handler != null) {
            // A null token removes every pending show, dismiss and permission message, so none
            // fire after the screen is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
        if(permissionRequester != null){
            permissionRequester = null;
        }

        // Drops this activity from the AppManager stack that the account dialogs read through
        // currentActivity.
        AppManager.getAppManager().removeActivity(this);
        releaseResources();
        InputMethodHolder.unregisterListener(this);

        IntentManager.get().destory(this);

        // The extra provider is optional in AppServices; when one is set, it is told about every
        // activity that is destroyed.
        ExtraProvider extraProvider = AppServices.getInstance().getExtraProvider();
        if(null != extraProvider){
            extraProvider.onActivityDestroyed();
        }

        super.onDestroy();

        // clear disposes the current subscriptions. dispose then makes the container dispose
        // anything added later right away, so a late subscription cannot outlive the screen.
        disposables.clear();
        disposables.dispose();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * Supplies the activity itself as the MvpView context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(String errorMsg) {
        // A null or empty message shows no toast.
        if(!StringUtils.isEmptyOrNullStr(errorMsg)){
            ToastUtil.showToast(this,errorMsg);
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog(true);
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    /**
     * Lazy so the delegate exists as soon as onCreate first asks; onDestroy gets the same
     * instance.
     */
    protected MvpDelegate<V, P> getMvpDelegate(){
        if(mvpDelegate == null){
            mvpDelegate = new MvpDelegate<>(this);
        }
        return mvpDelegate;
    }

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    /**
     * Returns this cast to V. The cast is unchecked, so a subclass that does not implement V fails
     * only where the result is used as V.
     */
    @Override
    public V getMvpView() {
        return (V) this;
    }

    /**
     * Created with the instance, so it is never null; subclasses add their subscriptions here so
     * onDestroy disposes them.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();

}
