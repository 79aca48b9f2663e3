package com.evmebex.android.main.contract.splash;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;

public interface SplashPresenter extends MvpPresenter<SplashView> {

    /**
     * The logged-in user's data: tag list, groups, friends, profile and misc config.
     */
    void loadStartupData();

    /**
     * The startup batch (bound roles, splash config, red dots); at most once every ten minutes.
     */
    void loadStartupConfig();

    /**
     * The splash pictures for a screen of this size; they are cached for the next launch.
     */
    void loadSplashConfig(int width, int height);
}
