package com.evmebex.im.sdk.listener;

/**
 * Result and progress of a file upload or download.
 */
public interface DownloadListener<T> extends IMCallback<T> {

	void onCancel(T data);

	void onProgressing(long total, long current);
}
