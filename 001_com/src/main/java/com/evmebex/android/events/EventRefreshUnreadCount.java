/*
 * Holds one list of V2TagWithState, which the constructor or setter stores and the getter returns
 * as the same reference.
 */
package com.evmebex.android.events;

import com.evmebex.android.core.parse.entity.base.V2TagWithState;

import java.util.ArrayList;

public class EventRefreshUnreadCount {
	
	private ArrayList<V2TagWithState> tagList;

	/**
	 * Leaves tagList null until setTagList is called.
	 */
	public EventRefreshUnreadCount() {
	}

	public EventRefreshUnreadCount(ArrayList<V2TagWithState> tagList) {
		this.tagList = tagList;
	}

	public ArrayList<V2TagWithState> getTagList() {
		return tagList;
	}

	public void setTagList(ArrayList<V2TagWithState> tagList) {
		this.tagList = tagList;
	}

}
