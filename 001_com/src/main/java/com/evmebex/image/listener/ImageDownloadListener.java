package com.evmebex.image.listener;

import java.io.File;

/**
 * Callbacks of picture downloads.
 */
public interface ImageDownloadListener {

    /**
     * Told with the local file of a downloaded picture, or that the download failed.
     */
    interface DownloadCallback {

        void onDownloaded(File file);

        void onFailed();
    }
}
