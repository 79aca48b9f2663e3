/* Stand-in for PictureMimeType of PictureSelector 2.x (not served): media kinds and MIME type checks. */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    /** 1 for an image MIME type ("image/..."), 2 for a video, 0 otherwise. */
    public static int isPictureType(String pictureType) {
        if (pictureType == null) {
            return 0;
        }
        if (pictureType.startsWith("video")) {
            return 2;
        }
        return pictureType.startsWith("image") ? 1 : 0;
    }

    public static boolean isGif(String pictureType) {
        return pictureType != null && (pictureType.equals("image/gif") || pictureType.equals("image/GIF"));
    }

    public static boolean isHttp(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }
}
