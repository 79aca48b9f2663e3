/*
 * Serializable pair of a user's info and that user's game info, with getters, setters and a
 * toString printing both. Neither field has a default, so each one is null until it is set.
 */
package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;

public class V2UserInfoAndGameInfo implements Serializable {

	private static final long serialVersionUID = 9117900477891320151L;
	private V2UserInfo userinfo;
    private V2GameInfo gameinfo;

    public V2GameInfo getGameinfo() {
        return gameinfo;
    }

    public V2UserInfo getUserinfo() {
        return userinfo;
    }

    public void setGameinfo(V2GameInfo gameinfo) {
        this.gameinfo = gameinfo;
    }

    public void setUserinfo(V2UserInfo userinfo) {
        this.userinfo = userinfo;
    }

    @Override
    public String toString() {
        return "V2UserInfoAndGameInfo{" +
                "userinfo=" + userinfo +
                ", gameinfo=" + gameinfo +
                '}';
    }
}
