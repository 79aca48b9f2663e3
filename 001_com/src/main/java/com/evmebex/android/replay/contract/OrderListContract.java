package com.evmebex.android.replay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.replay.bean.OrderDetailBean;
import com.evmebex.android.replay.bean.OrderOprationResultBean;
import com.evmebex.android.replay.entity.OrderUserInfo;

import java.util.List;

/**
 * A page of the user's or the master's orders and the actions on one order of it.
 */
public interface OrderListContract {

    interface View extends MvpView {
        void showOrders(List<OrderDetailBean> orderList);

        void showOperationResult(OrderOprationResultBean result);

        void onOrderUpdated(OrderOprationResultBean orderOprationResultBean);

        void onOrderRemoved();
    }

    interface Presenter extends MvpPresenter<View> {
        void loadOrders(int page);

        /**
         * The master accepts the user's order.
         */
        void acceptOrder(String orderId, OrderUserInfo userInfo);

        /**
         * The user confirms the service is done.
         */
        void confirmOrder(String orderId);

        void cancelOrder(String orderId);
    }
}
