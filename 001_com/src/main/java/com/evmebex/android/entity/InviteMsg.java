/*
 * Serializable bean holding avatar, nickname, id, user id and reason strings, a numeric creation
 * time and game id, and a list of game icon strings, with plain getters and setters.
 */
package com.evmebex.android.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class InviteMsg implements Serializable{
	private static final long serialVersionUID = -1612329316396833417L;
	private String avatar;
	private long createtime =0;
	/**
	 * Starts as an empty list, so it stays non-null unless setGame_icons is given null; createtime
	 * and gameid start at 0, and the strings start at null.
	 */
	private ArrayList<String> game_icons = new ArrayList<String>();
	private int gameid =0;
	private String id;
	private String nickname;
	private String reason;
	private String user_id;

	public String getAvatar() {
		return avatar;
	}

	public long getCreatetime() {
		return createtime;
	}

	public ArrayList<String> getGame_icons() {
		// Returns the stored list itself, not a copy.
		return game_icons;
	}

	public int getGameid() {
		return gameid;
	}

	public String getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getReason() {
		return reason;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}

	public void setGame_icons(ArrayList<String> game_icons) {
		this.game_icons = game_icons;
	}

	public void setGameid(int gameid) {
		this.gameid = gameid;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
