/*
 * Immutable holder for one boolean flag that is set once at construction and only read afterwards.
 */
package com.evmebex.android.core;

public class EventImageLoadSuccess {

	private boolean success;

	public EventImageLoadSuccess(boolean argsSuccess) {
		this.success = argsSuccess;
	}

	public boolean isSuccess() {
		return success;
	}

}
