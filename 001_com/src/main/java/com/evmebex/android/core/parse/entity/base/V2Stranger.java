/*
 * Serializable record of another user: avatar, nickname, gouhao, user id, one game id, tag, game
 * icon list and last update time. game_icons starts as an empty list and lastUpdateTime as 0,
 * while the other reference fields stay null until set.
 */
package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;
import java.util.ArrayList;

public class V2Stranger implements Serializable {
	private static final long serialVersionUID = -6251382712981774601L;
	private String avatar;
	private String nickName;
	private String gouhao;
	private String userId;
	/**
	 * A single int game, unlike the Integer array in the search result.
	 */
	private int gameId;
	private String tag;
	/**
	 * Starts empty, so getGame_icons returns non-null unless setGame_icons is passed null.
	 */
	private ArrayList<String> game_icons = new ArrayList<String>();
	private long lastUpdateTime = 0; // 更新时间
	public String getAvatar() {
		return avatar;
	}
	public int getGameId() {
		return gameId;
	}
	public ArrayList<String> getGame_icons() {
		return game_icons;
	}
	public String getGouhao() {
		return gouhao;
	}
	public long getLastUpdateTime() {
		return lastUpdateTime;
	}
	public String getNickName() {
		return nickName;
	}
	public String getTag() {
		return tag;
	}
	public String getUserId() {
		return userId;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setGameId(int gameId) {
		this.gameId = gameId;
	}
	/**
	 * Replaces the stored reference rather than copying the given list.
	 */
	public void setGame_icons(ArrayList<String> game_icons) {
		this.game_icons = game_icons;
	}
	public void setGouhao(String gouhao) {
		this.gouhao = gouhao;
	}
	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
