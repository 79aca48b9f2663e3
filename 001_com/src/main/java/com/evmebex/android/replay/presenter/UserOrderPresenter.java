package com.evmebex.android.replay.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.bean.OrderDetailBean;
import com.evmebex.android.replay.bean.OrderOprationResultBean;
import com.evmebex.android.replay.contract.OrderListContract;
import com.evmebex.android.replay.entity.OrderUserInfo;

import java.util.List;

/**
 * The orders the user placed. The user may confirm an order is done or cancel it; accepting is the
 * master's (see MasterOrderPresenter).
 */
public class UserOrderPresenter extends MvpBasePresenter<OrderListContract.View> implements OrderListContract.Presenter {

    protected String role() {
        return "user";
    }

    @Override
    public void loadOrders(int page) {
        if (!isViewAttached()) {
            return;
        }
        PlayApi.getInstance().loadOrderList(role(), page, new LoadingObserver<List<OrderDetailBean>>(getMvpView(), orders -> {
            if (isViewAttached()) {
                getMvpView().showOrders(orders);
            }
        }, null));
    }

    @Override
    public void acceptOrder(String orderId, OrderUserInfo userInfo) {
        if (isViewAttached()) {
            PlayApi.getInstance().updateOrderState(orderId, 1, "", new LoadingObserver<OrderOprationResultBean>(getMvpView(), result -> {
                if (isViewAttached()) {
                    getMvpView().onOrderUpdated(result);
                }
            }, null));
        }
    }

    @Override
    public void confirmOrder(String orderId) {
        if (isViewAttached()) {
            PlayApi.getInstance().updateOrderState(orderId, 5, "", new LoadingObserver<OrderOprationResultBean>(getMvpView(), result -> {
                if (isViewAttached()) {
                    getMvpView().showOperationResult(result);
                }
            }, null));
        }
    }

    @Override
    public void cancelOrder(String orderId) {
        if (isViewAttached()) {
            PlayApi.getInstance().cancelOrder(orderId, "", new LoadingObserver<OrderOprationResultBean>(getMvpView(), result -> {
                if (isViewAttached()) {
                    getMvpView().onOrderRemoved();
                }
            }, null));
        }
    }
}
