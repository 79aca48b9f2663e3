package com.evmebex.im.sdk.constant;

/**
 * Kind of a system command packet. Error notices from the server come as Other.
 */
public enum CMDType {

	Other(0);

	private int value;

	public static CMDType fromValue(final int value) {
		for (CMDType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return null;
	}

	private CMDType(final int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
