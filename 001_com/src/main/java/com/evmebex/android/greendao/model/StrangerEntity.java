package com.evmebex.android.greendao.model;

import java.util.List;

/**
 * A stranger (a user who is not a friend) as the newer chat and profile screens build it. It is
 * kept in the stranger table of V2StrangerModel.
 */
public class StrangerEntity {

    private String userId;
    private String nickName;
    private String tag;
    private String gouhao;
    private String update_time;
    private long lastUpdateTime;
    private List<String> game_icons;

    public StrangerEntity() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getGouhao() {
        return gouhao;
    }

    public void setGouhao(String gouhao) {
        this.gouhao = gouhao;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public List<String> getGame_icons() {
        return game_icons;
    }

    public void setGame_icons(List<String> game_icons) {
        this.game_icons = game_icons;
    }
}
