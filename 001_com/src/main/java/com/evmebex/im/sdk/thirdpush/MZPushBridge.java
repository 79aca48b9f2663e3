/*
 * Declares MZPush operations: register with a context, check state and connection, and get or
 * delete the token.
 */
package com.evmebex.im.sdk.thirdpush;

import android.content.Context;

/**
 * Interface of MZPush service.
 *
 */
public interface MZPushBridge {

	void getState();
	boolean isConnected();
	boolean registerMZPush(Context context);
	void delToken(Context context);
	String getToken(Context context);
}
