/*
 * Serializable pair of tag info and the guild game data of V2TagGuildGameInfo; both fields start
 * null. The game-data field is spelled gameInfo, unlike gameinfo in the sibling holders.
 */
package com.evmebex.android.core.parse.entity.base.games;

import com.evmebex.android.core.parse.entity.base.V2Tags;

import java.io.Serializable;

public class V2TagGuildInfo implements Serializable {

	private static final long serialVersionUID = -2162239183876519601L;
	private V2Tags taginfo;
    private V2TagGuildGameInfo gameInfo;

    public V2TagGuildGameInfo getGameInfo() {
        return gameInfo;
    }

    public V2Tags getTaginfo() {
        return taginfo;
    }

    public void setGameInfo(V2TagGuildGameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public void setTaginfo(V2Tags taginfo) {
        this.taginfo = taginfo;
    }
}
