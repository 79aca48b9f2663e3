package com.evmebex.android.chat.widget.switchimg;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Cache of bitmaps keyed by string; the protected constructor limits creation to this package and
 * subclasses.
 */
public class ImageCacheManager extends KVCache<String, Bitmap> {

    private static ImageCacheManager instance;

    protected ImageCacheManager() {
        super(null);
    }

    protected ImageCacheManager(Context context) {
        super(context);
    }

    /**
     * The app's one cache, made on first use with the application context.
     */
    public static synchronized ImageCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCacheManager(context);
        }
        return instance;
    }

    /**
     * Drops every bitmap held in memory.
     */
    public void clearAllMemCache() {
        bitmapCache.evictAll();
    }

    public static enum ImageShape {
        NORMAL, CIRCLE, ROUND_CORNER, RECT_CORNER
    }

}
