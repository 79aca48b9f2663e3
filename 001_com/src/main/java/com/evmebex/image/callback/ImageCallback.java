package com.evmebex.image.callback;

import java.io.File;

/**
 * Callbacks of picture downloads.
 */
public interface ImageCallback {

    /** Told with the local file of a downloaded picture, or that the download failed. */
    interface DownloadCallback {
        void onSuccess(File file);

        void onFailure();
    }

    /** Told with the local file of a downloaded picture, or that the download failed. */
    interface OnDownloadListener {
        void onSuccess(File file);

        void onFailure();
    }
}
