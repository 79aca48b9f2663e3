package com.evmebex.android.pay.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.pay.api.WalletApi;
import com.evmebex.android.pay.bean.WalletApplyResultBean;
import com.evmebex.android.pay.contract.WalletContract;
import com.evmebex.android.replay.bean.Notice;

/**
 * Withdraws the income balance: the check answers with a protocol to agree to (status 1) or the
 * texts to confirm, and only the confirmed application moves money.
 */
public class RolloutPresenter extends MvpBasePresenter<WalletContract.View> implements WalletContract.Presenter {

    @Override
    public void checkRollout(int amount, int from) {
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
                    getMvpView().showAgreementDialog(notice.getDetail());
                }
            }
        }, new FailureListener()));
    }

    @Override
    public void applyRollout(String payType, String amount, String accountName, String account) {
        if (!isViewAttached()) {
            return;
        }
        WalletApi.getInstance().withdraw(WalletApi.FROM_INCOME, payType, amount, accountName, account, null,
                new LoadingObserver<>(getMvpView(), new LoadingObserver.ObserverOnNextListener<WalletApplyResultBean>() {
                    @Override
                    public void observerOnNext(WalletApplyResultBean result) {
                        if (isViewAttached() && result != null) {
                            getMvpView().showApplyResult(result);
                            getMvpView().onSuccess();
                        }
                    }
                }, new FailureListener()));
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
                    getMvpView().onRetry();
                }
            }
        }, new LoadingObserver.ObserverOnErrorListener() {
            @Override
            public void observerOnError(ApiException e) {
                if (isViewAttached()) {
                    getMvpView().showError(e.getErrorMsg());
                    getMvpView().onCancel();
                }
            }
        }));
    }

    private class FailureListener implements LoadingObserver.ObserverOnErrorListener {
        @Override
        public void observerOnError(ApiException e) {
            if (isViewAttached()) {
                getMvpView().showError(e.getErrorMsg());
                getMvpView().onFailure();
            }
        }
    }
}
