package com.evmebex.android.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import unnamed.VideoChromeHelper;

/**
 * A WebView that knows whether one of its videos is playing full screen, as shown by a
 * {@link VideoChromeHelper} chrome client.
 */
public class VideoEnabledWebView extends WebView {

    private VideoChromeHelper videoChromeClient;

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        if (client instanceof VideoChromeHelper) {
            videoChromeClient = (VideoChromeHelper) client;
        }
        super.setWebChromeClient(client);
    }

    public boolean isVideoFullscreen() {
        return videoChromeClient != null && videoChromeClient.isVideoFullscreen();
    }
}
