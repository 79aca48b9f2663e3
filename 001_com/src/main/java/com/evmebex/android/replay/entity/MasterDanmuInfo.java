package com.evmebex.android.replay.entity;

/**
 * A review shown as a bullet comment over a master's video.
 */
public class MasterDanmuInfo {

    private String avatar;
    private String comment;
    private int type;
    private int gtype;

    public MasterDanmuInfo() {
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGtype() {
        return gtype;
    }

    public void setGtype(int gtype) {
        this.gtype = gtype;
    }

}
