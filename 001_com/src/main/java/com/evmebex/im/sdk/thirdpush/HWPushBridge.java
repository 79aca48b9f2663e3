/*
 * Declares HwPush operations: register with a context, check state and connection, and get or
 * delete the token.
 */
package com.evmebex.im.sdk.thirdpush;

import android.content.Context;

/**
 * Interface of HwPush service.
 * 
 */
public interface HWPushBridge {

	void getState();
	boolean isConnected();
	boolean registerHWPush(Context context);
	void delToken(Context context);
	String getToken(Context context);
}
