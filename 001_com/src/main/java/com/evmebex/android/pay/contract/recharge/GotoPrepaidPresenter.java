package com.evmebex.android.pay.contract.recharge;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;

public interface GotoPrepaidPresenter extends MvpPresenter<GotoPrepaidView> {
    void loadRechargeList();

    void loadBalance();

    void cancelRequestOnDestroy();
}
