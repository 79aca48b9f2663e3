package com.evmebex.android.replay.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.bean.OrderDetailBean;
import com.evmebex.android.replay.bean.OrderOprationResultBean;
import com.evmebex.android.replay.contract.OrderDetailContract;

/**
 * An order's detail and the actions on it. Each action answers with the updated order.
 */
public class OrderDetailPresenterImpl extends MvpBasePresenter<OrderDetailContract.OrderDetailView>
        implements OrderDetailContract.OrderDetailPresenter {

    @Override
    public void loadOrderDetail(String orderId) {
        if (!isViewAttached()) {
            return;
        }
        PlayApi.getInstance().getOrderDetail(orderId, new LoadingObserver<OrderDetailBean>(getMvpView(), bean -> {
            if (!isViewAttached()) {
                return;
            }
            if (bean == null) {
                getMvpView().showEmpty();
            } else {
                getMvpView().showOrderDetail(bean);
            }
        }, e -> {
            if (isViewAttached()) {
                getMvpView().showEmpty();
            }
        }));
    }

    @Override
    public void replyCancelRequest(String orderId, int reply) {
        if (isViewAttached()) {
            PlayApi.getInstance().replyCancel(orderId, reply, new LoadingObserver<OrderOprationResultBean>(getMvpView(), result -> {
                if (isViewAttached()) {
                    getMvpView().showRefundResult(result);
                }
            }, null));
        }
    }

    @Override
    public void replyOrder(String orderId, int reply, String reason) {
        if (isViewAttached()) {
            PlayApi.getInstance().updateOrderState(orderId, reply, reason, new LoadingObserver<OrderOprationResultBean>(getMvpView(), result -> {
                if (isViewAttached()) {
                    getMvpView().showCloseResult(result);
                }
            }, null));
        }
    }

    @Override
    public void confirmComplete(String orderId) {
        if (isViewAttached()) {
            PlayApi.getInstance().updateOrderState(orderId, 5, "", new LoadingObserver<OrderOprationResultBean>(getMvpView(), result -> {
                if (isViewAttached()) {
                    getMvpView().showCompleteResult(result);
                }
            }, null));
        }
    }

    @Override
    public void cancelOrder(String orderId, String reason, int status, int isGodProprietary) {
        if (isViewAttached()) {
            PlayApi.getInstance().cancelOrder(orderId, reason, new LoadingObserver<OrderOprationResultBean>(getMvpView(), result -> {
                if (isViewAttached()) {
                    getMvpView().showCancelResult(result);
                }
            }, null));
        }
    }
}
