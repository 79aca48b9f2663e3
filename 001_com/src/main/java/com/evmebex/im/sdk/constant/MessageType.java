package com.evmebex.im.sdk.constant;

/**
 * Kind of conversation a content message belongs to. The value is the "MT" field of a message and
 * the first part of a conversation id ("MT:id1:id2").
 */
public enum MessageType {

	Unknown(0), System(1), Private(2), Group(3), Public(4), RoomChat(5), Command(6);

	private int value;

	public static MessageType fromValue(final int value) {
		for (MessageType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return Unknown;
	}

	private MessageType(final int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Chat messages are kept as ChatContentMessage rows and belong to a conversation; system and
	 * command messages are not.
	 */
	public boolean isChatMessage() {
		return this == Private || this == Group || this == Public || this == RoomChat;
	}
}
