package com.evmebex.android.pay.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.pay.api.WalletApi;
import com.evmebex.android.pay.bean.WalletApplyResultBean;
import com.evmebex.android.pay.contract.withdraw.WalletRolloutPresenter;
import com.evmebex.android.pay.contract.withdraw.WalletRolloutView;
import com.evmebex.android.replay.bean.Notice;
import com.evmebex.chatroom.entity.WalletInfoEntity;

/**
 * Withdraws the favour value: the account on file, the check, the protocol and the application.
 */
public class WalletRolloutPresenterImpl extends MvpBasePresenter<WalletRolloutView> implements WalletRolloutPresenter {

    @Override
    public void loadWalletInfo() {
        if (!isViewAttached()) {
            return;
        }
        WalletApi.getInstance().getWalletInfo(new LoadingObserver<>(getMvpView(), new LoadingObserver.ObserverOnNextListener<WalletInfoEntity>() {
            @Override
            public void observerOnNext(WalletInfoEntity info) {
                if (isViewAttached()) {
                    getMvpView().showWalletInfo(info);
                }
            }
        }, null));
    }

    @Override
    public void checkWithdraw(int amount, int from) {
        if (!isViewAttached()) {
            return;
        }
        WalletApi.getInstance().checkWithdraw(amount, from, new LoadingObserver<>(getMvpView(), new LoadingObserver.ObserverOnNextListener<Notice>() {
            @Override
            public void observerOnNext(Notice notice) {
                if (!isViewAttached() || notice == null) {
                    return;
                }
                if (notice.getStatus() == 1 && notice.getProtocols() != null) {
                    getMvpView().showNoticeDialog(notice);
                } else {
                    getMvpView().showAgreementNotice(notice.getDetail());
                }
            }
        }, null));
    }

    @Override
    public void applyWithdraw(String payType, String amount, String name, String account, String idCard) {
        if (!isViewAttached()) {
            return;
        }
        WalletApi.getInstance().withdraw(WalletApi.FROM_FAVOR, payType, amount, name, account, idCard,
                new LoadingObserver<>(getMvpView(), new LoadingObserver.ObserverOnNextListener<WalletApplyResultBean>() {
                    @Override
                    public void observerOnNext(WalletApplyResultBean result) {
                        if (isViewAttached() && result != null) {
                            getMvpView().onApplyResult(result);
                        }
                    }
                }, null));
    }

    @Override
    public void agreeProtocol(String protocolId) {
        if (!isViewAttached()) {
            return;
        }
        WalletApi.getInstance().agreeProtocol(protocolId, new LoadingObserver<>(getMvpView(), new LoadingObserver.ObserverOnNextListener<Object>() {
            @Override
            public void observerOnNext(Object result) {
                if (isViewAttached()) {
                    getMvpView().retryRollout();
                }
            }
        }, null));
    }
}
