package com.evmebex.android.video.play;

import com.evmebex.android.video.scroll_utils.ScrollHelper;

import java.util.List;

/**
 * Auto-play of a feed list, told of its scrolling.
 */
public interface VideoPlayController {

    /** The list scrolled: first row on screen and the count of rows on screen. */
    void onScrolled(ScrollHelper helper, int first, int visibleCount, int scrollState);

    /** Scrolling came to rest with rows first..last on screen. */
    void onScrollIdle(ScrollHelper helper, int first, int last);

    void setData(List<?> data);

    void release();
}
