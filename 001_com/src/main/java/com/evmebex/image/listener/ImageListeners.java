package com.evmebex.image.listener;

import java.io.File;

/**
 * Listeners of picture loads.
 */
public interface ImageListeners {

    /**
     * Told with the local file of a downloaded picture, or that the download failed.
     */
    interface FileListener {

        void onSuccess(File file);

        void onFailure();
    }
}
