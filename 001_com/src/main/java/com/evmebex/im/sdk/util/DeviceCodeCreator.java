package com.evmebex.im.sdk.util;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * Creates the code this device registers under when no push token is known.
 */
public class DeviceCodeCreator {

	public static String create(Context context) {
		String androidId = null;
		try {
			androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (androidId == null || androidId.isEmpty()) {
			androidId = UUID.randomUUID().toString();
		}
		return Digest.computeMD5(context.getPackageName() + ":" + androidId);
	}
}
