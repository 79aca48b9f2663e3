package com.evmebex.android.replay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.replay.bean.WaitTakeOrderBean;

/**
 * The customer's play page: which child page shows follows the state of the user's order.
 */
public interface PlayContract {

    interface View extends MvpView {
        void showOrderState(WaitTakeOrderBean bean);

        void showLoadError(int errorCode, String error);
    }

    interface Presenter extends MvpPresenter<View> {
        void loadOrderState();
    }
}
