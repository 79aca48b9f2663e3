package com.evmebex.android.core.utils;

import com.evmebex.android.lib.utils.UrlEncodeUtils;

/**
 * The name BaseService uses for UrlEncodeUtils.
 */
public class UrlUtils extends UrlEncodeUtils {

    public static boolean isEncoded(String value) {
        return isUtf8Url(value);
    }
}
