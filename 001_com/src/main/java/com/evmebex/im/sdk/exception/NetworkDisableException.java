package com.evmebex.im.sdk.exception;

/**
 * The network is not connected.
 */
public class NetworkDisableException extends Exception {

	private static final long serialVersionUID = 2138522653L;

	public NetworkDisableException() {
		super("The network is not connected.");
	}
}
