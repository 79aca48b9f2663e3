package com.evmebex.android;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.utils.SettingUtil;

/**
 * Stored state of the signed-in user and the splash screen: the fetched profile goes to the cache
 * that R.getCurrentUserInfo reads, the splash count to the setting that the foreground check
 * reads as "splash_count_key".
 */
public class AppState {

	public static void saveUserInfo(V2UserInfo userInfo) {
		AppUtils.cacheUserInfo(userInfo);
	}

	public static void setSplashCount(int count) {
		SettingUtil.write(MyApplication.getInstance().getApplicationContext(), "splash_count_key", count);
	}
}
