/* Stand-in for the Xiaomi MiPush SDK (not served; the push service is not rebuilt). */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    /** There is no MIUI push service on this device. */
    public static boolean shouldUseMIUIPush(Context context) {
        return false;
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void setLocalNotificationType(Context context, int notifyType) {
    }

    public static void clearLocalNotificationType(Context context) {
    }
}
