package com.evmebex.android.video.scroll_utils;

/**
 * A list's scroll helper, under the name the label lists use.
 */
public interface VideoScrollHelper extends ScrollHelper {
}
