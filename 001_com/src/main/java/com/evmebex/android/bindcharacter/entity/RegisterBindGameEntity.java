/*
 * Serializable holder for a registration-and-bind result: an int success code, a bind id, an error
 * message and a nested hero record with avatar, character name and gid. Every field is read and
 * written through unchecked getters and setters, and heroinfo stays null until set.
 */
package com.evmebex.android.bindcharacter.entity;

import java.io.Serializable;

/**
 * 类 描 述：注册实体
 */
public class RegisterBindGameEntity implements Serializable {
	private static final long serialVersionUID = 2870210228560461640L;
	
	private int success = 0;
	private HeroInfo heroinfo;
	private int bindId = 0;
	private String errorMsg = "";
	/**
	 * Non-static inner class, so each instance needs an enclosing entity to be created (outer.new
	 * HeroInfo()), and serializing it also writes that outer object.
	 */
	public class HeroInfo implements Serializable{
		private static final long serialVersionUID = 2390331997281666124L;
		
		private String avatar = "";
		private String charName = "";
		private int gid = 0;
		public String getAvatar() {
			return avatar;
		}
		public String getCharName() {
			return charName;
		}
		public int getGid() {
			return gid;
		}
		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}
		public void setCharName(String charName) {
			this.charName = charName;
		}
		public void setGid(int gid) {
			this.gid = gid;
		}
	}
	public int getBindId() {
		return bindId;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public HeroInfo getHeroinfo() {
		return heroinfo;
	}

	public int getSuccess() {
		return success;
	}

	public void setBindId(int bindId) {
		this.bindId = bindId;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setHeroinfo(HeroInfo heroinfo) {
		this.heroinfo = heroinfo;
	}

	public void setSuccess(int success) {
		this.success = success;
	}
}
