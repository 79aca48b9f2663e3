package com.evmebex.android.gamearea.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * The label bar of the game library. Its pages load their own data.
 */
public interface LabelContract {

    interface View extends MvpView {
    }

    interface Presenter extends MvpPresenter<View> {
    }
}
