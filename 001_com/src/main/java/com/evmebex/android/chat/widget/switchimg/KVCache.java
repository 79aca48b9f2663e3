/*
 * Base for caches that keep values under String keys in an LruCache whose budget is 10 * 1024 *
 * 1024 units, with the application context available to subclasses.
 */
package com.evmebex.android.chat.widget.switchimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

abstract class KVCache<K, V> {

    private long lastAccessTime = 0;

    /**
     * The cost of a Bitmap is its row bytes times its height, so a 100x100 ARGB_8888 bitmap costs
     * 400 * 100 = 40000 units, while any non-Bitmap value costs 1.
     */
    final LruCache<String, V> bitmapCache =
            new LruCache<String, V>(10 * 1024 * 1024) {
                @Override
                protected int sizeOf(String key, V value) {
                    return this.measureEntry(key,value);
                }

                // Bitmaps count by their byte size, any other value counts as one
                protected int measureEntry(String key, V value) {
                    return value instanceof Bitmap ? ((Bitmap) value).getRowBytes() * ((Bitmap) value).getHeight() : 1;
                }
            };

    protected final Context appContext;

    public KVCache(Context context) {
        // Keeping the application context rather than the caller's means the cache never holds on
        // to an Activity.
        this.appContext = context.getApplicationContext();
    }

}
