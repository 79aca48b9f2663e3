package com.evmebex.android.events;

/**
 * Asks the order center to reload one page: type 0 the voice-call page, type 1 the game page.
 */
public class EventOrderCenterChangeFragment {
    private int type;

    public EventOrderCenterChangeFragment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
