package com.evmebex.android.video;

import android.app.Activity;

import com.evmebex.android.video.lygvideoplayer.video.SampleCoverVideo;

/**
 * Covers and the back key for the game pages' videos (see {@link VideoBackHandler}).
 */
public final class VideoCoverLoader {

    private VideoCoverLoader() {
    }

    public static void loadCover(SampleCoverVideo player, String url) {
        VideoBackHandler.setCoverImage(player, url);
    }

    public static boolean handleBackPressed(Activity activity) {
        return VideoBackHandler.handleBack(activity);
    }
}
