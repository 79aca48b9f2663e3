/*
 * Holds the header data of a topic as a serializable bean of nine String fields, each with a plain
 * getter and setter. All fields start as empty strings, so the getters return non-null values
 * unless a setter is passed null.
 */
package com.evmebex.android.core.parse.entity.base.games;

import java.io.Serializable;

public class V2TopicTopInfoEntity implements Serializable {

	/**
	 * Fixed so serialized instances stay readable after compatible edits to the class.
	 */
	private static final long serialVersionUID = -6317047509153253813L;
	
	private String avatar = "";
	private String vip_img = "";
	private String title = "";
	private String sub_title = "";
	private String number = "";
	private String number_title = "";
	/**
	 * is_official and number are Strings rather than numeric types, so any comparison or
	 * arithmetic on them needs parsing by the caller, and the empty default must be handled before
	 * parsing.
	 */
	private String is_official = "";
	private String apply_url = "";
	private String id = "";
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getApply_url() {
		return apply_url;
	}
	public void setApply_url(String apply_url) {
		this.apply_url = apply_url;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getVip_img() {
		return vip_img;
	}
	public void setVip_img(String vip_img) {
		this.vip_img = vip_img;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSub_title() {
		return sub_title;
	}
	public void setSub_title(String sub_title) {
		this.sub_title = sub_title;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getNumber_title() {
		return number_title;
	}
	public void setNumber_title(String number_title) {
		this.number_title = number_title;
	}
	public String getIs_official() {
		return is_official;
	}
	public void setIs_official(String is_official) {
		this.is_official = is_official;
	}
}
