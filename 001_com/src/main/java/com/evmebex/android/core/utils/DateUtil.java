package com.evmebex.android.core.utils;

/**
 * The name the older screens use for com.evmebex.android.lib.utils.DateUtil.
 */
public class DateUtil extends com.evmebex.android.lib.utils.DateUtil {
}
