package com.evmebex.android.video.lygvideoplayer;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Pauses and resumes the one playing video, whichever player shows it.
 */
public final class VideoPlayerManager {

    private VideoPlayerManager() {
    }

    /** Pauses the current video, if any. */
    public static void pause() {
        GSYVideoManager.onPause();
    }

    /** Resumes the current video, if any. */
    public static void resume() {
        GSYVideoManager.onResume();
    }

    public static void onPause() {
        pause();
    }

    public static void onResume() {
        resume();
    }

    public static void pausePlayback() {
        pause();
    }

    public static void resumePlayback() {
        resume();
    }
}
