package com.evmebex.widgets;

/**
 * Puts the icon of an empty view beside its text; see DrawableHelper.
 */
public class EmptyViewHelper extends DrawableHelper {
}
