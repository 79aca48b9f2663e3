/*
 * Event object wrapping a FeedUnreadMessageEntity. The entity is given to the constructor and can
 * later be read or replaced through the getter and setter.
 */
package com.evmebex.android.events.moments;

import com.evmebex.android.core.services.entitys.FeedUnreadMessageEntity;

/**
 * 未读信息更新
 */
public class EventFeedUnreadMessage {
	
	private FeedUnreadMessageEntity unreadMessageEntity;
	public EventFeedUnreadMessage(FeedUnreadMessageEntity unreadMessageEntity) {
		super();
		this.unreadMessageEntity = unreadMessageEntity;
	}
	public FeedUnreadMessageEntity getUnreadMessageEntity() {
		return unreadMessageEntity;
	}
	public void setUnreadMessageEntity(
			FeedUnreadMessageEntity unreadMessageEntity) {
		this.unreadMessageEntity = unreadMessageEntity;
	}
	


}
