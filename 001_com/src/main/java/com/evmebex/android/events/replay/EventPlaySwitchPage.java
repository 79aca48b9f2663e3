package com.evmebex.android.events.replay;

/**
 * Asks the main screen to show the play tab at the given page (0 play with a master, 1 place an order).
 */
public class EventPlaySwitchPage {

    private int index;

    public EventPlaySwitchPage(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
