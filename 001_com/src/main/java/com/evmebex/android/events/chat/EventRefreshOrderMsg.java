/*
 * Event carrying an integer code and an optional PlayExt payload for subscribers.
 */
package com.evmebex.android.events.chat;

import com.evmebex.android.replay.bean.PlayExt;

public class EventRefreshOrderMsg {
    public PlayExt ext;
    /**
     * Stays -1 only when the no-argument constructor is used; ext stays null unless the
     * two-argument constructor supplies it.
     */
    public int what = -1;

    public EventRefreshOrderMsg() {}

    public EventRefreshOrderMsg(int what) {
        this.what = what;
    }

    public EventRefreshOrderMsg(int what,PlayExt playExt) {
        this.what = what;
        this.ext = playExt;
    }
}
