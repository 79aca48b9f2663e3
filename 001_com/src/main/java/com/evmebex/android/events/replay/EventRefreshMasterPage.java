package com.evmebex.android.events.replay;

/**
 * Asks the master page to reload, or, for a price event, to open the price picker of a game at a
 * row of its setting list.
 */
public class EventRefreshMasterPage {

    private boolean playPrice;
    private int gameId;
    private int index;

    public EventRefreshMasterPage() {
    }

    public EventRefreshMasterPage(boolean playPrice, int gameId, int index) {
        this.playPrice = playPrice;
        this.gameId = gameId;
        this.index = index;
    }

    public boolean isPlayPrice() {
        return playPrice;
    }

    public int getGameId() {
        return gameId;
    }

    public int getIndex() {
        return index;
    }
}
