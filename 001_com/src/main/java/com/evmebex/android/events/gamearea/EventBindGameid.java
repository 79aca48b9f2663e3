package com.evmebex.android.events.gamearea;

/**
 * A game was bound; the game area switches to it.
 */
public class EventBindGameid {

    private String gameid;
    private String gameName;

    public EventBindGameid(String gameid, String gameName) {
        this.gameid = gameid;
        this.gameName = gameName;
    }

    public String getGameid() {
        return gameid;
    }

    public String getGameName() {
        return gameName;
    }
}
