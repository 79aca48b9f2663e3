/*
 * Event object that pairs an int type with an optional tag. The one-argument constructor leaves
 * tag null, and both fields can be changed later through setters.
 */
package com.evmebex.android.events.jpush;

public class EventJPushSysMessage {

	public EventJPushSysMessage(int type) {
		super();
		this.type = type;
	}
	
	public EventJPushSysMessage(int type, Object tag) {
		super();
		this.type = type;
		this.tag = tag;
	}


	private int type;
	
	private Object tag;

	public Object getTag() {
		return tag;
	}

	public int getType() {
		return type;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public void setType(int type) {
		this.type = type;
	}
	
}
