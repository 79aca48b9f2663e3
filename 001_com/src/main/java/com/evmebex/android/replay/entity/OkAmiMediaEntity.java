package com.evmebex.android.replay.entity;

/**
 * A page of a master's media pager: an image (type 0) or the video (type 1) and whether it plays.
 */
public class OkAmiMediaEntity {

    private int type;
    private String url;
    private boolean play;

    public OkAmiMediaEntity() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

}
