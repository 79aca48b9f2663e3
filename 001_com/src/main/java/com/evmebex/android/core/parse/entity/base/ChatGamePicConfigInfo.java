/*
 * A serializable value holding a game id and a picture string. Both start as empty strings rather
 * than null, so the getters return null only if a setter was given null.
 */
package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;

/**
 * 聊天 游戏图片配置实体
 */
public class ChatGamePicConfigInfo implements Serializable {
    private static final long serialVersionUID = 3779527692668223936L;
    private String game_id = "";
    private String game_pic = "";

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_pic() {
        return game_pic;
    }

    public void setGame_pic(String game_pic) {
        this.game_pic = game_pic;
    }

    /**
     * Quotes each value so that an empty string can be told apart from a missing one in logs.
     */
    @Override
    public String toString() {
        return "ChatGamePicConfigInfo{" +
                "game_id='" + game_id + '\'' +
                ", game_pic='" + game_pic + '\'' +
                '}';
    }
}
