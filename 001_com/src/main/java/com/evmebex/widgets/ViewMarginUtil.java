package com.evmebex.widgets;

/**
 * Sets the margins of a view, in pixels; see ViewUtils.
 */
public class ViewMarginUtil extends ViewUtils {
}
