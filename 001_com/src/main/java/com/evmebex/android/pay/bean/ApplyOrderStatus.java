package com.evmebex.android.pay.bean;

/**
 * The server's answer whether a payment transaction was paid.
 */
public class ApplyOrderStatus {
    private boolean is_payed;

    public boolean isIs_payed() {
        return is_payed;
    }

    public void setIs_payed(boolean is_payed) {
        this.is_payed = is_payed;
    }
}
