package com.evmebex.android.gamearea.cdn;

/**
 * One game area file to fetch from the CDN: its address, MD5 signature, the version held and the
 * version to fetch, and the user and game it belongs to.
 */
public class GameAreaCdnDownloadBean {
    private String url;
    private String signature;
    private String currentVer;
    private String newVer;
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

    public String getCurrentVer() {
        return currentVer;
    }

    public void setCurrentVer(String currentVer) {
        this.currentVer = currentVer;
    }

    public String getNewVer() {
        return newVer;
    }

    public void setNewVer(String newVer) {
        this.newVer = newVer;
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
