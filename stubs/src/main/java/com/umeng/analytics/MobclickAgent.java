/* Stand-in for the Umeng analytics SDK (not served in this API; analytics are not rebuilt): records nothing, online config values are "". */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /** The app key and channel that analytics would report under. */
    public static class UMAnalyticsConfig {
        final String appKey;
        final String channelId;

        public UMAnalyticsConfig(Context context, String appKey, String channelId) {
            this.appKey = appKey;
            this.channelId = channelId;
        }
    }

    public static void startWithConfigure(UMAnalyticsConfig config) {
    }

    public static void openActivityDurationTrack(boolean enable) {
    }

    public static void setCatchUncaughtExceptions(boolean enable) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void reportError(Context context, String error) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    /** No online configuration is fetched, so every value is empty. */
    public static String getConfigParams(Context context, String key) {
        return "";
    }
}
