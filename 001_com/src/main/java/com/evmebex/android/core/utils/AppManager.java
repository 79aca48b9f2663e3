package com.evmebex.android.core.utils;

/**
 * The name the older screens use for com.evmebex.android.lib.utils.AppManager.
 */
public class AppManager extends com.evmebex.android.lib.utils.AppManager {
}
