package com.evmebex.android.replay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.replay.bean.OrderDetailBean;
import com.evmebex.android.replay.bean.OrderOprationResultBean;

/**
 * An order's detail and what either side may do with it; each action answers with the updated
 * order.
 */
public interface OrderDetailContract {

    interface OrderDetailView extends MvpView {
        void showOrderDetail(OrderDetailBean orderDetail);

        void showEmpty();

        void showCancelResult(OrderOprationResultBean cancelResult);

        void showRefundResult(OrderOprationResultBean refundResult);

        void showCompleteResult(OrderOprationResultBean completeResult);

        void showCommentResult(OrderOprationResultBean commentResult);

        void showComplaintResult(OrderOprationResultBean complaintResult);

        void showCloseResult(OrderOprationResultBean closeResult);
    }

    interface OrderDetailPresenter extends MvpPresenter<OrderDetailView> {
        void loadOrderDetail(String orderId);

        /**
         * Answers the other side's cancel request: 1 agrees (the order is refunded), 2 refuses.
         */
        void replyCancelRequest(String orderId, int reply);

        /**
         * The master's answer to a new order: 1 accepts, 2 refuses with the reason.
         */
        void replyOrder(String orderId, int reply, String reason);

        void confirmComplete(String orderId);

        void cancelOrder(String orderId, String reason, int status, int isGodProprietary);
    }
}
