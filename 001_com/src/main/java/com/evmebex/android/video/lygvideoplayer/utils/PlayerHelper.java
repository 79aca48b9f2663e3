package com.evmebex.android.video.lygvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * Turns a video screen between portrait and landscape for its player.
 */
public class PlayerHelper {

    private final OrientationUtils orientationUtils;

    public PlayerHelper(Activity activity, GSYVideoPlayer player) {
        orientationUtils = new OrientationUtils(activity, player);
        orientationUtils.setEnable(true);
    }

    /** Landscape from portrait, and back. */
    public void toggleOrientation() {
        orientationUtils.resolveByClick();
    }

    /**
     * The requested orientation: {@link ActivityInfo#SCREEN_ORIENTATION_LANDSCAPE} (0) while
     * turned, {@link ActivityInfo#SCREEN_ORIENTATION_PORTRAIT} (1) otherwise.
     */
    public int getScreenType() {
        return orientationUtils.getScreenType();
    }

    /** Back to portrait if turned; true when it did so (the back key is then used up). */
    public boolean handleBack() {
        if (orientationUtils.getIsLand() > 0) {
            orientationUtils.backToProtVideo();
            return true;
        }
        return false;
    }

    public void release() {
        orientationUtils.releaseListener();
    }
}
