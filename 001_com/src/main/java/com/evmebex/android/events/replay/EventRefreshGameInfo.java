package com.evmebex.android.events.replay;

/**
 * The saved game info text of the master's order setting.
 */
public class EventRefreshGameInfo {

    private String gameInfoStr;

    public EventRefreshGameInfo(String gameInfoStr) {
        this.gameInfoStr = gameInfoStr;
    }

    public String getGameInfoStr() {
        return gameInfoStr;
    }
}
