package com.evmebex.android.im.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * The sender details a chat message carries in its ext JSON (see MessageSender.createAttributes),
 * plus the time of the message they were read from.
 */
public class UserExt implements Serializable {

    private static final long serialVersionUID = -4722069232934517413L;

    private String username;
    private String avatar;
    private String gouhao;
    private String tag;
    private List<String> marks;
    private List<String> game_ids;
    @JSONField(name = "game_icons")
    private List<String> gameIcons;

    @JSONField(serialize = false, deserialize = false)
    private long time;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGouhao() {
        return gouhao;
    }

    public void setGouhao(String gouhao) {
        this.gouhao = gouhao;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<String> getMarks() {
        return marks;
    }

    public void setMarks(List<String> marks) {
        this.marks = marks;
    }

    public List<String> getGame_ids() {
        return game_ids;
    }

    public void setGame_ids(List<String> game_ids) {
        this.game_ids = game_ids;
    }

    public List<String> getGameIcons() {
        return gameIcons;
    }

    public void setGameIcons(List<String> gameIcons) {
        this.gameIcons = gameIcons;
    }

    @JSONField(serialize = false, deserialize = false)
    public long getTime() {
        return time;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setTime(long time) {
        this.time = time;
    }
}
