package com.evmebex.im.sdk.exception;

/**
 * The session closed before the message was written.
 */
public class WriteToClosedSessionException extends Exception {

	private static final long serialVersionUID = 1349527143L;

	public WriteToClosedSessionException() {
		super("The session closed before the message was written.");
	}
}
