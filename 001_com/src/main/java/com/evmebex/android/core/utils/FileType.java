package com.evmebex.android.core.utils;

/**
 * The name the older screens use for com.evmebex.android.lib.utils.FileType.
 */
public class FileType extends com.evmebex.android.lib.utils.FileType {
}
