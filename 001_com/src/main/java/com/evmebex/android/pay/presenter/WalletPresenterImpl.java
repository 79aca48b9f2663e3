package com.evmebex.android.pay.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.pay.api.WalletApi;
import com.evmebex.android.pay.bean.PayWalletEntity;
import com.evmebex.android.pay.bean.ReBillingDetaiEntity;
import com.evmebex.android.pay.contract.wallet.WalletPresenter;
import com.evmebex.android.pay.contract.wallet.WalletView;

import java.util.ArrayList;

/**
 * The income wallet: balance and bills. The bills of all pages loaded so far are handed to the
 * view together, with the page that comes next.
 */
public class WalletPresenterImpl extends MvpBasePresenter<WalletView> implements WalletPresenter {
    private static final int PAGE_SIZE = 20;

    private final ArrayList<ReBillingDetaiEntity> bills = new ArrayList<>();

    @Override
    public void loadIncome(int page) {
        loadWalletInfo();
    }

    @Override
    public void loadWalletInfo() {
        if (!isViewAttached()) {
            return;
        }
        WalletApi.getInstance().getIncomeWallet(new LoadingObserver<>(getMvpView(), new LoadingObserver.ObserverOnNextListener<PayWalletEntity>() {
            @Override
            public void observerOnNext(PayWalletEntity wallet) {
                if (isViewAttached() && wallet != null) {
                    getMvpView().showWalletInfo(wallet);
                }
            }
        }, null));
    }

    @Override
    public void loadBillingList(final int page) {
        if (!isViewAttached()) {
            return;
        }
        WalletApi.getInstance().getBills(page, PAGE_SIZE, new LoadingObserver<>(getMvpView(), new LoadingObserver.ObserverOnNextListener<ArrayList<ReBillingDetaiEntity>>() {
            @Override
            public void observerOnNext(ArrayList<ReBillingDetaiEntity> list) {
                if (!isViewAttached()) {
                    return;
                }
                if (page <= 1) {
                    bills.clear();
                }
                if (list == null || list.isEmpty()) {
                    if (page <= 1) {
                        getMvpView().onEmptyResult();
                    } else {
                        getMvpView().onLoadMoreDone();
                    }
                    return;
                }
                bills.addAll(list);
                getMvpView().showBillingList(new ArrayList<>(bills), page + 1);
            }
        }, new LoadingObserver.ObserverOnErrorListener() {
            @Override
            public void observerOnError(ApiException e) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().showError(e.getErrorMsg());
                if (page <= 1) {
                    getMvpView().onBillingListError();
                } else {
                    getMvpView().onLoadMoreError();
                }
            }
        }));
    }
}
