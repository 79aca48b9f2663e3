/*
 * Serializable comment record whose four String fields start empty and whose create_time starts at
 * 0, so an unset field reads as an empty string rather than null.
 */
package com.evmebex.android.core.services.entitys;

import java.io.Serializable;

public class FeedCommentInfo implements Serializable{

	private static final long serialVersionUID = -4892908186910981894L;
	private String id = "";
	private String content = "";
	private String at = "";
	private String show_time = "";
	/**
	 * Set through setCreate_time as a raw long; show_time is a separate String, and nothing here
	 * keeps the two in step.
	 */
	private long create_time = 0l;
	
	public String getAt() {
		return at;
	}
	public String getContent() {
		return content;
	}
	public long getCreate_time() {
		return create_time;
	}
	public String getId() {
		return id;
	}
	public String getShow_time() {
		return show_time;
	}
	public void setAt(String at) {
		this.at = at;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setShow_time(String show_time) {
		this.show_time = show_time;
	}
	
	
}
