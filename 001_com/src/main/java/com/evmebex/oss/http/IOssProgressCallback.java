package com.evmebex.oss.http;

/**
 * Upload progress in bytes.
 */
public interface IOssProgressCallback {

    void onProgress(long currentSize, long totalSize);
}
