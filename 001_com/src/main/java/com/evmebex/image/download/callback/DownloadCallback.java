package com.evmebex.image.download.callback;

import java.io.File;

/**
 * Told with the local file of a downloaded picture, or that the download failed.
 */
public interface DownloadCallback {

    void onSuccess(File file);

    void onFailure();
}
