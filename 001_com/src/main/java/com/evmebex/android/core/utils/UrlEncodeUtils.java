package com.evmebex.android.core.utils;

/**
 * The name the older screens use for com.evmebex.android.lib.utils.UrlEncodeUtils.
 */
public class UrlEncodeUtils extends com.evmebex.android.lib.utils.UrlEncodeUtils {
}
