package com.evmebex.android.video.autoplay.manager;

import android.content.Context;

import com.evmebex.android.video.autoplay.ListAutoPlayer;

/**
 * Auto-play of the news and review lists (see ListAutoPlayer).
 *
 * @param <T> the list's items
 */
public class VideoPlayManager<T> extends ListAutoPlayer<T> {

    public VideoPlayManager(Context context, VideoPlayHelper policy) {
        super(context, policy);
    }
}
