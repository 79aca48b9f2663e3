/*
 * Carries a batch of content messages under key M with an OFF flag for the whole batch.
 * getMessages copies the flag onto every message on each call. Only an OFF value of exactly 1
 * marks the messages offline; any other value, including 0 or 2, marks them online.
 */
package com.evmebex.im.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ContentMessageListBody extends MessageBody {

	private static final long serialVersionUID = -874766336781991115L;

	@JSONField(name = "M")
	private List<ContentMessage> messages;

	@JSONField(name = "OFF")
	private int offline;

	public int getOffline() {
		return offline;
	}

	public void setOffline(int offline) {
		this.offline = offline;
	}

	public List<ContentMessage> getMessages() {
		if (messages != null && !messages.isEmpty()) {
			boolean msgOffline = offline == 1;
			for (ContentMessage contentMessage : messages) {
				contentMessage.setOffline(msgOffline);
			}
		}

		return messages;
	}

	public void setMessages(List<ContentMessage> messages) {
		this.messages = messages;
	}
}
