/*
 * Event holding one integer type, assigned in the constructor and returned by getType, with no
 * setter.
 */
package com.evmebex.android.events.yard;

public class EventYardNearRefresh {
    private int type;

    public EventYardNearRefresh(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
