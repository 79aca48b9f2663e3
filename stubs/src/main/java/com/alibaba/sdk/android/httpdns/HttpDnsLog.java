/* Stand-in for HttpDnsLog of the Aliyun HTTPDNS SDK (not served): the logger that the vendored httpdns files call. */
package com.alibaba.sdk.android.httpdns;

import android.util.Log;

public class HttpDnsLog {

    private static final String TAG = "HttpDnsSDK";

    public static void Logi(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void Loge(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void printStackTrace(Throwable t) {
        Log.e(TAG, "exception", t);
    }
}
