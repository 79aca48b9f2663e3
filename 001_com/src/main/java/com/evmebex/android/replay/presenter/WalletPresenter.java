package com.evmebex.android.replay.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.bean.WalletDataBean;
import com.evmebex.android.replay.contract.WalletContract;

/**
 * Loads the wallet overview.
 */
public class WalletPresenter extends MvpBasePresenter<WalletContract.View> implements WalletContract.Presenter {

    @Override
    public void loadWalletData() {
        if (isViewAttached()) {
            PlayApi.getInstance().loadWallet(new LoadingObserver<WalletDataBean>(getMvpView(), data -> {
                if (isViewAttached()) {
                    getMvpView().showWalletData(data);
                }
            }, null));
        }
    }
}
