package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The chrome client of the web pages that play videos: a video that goes full screen is shown
 * in the video layout in place of the page (and of the title bar, when configured), and back
 * returns to the page.
 */
public class VideoChromeHelper extends WebChromeClient {

    /**
     * The screen around the page: the activity, whose window goes full screen with the video, and
     * the title bar hidden meanwhile.
     */
    public static final class VideoHelperConfig {
        final Activity activity;
        final View titleContainer;

        public VideoHelperConfig(Activity activity, View titleContainer) {
            this.activity = activity;
            this.titleContainer = titleContainer;
        }
    }

    private final View nonVideoLayout;
    private final ViewGroup videoLayout;
    private final View loadingView;
    private final WebView webView;
    private VideoHelperConfig config;
    private View videoView;
    private CustomViewCallback videoCallback;
    private boolean videoFullscreen;

    public VideoChromeHelper(View nonVideoLayout, ViewGroup videoLayout, View loadingView, WebView webView) {
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
        this.loadingView = loadingView;
        this.webView = webView;
    }

    public void setHelperConfig(VideoHelperConfig config) {
        this.config = config;
    }

    public void setConfig(VideoHelperConfig config) {
        setHelperConfig(config);
    }

    public boolean isVideoFullscreen() {
        return videoFullscreen;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (videoFullscreen) {
            callback.onCustomViewHidden();
            return;
        }
        videoView = view;
        videoCallback = callback;
        videoFullscreen = true;
        if (nonVideoLayout != null) {
            nonVideoLayout.setVisibility(View.INVISIBLE);
        }
        if (videoLayout != null) {
            videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            videoLayout.setVisibility(View.VISIBLE);
        }
        if (config != null) {
            if (config.titleContainer != null) {
                config.titleContainer.setVisibility(View.GONE);
            }
            if (config.activity != null) {
                config.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    public void onHideCustomView() {
        if (!videoFullscreen) {
            return;
        }
        videoFullscreen = false;
        if (videoLayout != null) {
            videoLayout.setVisibility(View.INVISIBLE);
            videoLayout.removeView(videoView);
        }
        if (nonVideoLayout != null) {
            nonVideoLayout.setVisibility(View.VISIBLE);
        }
        if (config != null) {
            if (config.titleContainer != null) {
                config.titleContainer.setVisibility(View.VISIBLE);
            }
            if (config.activity != null) {
                config.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        if (videoCallback != null) {
            videoCallback.onCustomViewHidden();
        }
        videoView = null;
        videoCallback = null;
    }

    @Override
    public View getVideoLoadingProgressView() {
        return loadingView != null ? loadingView : super.getVideoLoadingProgressView();
    }

    /**
     * Back leaves a full-screen video first; true when it did.
     */
    public boolean handleBackPressed() {
        if (videoFullscreen) {
            onHideCustomView();
            return true;
        }
        return false;
    }

    protected WebView getWebView() {
        return webView;
    }
}
