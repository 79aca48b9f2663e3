/*
 * Maps the integer codes 1, 2 and 3 to authentication kinds and back. fromValue returns null for
 * any other code.
 */
package com.evmebex.im.sdk.constant;

public enum AuthType {

	Hash(1), Cookie(2), Device(3);

	private int value;

	public static AuthType fromValue(final int value) {
		AuthType type = null;
		switch (value) {
		case 1:
			type = Hash;
			break;
		case 2:
			type = Cookie;
			break;
		case 3:
			type = Device;
			break;
		default:
			type = null;
			break;
		}
		return type;
	}

	private AuthType(final int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}
}
