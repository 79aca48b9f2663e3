/*
 * Serializable record of an avatar, an event and an int type, built either empty or in one step by
 * the three-argument constructor.
 */
package com.evmebex.android.core.services.entitys;

import java.io.Serializable;

public class FeedRedEntity implements Serializable{

	/**
	 * Keeps -1 until setType or the three-argument constructor sets it.
	 */
	private int type = -1;
	private String avatar = "";
	private String event = "";

	public FeedRedEntity() {
		super();
	}
	public FeedRedEntity(String avatar, String event,int type) {
		super();
		this.avatar = avatar;
		this.event = event;
		this.type = type;
	}

	private static final long serialVersionUID = -765049234335502327L;
	
	public String getAvatar() {
		return avatar;
	}
	public String getEvent() {
		return event;
	}
	public int getType() {
		return type;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setEvent(String event) {
		this.event = event;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	
}
