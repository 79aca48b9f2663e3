package com.evmebex.image.loader;

import java.io.File;

/**
 * Callbacks of picture loads.
 */
public interface ImageCallbacks {

    /**
     * Told with the local file of a downloaded picture, or that the download failed.
     */
    interface FileCallback {

        void onSuccess(File file);

        void onFailure();
    }
}
