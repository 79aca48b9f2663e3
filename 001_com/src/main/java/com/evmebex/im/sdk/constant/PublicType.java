/*
 * Maps codes to public account kinds. fromValue gives Secretary only for 1024 and Unknown for
 * every other code, so it never returns null.
 */
package com.evmebex.im.sdk.constant;

public enum PublicType {

	Unknown(0), Secretary(1024);

	private int value;

	public static PublicType fromValue(final int value) {
		PublicType type = null;
		switch (value) {
		case 1024:
			type = Secretary;
			break;
		default:
			type = Unknown;
			break;
		}
		return type;
	}

	private PublicType(final int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

}
