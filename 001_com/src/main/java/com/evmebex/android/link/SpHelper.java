package com.evmebex.android.link;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.project.prefs.PreferenceUtil;

/**
 * PreferenceUtil on the application context, for callers without a Context at hand.
 */
public class SpHelper {

    public static String getString(String key) {
        return PreferenceUtil.getString(AppMaster.getInstance().getAppContext(), key, "");
    }

    public static void putString(String key, String value) {
        PreferenceUtil.putString(AppMaster.getInstance().getAppContext(), key, value);
    }

    public static void saveString(String key, String value) {
        putString(key, value);
    }

    public static int getInt(String key, int defValue) {
        return PreferenceUtil.getInt(AppMaster.getInstance().getAppContext(), key, defValue);
    }

    public static void putInt(String key, int value) {
        PreferenceUtil.putInt(AppMaster.getInstance().getAppContext(), key, value);
    }

    public static void saveInt(String key, int value) {
        putInt(key, value);
    }

    public static long getLong(String key, long defValue) {
        return PreferenceUtil.getLong(AppMaster.getInstance().getAppContext(), key, defValue);
    }

    public static void putLong(String key, long value) {
        PreferenceUtil.putLong(AppMaster.getInstance().getAppContext(), key, value);
    }

    public static void saveLong(String key, long value) {
        putLong(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return PreferenceUtil.getBoolean(AppMaster.getInstance().getAppContext(), key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        PreferenceUtil.putBoolean(AppMaster.getInstance().getAppContext(), key, value);
    }
}
