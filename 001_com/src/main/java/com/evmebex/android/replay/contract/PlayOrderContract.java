package com.evmebex.android.replay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.replay.entity.PlayMasterInfoEntity;

/**
 * Waiting for a master to take the user's order: the order and the masters who saw it, and
 * cancelling it.
 */
public interface PlayOrderContract {

    interface PlayOrderContractView extends MvpView {
        void onOrderAccepted();

        void onResultCode(int reqId, String message);

        void showMasterInfo(PlayMasterInfoEntity response);
    }

    interface OrderWaitPresenter extends MvpPresenter<PlayOrderContractView> {
        void loadOrderInfo();

        void cancelOrder(String orderId, String reason);
    }
}
