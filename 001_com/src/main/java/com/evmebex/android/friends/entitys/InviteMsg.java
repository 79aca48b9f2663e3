/*
 * A serializable bean that carries one invitation record: an id, the sender's user id, avatar,
 * nickname, game id, reason, creation time and a list of game icon strings. Callers fill it and
 * read it back through plain getters and setters, with no checks or conversion.
 */
package com.evmebex.android.friends.entitys;

import java.io.Serializable;
import java.util.ArrayList;

public class InviteMsg implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the class shape stays
	 * compatible.
	 */
	private static final long serialVersionUID = -1612329316396833417L;
	private String id;
	/** 申请好友用户ID */
	private String user_id;
	private String avatar;
	private String nickname;
	/** 游戏ID */
	private int gameid;
	/** 申请理由 */
	private String reason;
	private long createtime;

	/**
	 * Starts as an empty list, so getGame_icons returns a non-null list unless setGame_icons was
	 * given null.
	 */
	private ArrayList<String> game_icons = new ArrayList<>();

	public InviteMsg() {
		super();
	}

	public String getId() {
		return id;
	}

	public String getUser_id() {
		return user_id;
	}

	public int getGameid() {
		return gameid;
	}

	public String getReason() {
		return reason;
	}

	public long getCreatetime() {
		return createtime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setGameid(int gameid) {
		this.gameid = gameid;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public ArrayList<String> getGame_icons() {
		return game_icons;
	}

	/**
	 * Keeps the caller's list reference as is, so later changes to that list show through this
	 * object.
	 */
	public void setGame_icons(ArrayList<String> game_icons) {
		this.game_icons = game_icons;
	}

}
