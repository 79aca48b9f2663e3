/*
 * Stand-in for HttpListener of LiteHttp (not served). Subclasses override the callbacks they
 * need. With runOnUiThread the callbacks arrive on the main thread; onLoading is called only
 * when readingNotify is set.
 */
package com.litesuits.http.listener;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;

public abstract class HttpListener<T> {

    private final boolean runOnUiThread;
    private final boolean readingNotify;
    private final boolean uploadingNotify;

    public HttpListener() {
        this(true, false, false);
    }

    public HttpListener(boolean runOnUiThread, boolean readingNotify, boolean uploadingNotify) {
        this.runOnUiThread = runOnUiThread;
        this.readingNotify = readingNotify;
        this.uploadingNotify = uploadingNotify;
    }

    public boolean isRunOnUiThread() {
        return runOnUiThread;
    }

    public boolean isReadingNotify() {
        return readingNotify;
    }

    public void onSuccess(T data, Response<T> response) {
    }

    public void onFailure(HttpException e, Response<T> response) {
    }

    public void onCancel(T data, Response<T> response) {
    }

    public void onLoading(AbstractRequest<T> request, long total, long len) {
    }
}
