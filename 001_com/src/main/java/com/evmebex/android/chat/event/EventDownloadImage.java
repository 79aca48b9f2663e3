/*
 * Pairs a chat message with an integer position in one mutable event object.
 */
package com.evmebex.android.chat.event;

import com.easemob.chat.EMMessage;

public class EventDownloadImage {

	private EMMessage message;
	/**
	 * The only constructor always overwrites this -1 default.
	 */
	private int position= -1;
	
	public EventDownloadImage(EMMessage msg,int position) {
		this.message = msg;
		this.position = position;
	}
	
	public EMMessage getMessage() {
		return message;
	}

	public int getPosition() {
		return position;
	}

	public void setMessage(EMMessage message) {
		this.message = message;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
