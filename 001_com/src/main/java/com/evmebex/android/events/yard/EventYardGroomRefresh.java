/*
 * Event carrying a single integer type, set once in the constructor and exposed by getType.
 */
package com.evmebex.android.events.yard;

public class EventYardGroomRefresh {
    private int type;

    public EventYardGroomRefresh(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
