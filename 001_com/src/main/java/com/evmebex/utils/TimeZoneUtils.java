package com.evmebex.utils;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.im.sdk.util.Digest;

/**
 * The device's time zone as the API sends it, and the signature of API requests.
 */
public class TimeZoneUtils {

    public static String getTimeZone() {
        return AppMaster.getInstance().getTimeZone();
    }

    /**
     * The signature of a request's sign string: its MD5 as lower-case hex.
     */
    public static String sign(String text) {
        return Digest.computeMD5(text);
    }
}
