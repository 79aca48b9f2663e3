package com.evmebex.image.config;

import android.os.Environment;

import java.io.File;

/**
 * Folders of pictures: imageDir for the app's own working files, saveDirPath for pictures that
 * the user saves (they show in the gallery). Both end with a separator.
 */
public class ImagePaths {

    public static String imageDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "evmebex" + File.separator + "image" + File.separator;

    public static String saveDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
            + File.separator + "evmebex" + File.separator;
}
