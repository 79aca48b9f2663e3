package com.evmebex.android.replay.bean;

/**
 * A game whose play data the app asks for, with the data version it holds.
 */
public class InfoBatchPay {

    private int gameId;
    private String version;

    public InfoBatchPay() {
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
