/*
 * Serializable holder for a bind-check result: an int success code, a game-info object and an
 * error message, each read and written through unchecked getters and setters.
 */
package com.evmebex.android.bindcharacter.entity;

import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;

import java.io.Serializable;

/**
 * 类 描 述：查询当前游戏是否绑定的实体
 */
public class BindGameEntity implements Serializable {
	private static final long serialVersionUID = 4069030483196139860L;
	
	private int success = 0;
	private V2GameInfoEntity gameinfo;
	/**
	 * Starts as an empty string rather than null, while gameinfo stays null until setGameinfo is
	 * called.
	 */
	private String errorMsg = "";

	public String getErrorMsg() {
		return errorMsg;
	}

	public V2GameInfoEntity getGameinfo() {
		return gameinfo;
	}

	public int getSuccess() {
		return success;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setGameinfo(V2GameInfoEntity gameinfo) {
		this.gameinfo = gameinfo;
	}

	public void setSuccess(int success) {
		this.success = success;
	}
}
