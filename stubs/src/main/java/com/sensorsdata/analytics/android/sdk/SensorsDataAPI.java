/* Stand-in for the SensorsData analytics SDK and its AspectJ runtime (not served; analytics are not rebuilt). */
package com.sensorsdata.analytics.android.sdk;

import android.webkit.WebView;

public class SensorsDataAPI {

    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    /** Would connect the page's JavaScript to analytics; nothing is recorded. */
    public void showUpWebView(WebView webView, boolean isSupportJellyBean, boolean enableVerify) {
    }
}
