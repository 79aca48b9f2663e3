/*
 * Maps integer error codes to named error kinds, where -1 to -4 and 10000 are known.
 */
package com.evmebex.im.sdk.constant;

public enum ErrorCode {

	AuthFailed(-1), Conflict(-2), ServerBusy(-3), KickOff(-4), DeviceBindError(10000);

	private int code;

	/**
	 * Any other code gives null rather than an exception, so callers must check the result.
	 */
	public static ErrorCode fromCode(final int code) {
		ErrorCode ec = null;
		switch (code) {
		case -1:
			ec = AuthFailed;
			break;
		case -2:
			ec = Conflict;
			break;
		case -3:
			ec = ServerBusy;
			break;
		case -4:
			ec = KickOff;
			break;
		case 10000:
			ec = DeviceBindError;
			break;
		default:
			ec = null;
			break;
		}
		return ec;
	}

	private ErrorCode(final int code) {
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}
}
