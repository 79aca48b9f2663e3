package com.evmebex.android.events.tag;

/**
 * A tag list sync finished, successfully or not.
 */
public class EventSyncTagList {

    private boolean succ;

    public EventSyncTagList(boolean succ) {
        this.succ = succ;
    }

    public boolean isSucc() {
        return succ;
    }
}
