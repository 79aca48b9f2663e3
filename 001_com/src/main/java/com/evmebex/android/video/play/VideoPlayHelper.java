package com.evmebex.android.video.play;

import com.evmebex.android.video.scroll_utils.ScrollHelper;

import java.util.List;

/**
 * Auto-play of a feed list, told of its scrolling: the four-argument onScroll while it scrolls,
 * the three-argument one when it comes to rest.
 */
public interface VideoPlayHelper {

    void onScroll(ScrollHelper helper, int first, int visibleCount, int scrollState);

    void onScroll(ScrollHelper helper, int first, int last);

    void setData(List<?> data);

    void release();
}
