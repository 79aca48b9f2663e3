package com.evmebex.android.lib.utils;

import android.os.Build;

/**
 * The maker's system of the device.
 */
public class Rom {

    private static String manufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
    }

    public static boolean isEmui() {
        return manufacturer().contains("huawei") || manufacturer().contains("honor");
    }

    public static boolean isMiui() {
        return manufacturer().contains("xiaomi");
    }

    public static boolean isVivo() {
        return manufacturer().contains("vivo");
    }
}
