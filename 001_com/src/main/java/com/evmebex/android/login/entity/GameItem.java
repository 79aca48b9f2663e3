/*
 * Plain data holder for one game entry: an image resource id, a display name, an availability flag
 * and a game type, all set in the constructor and changeable through setters.
 */
package com.evmebex.android.login.entity;

import com.evmebex.android.core.AppConstants;

public class GameItem {
	
	private int image_id;
	private String game_name;
	private boolean is_available;
	private AppConstants.GameTypes gameTypes;
	

	public GameItem(int image_id, String game_name, boolean is_available, AppConstants.GameTypes gameTypes) {
		this.image_id = image_id;
		this.game_name = game_name;
		this.is_available = is_available;
		this.gameTypes = gameTypes;
	}

	public AppConstants.GameTypes getGameTypes() {
		return gameTypes;
	}

	public String getGame_name() {
		return game_name;
	}

	public int getImage_id() {
		return image_id;
	}

	public boolean isIs_available() {
		return is_available;
	}

	public void setGameTypes(AppConstants.GameTypes gameTypes) {
		this.gameTypes = gameTypes;
	}

	public void setGame_name(String game_name) {
		this.game_name = game_name;
	}

	public void setImage_id(int image_id) {
		this.image_id = image_id;
	}

	public void setIs_available(boolean is_available) {
		this.is_available = is_available;
	}

	/**
	 * gameTypes is left out of the string.
	 */
	@Override
	public String toString() {
		return "GameItem{" +
				"image_id=" + image_id +
				", game_name='" + game_name + '\'' +
				", is_available=" + is_available +
				'}';
	}
}
