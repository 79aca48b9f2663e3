/*
 * Event carrying only an integer refresh type, fixed at construction and read through getType.
 */
package com.evmebex.android.events.yard;

public class EventYardFriendRefresh {
    private int type;

    public EventYardFriendRefresh(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
