/*
 * Maps a packet's format code, 0 for plain and 1 for GZip, to an enum. fromValue returns null for
 * any other code.
 */
package com.evmebex.im.sdk.constant;

public enum PacketFormat {

	Plain(0), GZip(1);;

	private int value;

	public static PacketFormat fromValue(final int value) {
		PacketFormat format = null;
		switch (value) {
		case 0:
			format = Plain;
			break;
		case 1:
			format = GZip;
			break;
		default:
			format = null;
			break;
		}
		return format;
	}

	private PacketFormat(final int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
