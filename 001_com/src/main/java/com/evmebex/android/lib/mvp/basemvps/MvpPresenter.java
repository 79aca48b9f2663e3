package com.evmebex.android.lib.mvp.basemvps;

/**
 * The presenter side of a screen. MvpDelegate attaches the view when the screen's view exists and
 * detaches it when the view goes away.
 */
public interface MvpPresenter<V extends MvpView> {

    void attachView(V view);

    void detachView();
}
