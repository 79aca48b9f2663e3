package com.evmebex.android.common.update;

/**
 * A DownloadCallback whose progress arrives in onProgressChanged.
 */
public interface UpdateDownloadListener extends DownloadCallback {

    @Override
    default void onProgress(int progress, DownloadFileBean fileBean) {
        onProgressChanged(progress, fileBean);
    }

    default void onProgressChanged(int progress, DownloadFileBean fileBean) {
    }
}
