/*
 * Event that wraps one OrderDetailBean and hands it to subscribers through getOrderDetailBean; a
 * setter allows replacing it.
 */
package com.evmebex.android.events.replay;

import com.evmebex.android.replay.bean.OrderDetailBean;

public class EventDirectionalOrderCreate {
    private OrderDetailBean orderDetailBean;

    public EventDirectionalOrderCreate(OrderDetailBean orderDetailBean) {
        this.orderDetailBean = orderDetailBean;
    }

    public OrderDetailBean getOrderDetailBean() {
        return orderDetailBean;
    }

    public void setOrderDetailBean(OrderDetailBean orderDetailBean) {
        this.orderDetailBean = orderDetailBean;
    }
}
