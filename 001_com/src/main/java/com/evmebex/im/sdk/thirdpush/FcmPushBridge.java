package com.evmebex.im.sdk.thirdpush;

import android.content.Context;

/**
 * Bridge to Google FCM push, loaded by class name from the IM settings.
 */
public interface FcmPushBridge {

	void init(Context context);

	String getToken(Context context);
}
