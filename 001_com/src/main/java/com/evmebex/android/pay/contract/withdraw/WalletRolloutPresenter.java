package com.evmebex.android.pay.contract.withdraw;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;

public interface WalletRolloutPresenter extends MvpPresenter<WalletRolloutView> {
    void loadWalletInfo();

    /**
     * @param amount the favour value to withdraw
     * @param from   0 income, 1 favour value
     */
    void checkWithdraw(int amount, int from);

    void applyWithdraw(String payType, String amount, String name, String account, String idCard);

    void agreeProtocol(String protocolId);
}
