/*
 * Records one conversation by its id, a record time and an integer state, and is Serializable so
 * it can be stored or passed as one value. A new object has an empty id and zero for both numbers
 * until the setters are called.
 */
package com.evmebex.android.core.services.entitys;

import java.io.Serializable;

public class RecentConversationObject implements Serializable {

	private static final long serialVersionUID = 5601767646541919576L;
	private String conversationId;
	private long recordTime;
	private int state;

	public RecentConversationObject() {
		super();
		conversationId = "";
		recordTime = 0;
		state = 0;
	}

	public String getConversationId() {
		return conversationId;
	}

	public long getRecordTime() {
		return recordTime;
	}

	public int getState() {
		return state;
	}

	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
	}

	public void setRecordTime(long recordTime) {
		this.recordTime = recordTime;
	}

	public void setState(int state) {
		this.state = state;
	}
}
