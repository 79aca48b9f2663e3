/*
 * Pairs a game's data block with its V2Tags entry as one serializable value; both references stay
 * null until their setters are called.
 */
package com.evmebex.android.core.parse.entity.base;

import com.evmebex.android.core.parse.entity.base.games.V2TagServerGameInfo;

import java.io.Serializable;

public class V2TagServerInfo implements Serializable {
	private static final long serialVersionUID = -5176768867072793934L;
	private V2TagServerGameInfo gameInfo;//游戏本身
	private V2Tags taginfo;//区服
	
	public V2TagServerGameInfo getGameInfo() {
		return gameInfo;
	}
	public V2Tags getTaginfo() {
		return taginfo;
	}
	public void setGameInfo(V2TagServerGameInfo gameInfo) {
		this.gameInfo = gameInfo;
	}
	public void setTaginfo(V2Tags taginfo) {
		this.taginfo = taginfo;
	}
}
