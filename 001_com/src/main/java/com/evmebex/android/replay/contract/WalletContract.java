package com.evmebex.android.replay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.replay.bean.WalletDataBean;

/**
 * The wallet overview: dog food, income, coupons and favour value.
 */
public interface WalletContract {

    interface View extends MvpView {
        void showWalletData(WalletDataBean walletData);
    }

    interface Presenter extends MvpPresenter<View> {
        void loadWalletData();
    }
}
