/* Stand-in for HttpConfig of LiteHttp (not served): the client settings, and the builder of a LiteHttp. */
package com.litesuits.http;

import android.content.Context;

import com.litesuits.http.impl.huc.HttpUrlClient;

public class HttpConfig {

    private final Context context;
    private HttpUrlClient httpClient = new HttpUrlClient();
    private int defaultMaxRetryTimes = 0;

    HttpConfig(Context context) {
        this.context = context;
    }

    public LiteHttp create() {
        return new LiteHttp(this);
    }

    public HttpUrlClient getHttpClient() {
        return httpClient;
    }

    public void setHttpClient(HttpUrlClient httpClient) {
        this.httpClient = httpClient;
    }

    public int getDefaultMaxRetryTimes() {
        return defaultMaxRetryTimes;
    }

    /** Extra tries after a connection error; 0 means one try only. */
    public void setDefaultMaxRetryTimes(int times) {
        this.defaultMaxRetryTimes = Math.max(0, times);
    }
}
