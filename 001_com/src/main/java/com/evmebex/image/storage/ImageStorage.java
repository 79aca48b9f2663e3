package com.evmebex.image.storage;

import com.evmebex.image.config.ImagePaths;

/**
 * Where the app keeps its working picture files.
 */
public class ImageStorage {

    public static final String IMAGE_DIR = ImagePaths.imageDir;
}
