/*
 * Stand-in for OrientationUtils of GSYVideoPlayer (not served): turns the activity between
 * portrait and landscape when asked. There is no sensor listener; setEnable only gates the turns.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class OrientationUtils {

    private final Activity activity;
    private boolean enable = true;
    /** 0 while portrait, 1 while landscape. */
    private int isLand;
    /** The requested orientation: SCREEN_ORIENTATION_LANDSCAPE (0) or SCREEN_ORIENTATION_PORTRAIT (1). */
    private int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public OrientationUtils(Activity activity, GSYVideoPlayer videoPlayer) {
        this.activity = activity;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** Turns to landscape from portrait, and back. */
    public void resolveByClick() {
        if (isLand == 0) {
            screenType = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            isLand = 1;
        } else {
            screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            isLand = 0;
        }
        activity.setRequestedOrientation(screenType);
    }

    /** Goes back to portrait if the screen is turned. */
    public void backToProtVideo() {
        if (isLand > 0 && enable) {
            resolveByClick();
        }
    }

    public int getIsLand() {
        return isLand;
    }

    public int getScreenType() {
        return screenType;
    }

    public void releaseListener() {
        enable = false;
    }
}
