package com.evmebex.android.im.http;

/**
 * Progress of a picture download made for Glide. contentLength is -1 when the server sends no
 * length.
 */
public interface GlideProgressListener {

    void update(long bytesRead, long contentLength, boolean done);
}
