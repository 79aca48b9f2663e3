package com.evmebex.android.events.replay;

/**
 * A data sync command from the server: what names the data (6027 is the user's play order state),
 * status its new state and order_id the order it is about (may be null).
 */
public class InstantDataSyncEvent {

    public int what;
    public int status;
    public String order_id;

    public InstantDataSyncEvent(int what, int status) {
        this(what, status, null);
    }

    public InstantDataSyncEvent(int what, int status, String orderId) {
        this.what = what;
        this.status = status;
        this.order_id = orderId;
    }
}
