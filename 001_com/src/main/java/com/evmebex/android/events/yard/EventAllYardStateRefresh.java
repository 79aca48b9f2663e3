package com.evmebex.android.events.yard;

/**
 * A yard of the all-yards list was joined (type 0) or left (type 1); position is its index in the
 * selected game's yards, or -1.
 */
public class EventAllYardStateRefresh {

    private final int position;
    private final int type;

    public EventAllYardStateRefresh(int position, int type) {
        this.position = position;
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }
}
