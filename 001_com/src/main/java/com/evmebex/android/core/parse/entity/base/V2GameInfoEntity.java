/*
 * Holds a serializable set of game and hero values: an int activation flag, a game id, and strings
 * for icons, names, server, right, right_top, right_bottom, color, url and event. Every string
 * starts as an empty string and both ints start at zero, so a fresh instance returns no null from
 * any getter. Setters store whatever they receive, null included, without checks.
 */
package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;

public class V2GameInfoEntity implements Serializable {
	/**
	 * Fixed stream version id; altering it stops older serialized instances from deserializing.
	 */
	private static final long serialVersionUID = -4783202632039048305L;
	// 0:未激活 1:已激活
	private int actived=0;
	private int game_id=0;
	/**
	 * Empty-string defaults let callers test with isEmpty() rather than for null, unless a setter
	 * later stores null.
	 */
	private String game_icon="";
	private String hero_id="";
	private String avatar="";
	private String hero_name="";
	private String server="";
	private String right="";
	private String right_top="";
	private String right_bottom="";
	private String color="";
	private String url="";
	
	
	/**
	 * These use the same empty default as the fields above, so they read as empty until set.
	 */
	private String event = "";
	private String guest_game_icon = "";
	private String game_name = "";

	public int getActived() {
		return actived;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getColor() {
		return color;
	}

	public String getEvent() {
		return event;
	}

	public String getGame_icon() {
		return game_icon;
	}

	public int getGame_id() {
		return game_id;
	}

	public String getGuest_game_icon() {
		return guest_game_icon;
	}

	public String getHero_id() {
		return hero_id;
	}

	public String getHero_name() {
		return hero_name;
	}

	public String getRight() {
		return right;
	}

	public String getRight_bottom() {
		return right_bottom;
	}

	public String getRight_top() {
		return right_top;
	}

	public String getServer() {
		return server;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Accepts any int; nothing limits it to the 0 and 1 values noted on the field.
	 */
	public void setActived(int actived) {
		this.actived = actived;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public void setGame_icon(String game_icon) {
		this.game_icon = game_icon;
	}

	public void setGame_id(int game_id) {
		this.game_id = game_id;
	}

	public void setGuest_game_icon(String guest_game_icon) {
		this.guest_game_icon = guest_game_icon;
	}

	public void setHero_id(String hero_id) {
		this.hero_id = hero_id;
	}

	public void setHero_name(String hero_name) {
		this.hero_name = hero_name;
	}

	public void setRight(String right) {
		this.right = right;
	}

	public void setRight_bottom(String right_bottom) {
		this.right_bottom = right_bottom;
	}

	public void setRight_top(String right_top) {
		this.right_top = right_top;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getGame_name() {
		return game_name;
	}

	public void setGame_name(String game_name) {
		this.game_name = game_name;
	}

}
