package com.evmebex.android.reyard.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.widgets.TitleBarWhite;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * The screens of the yards and their comments: BaseMvpActivity with the names these screens use
 * for its loading dialog, soft keyboard and title bar. The loading names go to BaseActivity's own
 * dialog, so a screen that overrides showLoading or dismissLoading with them doesn't loop.
 */
public abstract class YardBaseActivity<V extends MvpView, P extends MvpPresenter<V>> extends BaseMvpActivity<V, P> {

    /** The screen itself, for helpers that need an activity context. */
    protected Context activityContext;
    /** Runtime permission requests of this screen (camera for comment pictures). */
    protected RxPermissions permissions;
    /** The title bar, when the screen binds one. */
    protected TitleBarWhite titleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        activityContext = this;
        permissions = new RxPermissions(this);
        super.onCreate(savedInstanceState);
        initStatusBar();
        applyImmersiveBar();
        setImmersiveStatusBar();
    }

    @Override
    protected void onDestroy() {
        destory();
        super.onDestroy();
    }

    /**
     * Lets go of what the screen registered (static listeners); runs as the screen is destroyed.
     */
    public void destory() {
    }

    /**
     * Immersive title bar of the screen; nothing by default.
     */
    public void applyImmersiveBar() {
    }

    public void setImmersiveStatusBar() {
    }

    /**
     * Colours the status bar once the screen is made; nothing by default.
     */
    public void initStatusBar() {
    }

    // ---- loading dialog

    public void showLoadingDialog() {
        super.showLoading(false);
    }

    public void showLoadingDialog(boolean cancelable) {
        super.showLoading(cancelable);
    }

    public void dismissLoadingDialog() {
        super.dismissLoading();
    }

    public void showProgressDialog() {
        super.showLoading(false);
    }

    public void showProgressDialog(boolean cancelable) {
        super.showLoading(cancelable);
    }

    public void showProgress() {
        super.showLoading(false);
    }

    public void dismissProgressDialog() {
        super.dismissLoading();
    }

    public void dismissProgress() {
        super.dismissLoading();
    }

    public void dismissCancelableLoading() {
        super.dismissLoading();
    }

    public void hideCancelableLoading() {
        super.dismissLoading();
    }

    // ---- soft keyboard

    public void hideKeyboard() {
        hideSoftInput();
    }

    public void showKeyboard(EditText editText) {
        showSoftInput(editText);
    }

    public void showSoftKeyboard(EditText editText) {
        showSoftInput(editText);
    }

    /**
     * Whether the keyboard is up for the field (it stays as it was).
     */
    public boolean isKeyboardShown(EditText editText) {
        return editText != null && toggleSoftInput(editText);
    }

    public boolean isSoftKeyboardShown(EditText editText) {
        return isKeyboardShown(editText);
    }

    // ---- title bar

    public void initTitleBar(TitleBarWhite bar) {
        titleBar = bar;
        setTitleBar(bar);
    }

    public void bindTitleBar(TitleBarWhite bar) {
        initTitleBar(bar);
    }

    /**
     * Title and right-hand text of the bound title bar; back goes through interceptor (null: the
     * default), a tap on the right text to listener.
     */
    public void initTitleBar(String title, String rightText, BackPressInterceptor interceptor,
                             View.OnClickListener listener) {
        setTitleWithRightText(title, rightText, interceptor, listener);
    }

    public void setTitleBarTexts(String title, String rightText, BackPressInterceptor interceptor,
                                 View.OnClickListener listener) {
        setTitleWithRightText(title, rightText, interceptor, listener);
    }
}
