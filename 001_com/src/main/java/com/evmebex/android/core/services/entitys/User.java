package com.evmebex.android.core.services.entitys;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable user. gender starts at 1, and the String fields are null until set.
 */
public class User implements Serializable{

	private static final long serialVersionUID = -3807688602420057796L;
	
	private String user_id;
	
	private String username;
	
	private String gouhao;
	
	private String avatar;
	
	private int gender = 1;
	
	private String name_cn;
	
	/**
	 * Both game lists start empty, so their getters return null only after a setter is given null.
	 */
	private ArrayList<Integer> game_ids = new ArrayList<Integer>();
	
	/**
	 * Nothing in this class keeps game_icons the same length as game_ids or lines them up by
	 * index.
	 */
	private ArrayList<String>  game_icons = new ArrayList<String>();

	public String getAvatar() {
		return avatar;
	}

	public ArrayList<String> getGame_icons() {
		return game_icons;
	}

	public ArrayList<Integer> getGame_ids() {
		return game_ids;
	}

	public int getGender() {
		return gender;
	}

	public String getGouhao() {
		return gouhao;
	}

	public String getName_cn() {
		return name_cn;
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

	public void setGame_ids(ArrayList<Integer> game_ids) {
		this.game_ids = game_ids;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setGouhao(String gouhao) {
		this.gouhao = gouhao;
	}

	public void setName_cn(String name_cn) {
		this.name_cn = name_cn;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	
}
