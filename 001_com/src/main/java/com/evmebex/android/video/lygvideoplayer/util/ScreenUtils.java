package com.evmebex.android.video.lygvideoplayer.util;

import android.app.Activity;

/**
 * Window set-up of the video screens (the same as the utils package's).
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** Hides the action bar and/or the status bar of a video screen. */
    public static void applyWindowFlags(Activity activity, boolean hideActionBar, boolean hideStatusBar) {
        com.evmebex.android.video.lygvideoplayer.utils.ScreenUtils.setupWindow(activity, hideActionBar, hideStatusBar);
    }
}
