package com.evmebex.im.sdk.listener;

/**
 * Result and progress of a chat-room file transfer; the same callbacks as DownloadListener.
 */
public interface HttpFileRequestListener<T> extends DownloadListener<T> {
}
