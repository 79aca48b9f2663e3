/*
 * Holds one user search result: id, name, avatar, game ids and icons, highlighted name and gouhao
 * variants, and gender. Unlike the sibling entities, no field has a default, so every reference
 * field is null and gender is 0 until a setter runs. The getters hand back the stored array and
 * list themselves, so a caller that edits them changes this object.
 */
package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;
import java.util.ArrayList;

public class V2SearchUserState implements Serializable {

	private static final long serialVersionUID = 2018870958965107908L;
//	"user_id": "",
//	"username": "",
//	"avatar": "",
//	"game_ids": [],
//	"game_icons": ["", ""],
//	"name_hl": "",
//	"gouhao": "",
//	"gouhao_hl": "",
//	"gender": 1
	private String user_id;
	private String username;
	private String avatar;
	/**
	 * Boxed Integer elements, so any entry may be null after parsing.
	 */
	private Integer[] game_ids;
	private ArrayList<String> game_icons;
	private String name_hl;
	private String gouhao;
	private String gouhao_hl;
	/**
	 * Defaults to 0; the sample shows 1.
	 */
	private int gender;
	public String getAvatar() {
		return avatar;
	}
	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<String> getGame_icons() {
		return game_icons;
	}
	/**
	 * Returns the same array; writes to it alter this object.
	 */
	public Integer[] getGame_ids() {
		return game_ids;
	}
	public int getGender() {
		return gender;
	}
	public String getGouhao() {
		return gouhao;
	}
	public String getGouhao_hl() {
		return gouhao_hl;
	}
	public String getName_hl() {
		return name_hl;
	}
	public String getUser_id() {
		return user_id;
	}
	public String getUsername() {
		return username;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setGame_icons(ArrayList<String> game_icons) {
		this.game_icons = game_icons;
	}
	public void setGame_ids(Integer[] game_ids) {
		this.game_ids = game_ids;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public void setGouhao(String gouhao) {
		this.gouhao = gouhao;
	}
	public void setGouhao_hl(String gouhao_hl) {
		this.gouhao_hl = gouhao_hl;
	}
	public void setName_hl(String name_hl) {
		this.name_hl = name_hl;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	
}
