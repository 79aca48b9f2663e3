package com.evmebex.android.replay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * The second waiting page; it asks nothing of its presenter.
 */
public interface CustomerWait2Contract {

    interface View extends MvpView {
    }

    interface Presenter extends MvpPresenter<View> {
    }
}
