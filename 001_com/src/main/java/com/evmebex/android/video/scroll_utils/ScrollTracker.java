package com.evmebex.android.video.scroll_utils;

/**
 * A list's scroll helper, under the name the news and yard lists use.
 */
public interface ScrollTracker extends ScrollHelper {
}
