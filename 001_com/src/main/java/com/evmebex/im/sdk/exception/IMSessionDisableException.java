package com.evmebex.im.sdk.exception;

/**
 * There is no open IM session to write to.
 */
public class IMSessionDisableException extends Exception {

	private static final long serialVersionUID = 3081906777L;

	public IMSessionDisableException() {
		super("There is no open IM session to write to.");
	}
}
