package com.evmebex.android.lib.mvp.delegate;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * Binds a screen to its presenter: on onViewCreated the screen's presenter (or, if it has none, a
 * new one) is handed to setPresenter and the view
 * attached, on onDestroyView the view is detached.
 */
public class MvpDelegate<V extends MvpView, P extends MvpPresenter<V>> {

    private final MvpDelegateCallback<V, P> callback;

    public MvpDelegate(MvpDelegateCallback<V, P> callback) {
        this.callback = callback;
    }

    public void onViewCreated() {
        P presenter = callback.getPresenter();
        if (presenter == null) {
            presenter = callback.createPresenter();
        }
        callback.setPresenter(presenter);
        if (presenter != null) {
            presenter.attachView(callback.getMvpView());
        }
    }

    public void onDestroyView() {
        P presenter = callback.getPresenter();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
