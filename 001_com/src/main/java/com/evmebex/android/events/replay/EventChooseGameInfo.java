package com.evmebex.android.events.replay;

/**
 * The game info chosen for the master's order setting at the given row of the setting list.
 */
public class EventChooseGameInfo {

    private String result;
    private int index;

    public EventChooseGameInfo(String result, int index) {
        this.result = result;
        this.index = index;
    }

    public String getResult() {
        return result;
    }

    public int getIndex() {
        return index;
    }
}
