package com.evmebex.android.chat.widget.switchimg;

import android.graphics.Bitmap;

/**
 * Cache of bitmaps keyed by string; the protected constructor limits creation to this package and
 * subclasses.
 */
public class ImageCacheManager extends KVCache<String, Bitmap> {

    protected ImageCacheManager() {
        super(null);
    }

    public static enum ImageShape {
        NORMAL, CIRCLE, ROUND_CORNER, RECT_CORNER
    }

}
