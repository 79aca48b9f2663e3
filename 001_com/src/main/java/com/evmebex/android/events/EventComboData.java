package com.evmebex.android.events;

/**
 * The startup combo request finished.
 */
public class EventComboData {

    private boolean succ;

    public EventComboData(boolean succ) {
        this.succ = succ;
    }

    public boolean isSucc() {
        return succ;
    }
}
