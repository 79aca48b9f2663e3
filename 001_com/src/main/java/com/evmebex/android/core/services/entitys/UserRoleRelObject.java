/*
 * Serializable holder of user, guild, game and hero id strings plus a state string and a boolean
 * flag. Every string field defaults to "" rather than null until a setter stores another value,
 * and the flag defaults to false; accessors have no checks.
 */
package com.evmebex.android.core.services.entitys;

import java.io.Serializable;

public class UserRoleRelObject implements Serializable {

	private static final long serialVersionUID = -2427296147021121932L;
	private String user_id = "";
	private String guild_id = "";
	private String game_id = "";
	private String hero_id = "";
	private String state = "";
	private boolean isMainHero = false;

	public UserRoleRelObject() {
		
	}

	public String getGame_id() {
		return game_id;
	}


	public String getGuild_id() {
		return guild_id;
	}

	public String getHero_id() {
		return hero_id;
	}


	public String getState() {
		return state;
	}

	public String getUser_id() {
		return user_id;
	}

	/**
	 * The boolean follows the is/set bean naming, so its pair is isMainHero and setMainHero rather
	 * than getIsMainHero.
	 */
	public boolean isMainHero() {
		return isMainHero;
	}

	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}


	public void setGuild_id(String guild_id) {
		this.guild_id = guild_id;
	}

	public void setHero_id(String hero_id) {
		this.hero_id = hero_id;
	}


	public void setMainHero(boolean isMainHero) {
		this.isMainHero = isMainHero;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
