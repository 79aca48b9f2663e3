/*
 * Serializable record of an int type and five String fields: title, icon, icon_default, desc and
 * btn.
 */
package com.evmebex.android.core.services.entitys;

import java.io.Serializable;

public class TagMatchTopicEntity implements Serializable{

	private static final long serialVersionUID = -1188334779174234269L;
	/**
	 * type starts at 0 and every String field starts empty, so unset fields read as empty rather
	 * than null.
	 */
	private int type = 0;
	private String title = "";
	private String icon = "";
	/**
	 * Stored alongside icon with no fallback logic here; choosing between the two is left to the
	 * caller.
	 */
	private String icon_default = "";
	public String getIcon_default() {
		return icon_default;
	}
	public void setIcon_default(String icon_default) {
		this.icon_default = icon_default;
	}
	private String desc = "";
	private String btn = "";
	
	public String getBtn() {
		return btn;
	}
	public String getDesc() {
		return desc;
	}
	public String getIcon() {
		return icon;
	}
	public String getTitle() {
		return title;
	}
	public int getType() {
		return type;
	}
	public void setBtn(String btn) {
		this.btn = btn;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(int type) {
		this.type = type;
	}
}
