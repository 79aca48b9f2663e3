/*
 * Declares what the SDK needs from its HTTP layer: the API roots requests are built on, the app
 * key and token, base parameters and signatures, and image and voice uploads that report progress
 * through a DownloadListener and return the request.
 */
package com.evmebex.im.sdk.http;

import com.evmebex.im.sdk.listener.DownloadListener;
import com.evmebex.im.sdk.listener.IMCallback;
import com.litesuits.http.data.NameValuePair;
import com.litesuits.http.request.AbstractRequest;

import java.util.List;

public interface HttpFactory {

	ApiRoot getImApiRoot();
	ApiRoot getNewImApiRoot();
	String getAppKeyString();
	String getAppToken();
	ApiRoot getApiRoot();
	ApiRoot getTokenApiRoot();
	/**
	 * Root of the chat-room message API; paths such as /api/update_status are appended to it.
	 */
	ApiRoot getImChatRoomApiRoot();
	/**
	 * Delivers the IM token through the callback instead of a return value, so callers must
	 * continue from the callback.
	 */
	void getIMToken(IMCallback<String> imCallback);
	List<NameValuePair> getBaseParams();
	String getSignString(final long timestamp);
	String getSignString(final List<NameValuePair> params,
			final String appKey, final long timestamp,
			final boolean hasMethods);

	<T> AbstractRequest<?> uploadImage(String filePath, String imageName, DownloadListener<T> listener);
	<T> AbstractRequest<?> uploadVoice(List<String> paths, DownloadListener<T> listener);
	<T> AbstractRequest<?> uploadVoice(String path, DownloadListener<T> listener);
}
