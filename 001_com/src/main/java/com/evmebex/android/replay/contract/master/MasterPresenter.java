package com.evmebex.android.replay.contract.master;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.replay.bean.InfoBatchPay;
import com.evmebex.android.replay.bean.OrderSettingBean;
import com.evmebex.android.replay.listener.master.MasterSettingListener;

import java.util.List;

/**
 * The presenter of the master pages (see MasterView); each implementation serves its page and
 * leaves the other page's requests alone.
 */
public interface MasterPresenter extends MvpPresenter<MasterView>, MasterSettingListener {

    // ---- the masters who accepted the customer's order

    default void loadMasters(int limit, int offset) {
    }

    default void loadNextPage() {
    }

    default void cancelOrder(String orderId, String reason) {
    }

    // ---- the master's own settings

    default void loadMasterInfo() {
    }

    default void loadBatchPayInfo(List<InfoBatchPay> games) {
    }

    @Override
    default void onUpdatePrice(int position, int gameId) {
    }

    @Override
    default void onSaveOrder(int position, OrderSettingBean orderSettingBean) {
    }
}
