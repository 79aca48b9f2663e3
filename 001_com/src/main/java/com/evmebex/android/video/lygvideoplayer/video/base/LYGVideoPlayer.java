package com.evmebex.android.video.lygvideoplayer.video.base;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * What the app's players share beyond one view: releasing every video at once.
 */
public final class LYGVideoPlayer {

    private LYGVideoPlayer() {
    }

    /** Stops and forgets the playing video; its player goes back to the idle look. */
    public static void releaseAllVideos() {
        GSYVideoManager.releaseAllVideos();
    }
}
