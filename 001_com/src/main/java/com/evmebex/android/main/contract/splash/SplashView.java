package com.evmebex.android.main.contract.splash;

import android.content.Context;

import com.evmebex.android.lib.mvp.basemvps.MvpView;

public interface SplashView extends MvpView {

    Context getContext();
}
