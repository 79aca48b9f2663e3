package com.evmebex.android.video.autoplay.helper;

import android.content.Context;

import com.evmebex.android.video.autoplay.ListAutoPlayer;

/**
 * Auto-play of the video match list (see ListAutoPlayer).
 *
 * @param <T> the list's items
 */
public class VideoAutoPlayManager<T> extends ListAutoPlayer<T> {

    public VideoAutoPlayManager(Context context, VideoItemProvider policy) {
        super(context, policy);
    }
}
