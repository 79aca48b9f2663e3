package com.evmebex.android.lib.mvp.basemvps;

import android.content.Context;

/**
 * The view side of a screen: what a presenter and LoadingObserver may ask of it.
 */
public interface MvpView {

    void showLoading();

    void dismissLoading();

    void showError(String error);

    /**
     * False once the screen is finished or the fragment detached; presenters then leave it alone.
     */
    boolean isAlived();

    Context getContext();
}
