package com.evmebex.android.pay.contract.wallet;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;

public interface WalletPresenter extends MvpPresenter<WalletView> {
    /**
     * Loads the income (the withdrawable balance and account) for the page; same answer as
     * loadWalletInfo, requested when the screen opens or the income changed.
     */
    void loadIncome(int page);

    void loadWalletInfo();

    void loadBillingList(int page);
}
