package com.evmebex.android.video.play.helper;

import android.content.Context;

import com.evmebex.android.video.autoplay.ListAutoPlayer;

/**
 * Auto-play of the label child lists (see ListAutoPlayer).
 *
 * @param <T> the list's items
 */
public class VideoPlayHelper<T> extends ListAutoPlayer<T> {

    public VideoPlayHelper(Context context, VideoPlayCallback policy) {
        super(context, policy);
    }
}
