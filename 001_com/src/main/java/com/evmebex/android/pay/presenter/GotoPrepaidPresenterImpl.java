package com.evmebex.android.pay.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.pay.api.WalletApi;
import com.evmebex.android.pay.bean.RcListBean;
import com.evmebex.android.pay.contract.recharge.GotoPrepaidPresenter;
import com.evmebex.android.pay.contract.recharge.GotoPrepaidView;
import com.evmebex.chatroom.entity.BalanceEntity;

import java.util.ArrayList;

/**
 * Loads the recharge choices and the dog food balance for the recharge screen.
 */
public class GotoPrepaidPresenterImpl extends MvpBasePresenter<GotoPrepaidView> implements GotoPrepaidPresenter {

    private LoadingObserver<ArrayList<RcListBean>> listObserver;
    private LoadingObserver<BalanceEntity> balanceObserver;

    @Override
    public void attachView(GotoPrepaidView view) {
        super.attachView(view);
        listObserver = new LoadingObserver<>(view, new LoadingObserver.ObserverOnNextListener<ArrayList<RcListBean>>() {
            @Override
            public void observerOnNext(ArrayList<RcListBean> list) {
                if (isViewAttached()) {
                    getMvpView().showRechargeList(list);
                }
            }
        }, null);
        balanceObserver = new LoadingObserver<>(view, new LoadingObserver.ObserverOnNextListener<BalanceEntity>() {
            @Override
            public void observerOnNext(BalanceEntity balance) {
                if (isViewAttached()) {
                    getMvpView().showBalance(balance);
                }
            }
        }, null);
    }

    @Override
    public void loadRechargeList() {
        if (isViewAttached()) {
            WalletApi.getInstance().getRechargeList(listObserver);
        }
    }

    @Override
    public void loadBalance() {
        if (isViewAttached()) {
            WalletApi.getInstance().getBalance(balanceObserver);
        }
    }

    @Override
    public void cancelRequestOnDestroy() {
        if (listObserver != null) {
            listObserver.cancelRequest();
        }
        if (balanceObserver != null) {
            balanceObserver.cancelRequest();
        }
    }
}
