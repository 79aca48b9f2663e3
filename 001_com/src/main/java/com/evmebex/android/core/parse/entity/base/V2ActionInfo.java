/*
 * Serializable record of one item with an id, text, picture, link, start time, expiry, type and
 * read flag, ordered by start_time through compareTo. Every String field defaults to an empty
 * string and every number to zero, so an unset instance holds no null until a setter passes one.
 */
package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;

public class V2ActionInfo implements Serializable, Comparable<V2ActionInfo> {

	private String id = "";
	private String description = "";
	private String pic = "";
	private long start_time = 0;
	private String href = "";
	private String title = "";
	private boolean isReaded = false;
	private int expire =0;
	private int type =0;
	
	public String getDescription() {
		return description;
	}

	public int getExpire() {
		return expire;
	}

	public String getHref() {
		return href;
	}

	public String getId() {
		return id;
	}

	public boolean isReaded() {
		return isReaded;
	}

	public String getPic() {
		return pic;
	}

	public long getStart_time() {
		return start_time;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setExpire(int expire) {
		this.expire = expire;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsReaded(boolean isReaded) {
		this.isReaded = isReaded;
	}
	
	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}		
	
	@Override
	public int compareTo(V2ActionInfo another) {
		// Sorts ascending by start_time using comparisons rather than subtraction, which could
		// overflow for long values. For example, start times 5 and 9 give -1, so the item starting
		// at 5 sorts first. Equal times give 0.
		return this.start_time < another.start_time ? -1 : (this.start_time == another.start_time ? 0 : 1);
	}
	
	private static final long serialVersionUID = 8708066496111821950L;

}
