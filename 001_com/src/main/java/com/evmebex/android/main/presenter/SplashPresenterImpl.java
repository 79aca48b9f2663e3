package com.evmebex.android.main.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.UpgradeSplashService;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.main.contract.splash.SplashPresenter;
import com.evmebex.android.main.contract.splash.SplashView;

import unnamed.ComboRequests;
import unnamed.SplashConfigResultHandler;

/**
 * Starts the requests the splash screen needs; their results go to the caches that the main screen
 * and the next splash read.
 */
public class SplashPresenterImpl extends MvpBasePresenter<SplashView> implements SplashPresenter {

    private UpgradeSplashService splashService;

    @Override
    public void start() {

    }

    @Override
    public void loadStartupData() {
        // Only a logged-in user has data to load.
        if (!TextUtils.isEmpty(MyApplication.getInstance().getUserId2())) {
            ComboRequests.loadMainCombo();
        }
    }

    @Override
    public void loadStartupConfig() {
        ComboRequests.loadStartupCombo();
    }

    @Override
    public void loadSplashConfig(int width, int height) {
        Context context = MyApplication.getInstance().getApplicationContext();
        cancelRequest();
        splashService = new UpgradeSplashService(context, new SplashConfigResultHandler(context));
        splashService.setParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey(), width, height);
        ServiceManager.getInstance(context).addRequest(splashService);
    }

    @Override
    public void cancelRequest() {
        if (splashService != null) {
            splashService.cancel();
            splashService = null;
        }
    }

    @Override
    public void destroyPresenter() {
        cancelRequest();
    }
}
