package com.evmebex.image.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Makes a saved file show up in the gallery.
 */
public class MediaScanHelper {

    public static void scanFile(String path, Context context) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
