package com.evmebex.android.video.play.impl;

import android.content.Context;

import com.evmebex.android.video.autoplay.ListAutoPlayer;
import com.evmebex.android.video.play.VideoPlayHelper;

import java.util.List;

/**
 * Auto-play of the yard feed lists (see ListAutoPlayer).
 */
public class VideoPlayHelperImpl extends ListAutoPlayer<Object> implements VideoPlayHelper {

    /**
     * @param rows the adapter's video rows; the rows are found through the list's scroll helper,
     *             so this is not needed and may be null
     */
    public VideoPlayHelperImpl(Context context, VideoPlayStrategy strategy, Object rows) {
        super(context, strategy);
    }

    public VideoPlayHelperImpl(Context context, VideoPlayStrategy strategy) {
        super(context, strategy);
    }

    @Override
    public void setData(List<?> data) {
        super.setData(data);
    }
}
