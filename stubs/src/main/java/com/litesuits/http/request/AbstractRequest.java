/*
 * Stand-in for AbstractRequest of LiteHttp (not served): URL, method, headers, query and body of
 * one request, its listener, and how its answer is read (readData, per subclass).
 */
package com.litesuits.http.request;

import android.os.Handler;
import android.os.Looper;

import com.litesuits.http.data.HttpStatus;
import com.litesuits.http.data.NameValuePair;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.content.HttpBody;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractRequest<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private HttpMethods method = HttpMethods.Get;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final List<NameValuePair> urlParams = new ArrayList<>();
    private HttpBody httpBody;
    private HttpListener<T> httpListener;
    private int connectTimeout = 20000;
    private volatile boolean cancelled;

    protected AbstractRequest(String url) {
        this.url = url;
    }

    /** Reads the answer body; total is the announced length, or -1. */
    public abstract T readData(InputStream in, long total, String charset) throws IOException;

    public String getUrl() {
        return url;
    }

    /** The URL with the query parameters appended, URL-encoded in UTF-8. */
    public String getFullUrl() throws UnsupportedEncodingException {
        if (urlParams.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.contains("?") ? '&' : '?');
        boolean first = true;
        for (NameValuePair p : urlParams) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    public void setMethod(HttpMethods method) {
        this.method = method;
    }

    public HttpMethods getMethod() {
        return method;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addHeader(Map<String, String> map) {
        if (map != null) {
            headers.putAll(map);
        }
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void addUrlParam(String name, String value) {
        urlParams.add(new NameValuePair(name, value));
    }

    public void addUrlParam(List<NameValuePair> params) {
        if (params != null) {
            urlParams.addAll(params);
        }
    }

    public void setHttpBody(HttpBody body) {
        this.httpBody = body;
    }

    public HttpBody getHttpBody() {
        return httpBody;
    }

    public void setHttpListener(HttpListener<T> listener) {
        this.httpListener = listener;
    }

    public void setConnectTimeout(int millis) {
        this.connectTimeout = millis;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    /** The listener then gets onCancel instead of the result. */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Reports download progress when the listener asked for it. */
    protected final void reportLoading(final long total, final long len) {
        final HttpListener<T> l = httpListener;
        if (l != null && l.isReadingNotify()) {
            deliver(l, new Runnable() {
                @Override
                public void run() {
                    l.onLoading(AbstractRequest.this, total, len);
                }
            });
        }
    }

    /** Hands the outcome to the listener: onCancel, onFailure (error set) or onSuccess. */
    public final void notifyResult(final T data, HttpStatus status, final HttpException error) {
        final HttpListener<T> l = httpListener;
        if (l == null) {
            return;
        }
        final Response<T> response = new Response<>(status);
        deliver(l, new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    l.onCancel(data, response);
                } else if (error != null) {
                    l.onFailure(error, response);
                } else {
                    l.onSuccess(data, response);
                }
            }
        });
    }

    private static void deliver(HttpListener<?> l, Runnable r) {
        if (l.isRunOnUiThread() && Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(r);
        } else {
            r.run();
        }
    }
}
