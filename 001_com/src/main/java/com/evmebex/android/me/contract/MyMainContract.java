package com.evmebex.android.me.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * The "me" tab. Its user header is read from the local user store, so the presenter has no
 * requests of its own.
 */
public interface MyMainContract {
    interface IView extends MvpView {
    }

    interface IPresenter extends MvpPresenter<IView> {
    }
}
