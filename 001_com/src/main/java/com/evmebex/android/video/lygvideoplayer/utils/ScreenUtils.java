package com.evmebex.android.video.lygvideoplayer.utils;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;

/**
 * Window set-up of the video screens.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** Hides the action bar and/or the status bar of a video screen. */
    public static void setupWindow(Activity activity, boolean hideActionBar, boolean hideStatusBar) {
        CommonUtil.hideSupportActionBar(activity, hideActionBar, hideStatusBar);
    }
}
