package com.evmebex.im.sdk.thirdpush;

import android.content.Context;

/**
 * Bridge to Xiaomi push, loaded by class name from the IM settings.
 */
public interface MiPushBridge {

	boolean isMIUIPushEnabled(Context context);

	String getMiRegId(Context context);

	void clearMiRegId(Context context);

	void setMiNotificationType(Context context);

	void clearMiNotificationType(Context context);

	/**
	 * Returns true when Xiaomi push takes over device binding.
	 */
	boolean registerMiPush(Context context);
}
