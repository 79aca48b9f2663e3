package com.evmebex.android.core.http;

import android.content.Context;

import com.android.volley.toolbox.HurlStack;

/**
 * The stack of the queue for the main API host (https). It is Volley's HttpURLConnection stack,
 * which checks certificates against the platform trust store.
 */
public class HttpsStack extends HurlStack {

    public HttpsStack(Context context) {
        super();
    }
}
