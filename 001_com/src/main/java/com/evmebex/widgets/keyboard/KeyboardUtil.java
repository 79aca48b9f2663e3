package com.evmebex.widgets.keyboard;

/**
 * Shows and hides the soft keyboard; see KeyboardUtils.
 */
public class KeyboardUtil extends KeyboardUtils {
}
