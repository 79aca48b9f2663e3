package com.evmebex.android.core.utils;

/**
 * The name the older screens use for com.evmebex.android.lib.utils.EncryptUtils.
 */
public class EncryptUtils extends com.evmebex.android.lib.utils.EncryptUtils {
}
