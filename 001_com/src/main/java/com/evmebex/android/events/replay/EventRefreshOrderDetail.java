package com.evmebex.android.events.replay;

/**
 * An order changed on the server; screens showing it reload.
 */
public class EventRefreshOrderDetail {

    private String orderId;

    public EventRefreshOrderDetail(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
