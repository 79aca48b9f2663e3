/*
 * Serializable pair of a group's info and its game info, with plain getters and setters and a
 * toString that prints both parts.
 */
package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;

public class V2GroupInfoAndGameInfo implements Serializable {

	private static final long serialVersionUID = 9117900477891320151L;
	/**
	 * No defaults: either part stays null unless its setter is called, and toString then prints
	 * null for it.
	 */
	private V2CreateGroupInfo groupinfo;
    private V2GameInfo gameinfo;

    public V2GameInfo getGameinfo() {
        return gameinfo;
    }

    public V2CreateGroupInfo getGroupinfo() {
        return groupinfo;
    }

    public void setGameinfo(V2GameInfo gameinfo) {
        this.gameinfo = gameinfo;
    }

    public void setGroupinfo(V2CreateGroupInfo groupinfo) {
        this.groupinfo = groupinfo;
    }

    @Override
    public String toString() {
        return "V2GroupInfoAndGameInfo{" +
                "groupinfo=" + groupinfo +
                ", gameinfo=" + gameinfo +
                '}';
    }
}
