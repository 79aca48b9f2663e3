package com.evmebex.android.video;

import com.evmebex.android.core.parse.entity.PlayVideoEntity;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * The short video screen's player control: prepares the entity's video, then plays it.
 */
public class ShortVideoController extends VideoPlayHelper {

    public ShortVideoController(GSYVideoOptionBuilder builder, GSYVideoPlayer player, VideoEventListener listener) {
        super(builder, player, listener);
    }

    /** Sets the video up without starting it. */
    public boolean prepare(PlayVideoEntity entity) {
        return bindVideo(entity);
    }

    /** Starts the video (setting it up if needed). */
    public boolean play(PlayVideoEntity entity) {
        return startPlay(entity);
    }
}
