package com.evmebex.android.video.list.autoplay;

import android.content.Context;

import com.evmebex.android.video.autoplay.ListAutoPlayer;

/**
 * Auto-play of the news column (see ListAutoPlayer).
 *
 * @param <T> the list's items
 */
public class VideoAutoPlayManager<T> extends ListAutoPlayer<T> {

    public VideoAutoPlayManager(Context context, VideoItemProvider policy) {
        super(context, policy);
    }
}
