/*
 * Maps payload codes to kinds. fromValue treats 1 as Binary and every other code, not just 2, as
 * JSON, so it never returns null.
 */
package com.evmebex.im.sdk.constant;

public enum PayloadType {

	Binary(1), JSON(2);

	private int value;

	public static PayloadType fromValue(final int value) {
		PayloadType type = null;
		switch (value) {
		case 1:
			type = Binary;
			break;
		default:
			type = JSON;
			break;
		}
		return type;
	}

	private PayloadType(final int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
