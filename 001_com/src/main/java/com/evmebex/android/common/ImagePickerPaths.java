package com.evmebex.android.common;

import com.evmebex.image.config.ImagePaths;

/**
 * Paths of the image picker: where a single picked (and cropped) image is written, the folder
 * for several picked images, and the public gallery folder for saved copies.
 */
public final class ImagePickerPaths {

    private ImagePickerPaths() {
    }

    /** The file a single picked image is written to. */
    public static final String SINGLE_IMAGE_PATH = ImagePaths.imageDir + "single_select.jpg";

    /** Folder of the compressed copies of several picked images (no trailing separator). */
    public static final String MULTI_IMAGE_DIR = ImagePaths.imageDir + "multi_select";

    /** Public pictures folder for copies the user keeps (ends with a separator). */
    public static final String GALLERY_DIR = ImagePaths.saveDirPath;
}
