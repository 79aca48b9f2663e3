package com.evmebex.im.sdk.listener;

/**
 * Result of an IM HTTP request; the same callbacks as IMCallback.
 */
public interface HttpRequestListener<T> extends IMCallback<T> {
}
