package com.evmebex.android.core.utils;

/**
 * Another name of ToastUtils.
 */
public class ToastHelper extends ToastUtils {
}
