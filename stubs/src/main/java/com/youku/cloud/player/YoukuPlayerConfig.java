/* Stand-in for YoukuPlayerConfig of the Youku cloud player SDK (not served): keeps the client settings. */
package com.youku.cloud.player;

import android.content.Context;

public class YoukuPlayerConfig {

    private static String clientId;
    private static String clientSecret;
    private static Context appContext;
    private static boolean log;

    public static void setClientIdAndSecret(String id, String secret) {
        clientId = id;
        clientSecret = secret;
    }

    public static void onInitial(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setLog(boolean enable) {
        log = enable;
    }
}
