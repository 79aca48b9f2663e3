/*
 * Serializable holder of a named entry with a title, bottom text, url, picture and a float
 * percent. Every string starts empty and percent starts at 0, so an unset field reads as "" or 0.0
 * rather than null.
 */
package com.evmebex.android.core.parse.entity.base.games;

import java.io.Serializable;

public class V2BaseCircleInfo implements Serializable{

	private static final long serialVersionUID = -8628520307794544872L;
	private String name = "";
	private String title = "";
	private String bottom = "";
	private String url = "";
	private String pic = "";
	/**
	 * There is no range check, so any float, including a negative value or one above 100, is
	 * stored as given.
	 */
	private float percent = 0.00f;
	public String getBottom() {
		return bottom;
	}
	public String getName() {
		return name;
	}
	public float getPercent() {
		return percent;
	}
	public String getPic() {
		return pic;
	}
	public String getTitle() {
		return title;
	}
	public String getUrl() {
		return url;
	}
	public void setBottom(String bottom) {
		this.bottom = bottom;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPercent(float percent) {
		this.percent = percent;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	@Override
	public String toString() {
		return "V2BaseCircleInfo{" +
				"name='" + name + '\'' +
				", title='" + title + '\'' +
				", bottom='" + bottom + '\'' +
				", url='" + url + '\'' +
				", pic='" + pic + '\'' +
				", percent=" + percent +
				'}';
	}
}
