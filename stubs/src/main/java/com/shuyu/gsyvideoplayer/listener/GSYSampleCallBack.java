/*
 * Stand-in for GSYSampleCallBack, the GSYVideoPlayer video callback (not served). Every method
 * does nothing; subclasses override what they need.
 */
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {

    public void onPrepared(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onClickStartError(String url, Object... objects) {
    }

    public void onClickBlank(String url, Object... objects) {
    }

    public void onClickBlankFullscreen(String url, Object... objects) {
    }
}
