package com.evmebex.android.events.chat;

/**
 * The Easemob chat login finished.
 */
public class EventLoginHX {

    private boolean succ;

    public EventLoginHX(boolean succ) {
        this.succ = succ;
    }

    public boolean isSucc() {
        return succ;
    }
}
