package com.evmebex.android.events.replay;

/**
 * A data sync command from the server: what names the data (6027 is the user's play order state)
 * and status its new state.
 */
public class InstantDataSyncEvent {

    public int what;
    public int status;

    public InstantDataSyncEvent(int what, int status) {
        this.what = what;
        this.status = status;
    }
}
