package com.evmebex.android.replay.contract.master;

import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.replay.bean.MasterInfoBean;
import com.evmebex.android.replay.bean.OrderSettingBean;
import com.evmebex.android.replay.bean.PeiwanPriceBean;
import com.evmebex.android.replay.bean.WaitTakeOrderBean;
import com.evmebex.android.replay.entity.PlayMasterInfoEntity;

import java.util.List;

/**
 * The two master pages: the customer's page of masters who accepted an order, and the master's
 * own order settings. Each page shows only its part, so every callback does nothing unless the
 * page overrides it.
 */
public interface MasterView extends MvpView {

    // ---- the masters who accepted the customer's order

    default void showMasterInfo(PlayMasterInfoEntity entity) {
    }

    default void onLoadFailed() {
    }

    default void switchToCustomerPlay() {
    }

    default void onErrorCode(int code, String message) {
    }

    default void showWaitOrder(WaitTakeOrderBean bean) {
    }

    // ---- the master's own settings

    default void showMasterInfo(MasterInfoBean masterInfoBean) {
    }

    default void updateAdapter() {
    }

    default void onDataEmpty() {
    }

    default void onFirstAcceptState(int stateAccept) {
    }

    default void handleGrabError(ApiException e, int index, OrderSettingBean item) {
    }

    default void onPriceListEmpty(int position) {
    }

    default void showPricePicker(int index, int gameId, List<PeiwanPriceBean> peiwanPrices) {
    }
}
