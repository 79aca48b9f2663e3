package com.evmebex.android.widgets.webview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import unnamed.VideoChromeHelper;

/**
 * Chrome client of the in-app browser: a video that goes full screen replaces the page (see
 * {@link VideoChromeHelper}); with a {@link FullscreenListener} the title bar is hidden and the
 * window goes full screen meanwhile. Subclasses add the title and progress handling.
 */
public class ProgressWebChromeClient extends VideoChromeHelper {

    /** The activity and its title bar, hidden while a video plays full screen. */
    public static class FullscreenListener {
        final Activity activity;
        final View titleContainer;

        public FullscreenListener(Activity activity, View titleContainer) {
            this.activity = activity;
            this.titleContainer = titleContainer;
        }

        /** Called when the video enters (true) or leaves full screen. */
        public void onFullscreenChanged(boolean fullscreen) {
            if (activity == null) {
                return;
            }
            activity.setRequestedOrientation(fullscreen ? ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private FullscreenListener fullscreenListener;

    public ProgressWebChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView, WebView webView) {
        super(nonVideoLayout, videoLayout, loadingView, webView);
    }

    public void setFullscreenListener(FullscreenListener listener) {
        this.fullscreenListener = listener;
        setHelperConfig(listener == null ? null : new VideoHelperConfig(listener.activity, listener.titleContainer));
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        boolean was = isVideoFullscreen();
        super.onShowCustomView(view, callback);
        if (!was && isVideoFullscreen() && fullscreenListener != null) {
            fullscreenListener.onFullscreenChanged(true);
        }
    }

    @Override
    public void onHideCustomView() {
        boolean was = isVideoFullscreen();
        super.onHideCustomView();
        if (was && !isVideoFullscreen() && fullscreenListener != null) {
            fullscreenListener.onFullscreenChanged(false);
        }
    }

    /** Leaves full-screen video; true when a video was full screen. */
    public boolean exitFullscreen() {
        return handleBackPressed();
    }
}
