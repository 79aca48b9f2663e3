package com.evmebex.android.gamearea.cdn;

/**
 * One bound-game configuration file to fetch from the CDN: its address, MD5 signature, and the user
 * and game it belongs to.
 */
public class BindGameConfigCdnDownloadBean {
    private String url;
    private String signature;
    private String uid;
    private String gameId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
