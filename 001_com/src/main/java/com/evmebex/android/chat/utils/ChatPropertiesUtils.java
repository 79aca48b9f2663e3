package com.evmebex.android.chat.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.evmebex.base.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * Properties sent with analytics events and page views: who is signed in and which app version
 * runs; page views add the page's name.
 */
public class ChatPropertiesUtils {

    public static Map<String, String> getBaseProperties(Context context) {
        Map<String, String> properties = new HashMap<String, String>();
        String userId = UserSession.getUserId();
        properties.put("user_id", userId == null ? "" : userId);
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        properties.put("app_version", version);
        return properties;
    }

    public static Map<String, String> getPageProperties(Context context) {
        Map<String, String> properties = new HashMap<String, String>();
        if (context != null) {
            properties.putAll(getBaseProperties(context));
            properties.put("page", context.getClass().getSimpleName());
        }
        return properties;
    }

    /**
     * Whether shared storage is mounted and writable, so pictures can be saved to it.
     */
    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdcardAvailable() {
        return isAvailable();
    }
}
