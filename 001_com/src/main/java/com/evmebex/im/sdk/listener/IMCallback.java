package com.evmebex.im.sdk.listener;

/**
 * Result of an IM request. errorCode is the server or HTTP code when one is known, else null.
 */
public interface IMCallback<T> {

	void onSuccess(T data);

	void onFailure(Integer errorCode, String errorMessage);
}
