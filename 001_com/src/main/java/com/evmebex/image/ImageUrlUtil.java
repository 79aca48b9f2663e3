package com.evmebex.image;

/**
 * Parts of picture URLs.
 */
public class ImageUrlUtil {

    /** The file name of the picture, without query or processing suffix. */
    public static String getImageName(String url) {
        return ImageLoader.getImageName(url);
    }

    /** The URL without its query and processing suffix. */
    public static String removeImageParams(String url) {
        return ImageLoader.getBaseUrl(url);
    }

    /** The picture resized on the image host to fit maxWidth x maxHeight. */
    public static String getScaledUrl(String url, int maxWidth, int maxHeight) {
        return ImageLoader.getThumbnailUrl(url, maxWidth, maxHeight);
    }
}
