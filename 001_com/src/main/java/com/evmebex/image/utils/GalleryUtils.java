package com.evmebex.image.utils;

import android.content.Context;

import com.evmebex.image.config.ImagePaths;

/**
 * Tells the gallery about saved pictures.
 */
public class GalleryUtils {

    /** Makes the saved picture show up in the gallery. */
    public static void addToGallery(String path, Context context) {
        MediaScanHelper.scanFile(path, context);
    }

    /** Makes the pictures of the app's save folder show up in the gallery. */
    public static void notifyGallery(Context context) {
        MediaScanHelper.scanFile(ImagePaths.saveDirPath, context);
    }
}
