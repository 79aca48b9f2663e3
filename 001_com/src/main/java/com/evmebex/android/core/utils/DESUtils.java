package com.evmebex.android.core.utils;

/**
 * The name the older screens use for com.evmebex.android.lib.utils.DESUtils.
 */
public class DESUtils extends com.evmebex.android.lib.utils.DESUtils {
}
