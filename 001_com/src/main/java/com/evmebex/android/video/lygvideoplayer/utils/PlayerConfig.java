package com.evmebex.android.video.lygvideoplayer.utils;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

/**
 * Settings shared by every player.
 */
public final class PlayerConfig {

    /** Fit the video inside the view. */
    public static final int MODE_DEFAULT = 0;

    private static int playMode = MODE_DEFAULT;

    private PlayerConfig() {
    }

    /** How videos are scaled into their view (0 fits the whole video). */
    public static void setPlayMode(int mode) {
        playMode = mode;
        GSYVideoType.setShowType(mode);
    }

    public static int getPlayMode() {
        return playMode;
    }
}
