package com.evmebex.android.replay.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.bean.OrderOprationResultBean;
import com.evmebex.android.replay.bean.WaitTakeOrderBean;
import com.evmebex.android.replay.contract.master.MasterPresenter;
import com.evmebex.android.replay.contract.master.MasterView;
import com.evmebex.android.replay.entity.PlayMasterInfoEntity;

/**
 * The masters who accepted the customer's order, page by page, and cancelling the order.
 */
public class CustomerPresenter extends MvpBasePresenter<MasterView> implements MasterPresenter {

    private int limit = 10;
    private int offset;

    @Override
    public void loadMasters(int limit, int offset) {
        if (!isViewAttached()) {
            return;
        }
        this.limit = limit;
        this.offset = offset;
        PlayApi.getInstance().loadAcceptMasters(limit, offset, new LoadingObserver<PlayMasterInfoEntity>(getMvpView(), entity -> {
            if (isViewAttached()) {
                getMvpView().showMasterInfo(entity);
            }
        }, (ApiException e) -> {
            if (isViewAttached()) {
                getMvpView().onLoadFailed();
            }
        }));
        PlayApi.getInstance().loadOrderState(new LoadingObserver<WaitTakeOrderBean>(null, bean -> {
            if (isViewAttached()) {
                getMvpView().showWaitOrder(bean);
            }
        }, e -> {
        }));
    }

    @Override
    public void loadNextPage() {
        loadMasters(limit, offset + limit);
    }

    @Override
    public void cancelOrder(String orderId, String reason) {
        if (!isViewAttached()) {
            return;
        }
        PlayApi.getInstance().cancelOrder(orderId, reason, new LoadingObserver<OrderOprationResultBean>(getMvpView(), result -> {
            if (isViewAttached()) {
                getMvpView().switchToCustomerPlay();
            }
        }, (ApiException e) -> {
            if (isViewAttached()) {
                getMvpView().onErrorCode(e.getErrorCode(), e.getErrorMsg());
            }
        }));
    }
}
