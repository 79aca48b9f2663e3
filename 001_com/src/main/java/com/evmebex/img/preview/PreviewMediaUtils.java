package com.evmebex.img.preview;

import android.graphics.BitmapFactory;

/** Picture checks of the image preview. */
public final class PreviewMediaUtils {

    /** A picture at least three times as tall as it is wide is shown as a scrollable long image. */
    private static final float LONG_IMAGE_RATIO = 3f;

    private PreviewMediaUtils() {
    }

    /** Whether the picture file is a long (tall, narrow) image; reads only its bounds. */
    public static boolean isLongImage(String path) {
        if (path == null) {
            return false;
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        return o.outWidth > 0 && o.outHeight > 0 && o.outHeight >= o.outWidth * LONG_IMAGE_RATIO;
    }
}
