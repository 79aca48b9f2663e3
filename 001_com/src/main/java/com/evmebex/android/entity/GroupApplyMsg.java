/*
 * Serializable bean with ten string fields about a user and a group (ids, names, avatars, gouhao
 * values, title), a reason and a creation time, plus a list of game icon strings. Each field has
 * one plain getter and setter.
 */
package com.evmebex.android.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupApplyMsg implements Serializable {
	/**
	 * Kept fixed so that instances serialized by one build still deserialize after compatible
	 * changes to the class.
	 */
	private static final long serialVersionUID = -556022921281127564L;
	private String create_time ="";

	/**
	 * The string fields start as empty strings, but this list is null until setGame_icons is
	 * called.
	 */
	private ArrayList<String> game_icons;
	private String group_avatar ="";
	private String group_gouhao ="";
	private String group_id ="";
	private String group_title ="";
	private String reason ="";
	private String user_avatar ="";
	private String user_gouhao ="";
	private String user_id ="";
	private String user_username ="";

	public String getCreate_time() {
		return create_time;
	}

	public ArrayList<String> getGame_icons() {
		// Returns the stored list itself, so any changes the caller makes show up in this object.
		return game_icons;
	}

	public String getGroup_avatar() {
		return group_avatar;
	}

	public String getGroup_gouhao() {
		return group_gouhao;
	}

	public String getGroup_id() {
		return group_id;
	}

	public String getGroup_title() {
		return group_title;
	}

	public String getReason() {
		return reason;
	}

	public String getUser_avatar() {
		return user_avatar;
	}

	public String getUser_gouhao() {
		return user_gouhao;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getUser_username() {
		return user_username;
	}

	public void setCreate_time(String create_time) {
		// Setters store any value as given, including null, so the empty-string defaults hold only
		// until a setter runs.
		this.create_time = create_time;
	}

	public void setGame_icons(ArrayList<String> game_icons) {
		this.game_icons = game_icons;
	}

	public void setGroup_avatar(String group_avatar) {
		this.group_avatar = group_avatar;
	}

	public void setGroup_gouhao(String group_gouhao) {
		this.group_gouhao = group_gouhao;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public void setGroup_title(String group_title) {
		this.group_title = group_title;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}

	public void setUser_gouhao(String user_gouhao) {
		this.user_gouhao = user_gouhao;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUser_username(String user_username) {
		this.user_username = user_username;
	}
}
