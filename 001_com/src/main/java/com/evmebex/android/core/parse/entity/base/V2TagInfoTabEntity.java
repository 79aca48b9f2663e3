/*
 * Serializable entry holding a title, an int type, an event string and an h5 string, with a
 * toString that lists all four.
 */
package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;

public class V2TagInfoTabEntity implements Serializable{
	private static final long serialVersionUID = 6295006444844925930L;
	/**
	 * String fields start empty and type starts at zero, so toString on an unset instance prints
	 * empty quotes rather than null.
	 */
	private String title = "";
	private int type = 0;
	private String event = "";
	private String h5 = "";
	
	public String getEvent() {
		return event;
	}
	public String getH5() {
		return h5;
	}
	public String getTitle() {
		return title;
	}
	public int getType() {
		return type;
	}
	
	public void setEvent(String event) {
		this.event = event;
	}
	public void setH5(String h5) {
		this.h5 = h5;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "V2TagInfoTabEntity{" +
				"title='" + title + '\'' +
				", type=" + type +
				", event='" + event + '\'' +
				", h5='" + h5 + '\'' +
				'}';
	}
}
