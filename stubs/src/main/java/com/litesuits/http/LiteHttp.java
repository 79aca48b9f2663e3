/*
 * Stand-in for LiteHttp (litesuits HTTP client, not served): a small working client over
 * HttpURLConnection. executeAsync runs each request on a worker thread and reports through the
 * request's HttpListener.
 */
package com.litesuits.http;

import android.content.Context;

import com.litesuits.http.request.AbstractRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LiteHttp {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final HttpConfig config;

    LiteHttp(HttpConfig config) {
        this.config = config;
    }

    public static HttpConfig build(Context context) {
        return new HttpConfig(context);
    }

    public HttpConfig getConfig() {
        return config;
    }

    public void executeAsync(final AbstractRequest<?> request) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                config.getHttpClient().execute(request, config.getDefaultMaxRetryTimes());
            }
        });
    }
}
