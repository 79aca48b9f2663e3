package com.evmebex.android.widgets.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;

import unnamed.VideoChromeHelper;

import wendu.dsbridge.DWebView;

/**
 * A DWebView (JavaScript bridge) that knows whether one of its videos is playing full screen,
 * as shown by a {@link VideoChromeHelper} chrome client.
 */
public class VideoEnabledWebView extends DWebView {

    private VideoChromeHelper videoChromeClient;

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        if (client instanceof VideoChromeHelper) {
            videoChromeClient = (VideoChromeHelper) client;
        }
        super.setWebChromeClient(client);
    }

    /** True while a video of this page is shown full screen. */
    public boolean isVideoFullscreen() {
        return videoChromeClient != null && videoChromeClient.isVideoFullscreen();
    }
}
