/*
 * Serializable record tying a game id to an optional V2BaseHero along with status and main_role
 * strings; every string field starts as "0" and the hero as null, and the accessors read and write
 * the fields directly with no checks.
 */
package com.evmebex.android.core.services.entitys;

import com.evmebex.android.core.parse.entity.base.games.V2BaseHero;

import java.io.Serializable;

public class BindCharacter implements Serializable {
	private static final long serialVersionUID = 3649693000987439870L;
	private String status = "0";
	private String main_role = "0";
	private String game_id = "0";
	/**
	 * Null until setHero is called, so a caller reading getHero must handle null.
	 */
	private V2BaseHero hero = null;
	
	
	public BindCharacter()
	{
		
	}

	public String getGame_id() {
		return game_id;
	}

	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}

	public V2BaseHero getHero() {
		return hero;
	}

	public void setHero(V2BaseHero hero) {
		this.hero = hero;
	}

	public String getMain_role() {
		return main_role;
	}

	public void setMain_role(String main_role) {
		this.main_role = main_role;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	
}
