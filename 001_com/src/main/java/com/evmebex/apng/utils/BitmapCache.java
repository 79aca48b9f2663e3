package com.evmebex.apng.utils;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Reusable frame bitmaps. obtain gives a kept bitmap of the size (or a new one); put keeps one for
 * later; clear recycles them all.
 */
public class BitmapCache {

    private final List<Bitmap> bitmaps = new ArrayList<>();

    public synchronized Bitmap obtain(int width, int height) {
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bitmap = bitmaps.get(i);
            if (!bitmap.isRecycled() && bitmap.getWidth() == width && bitmap.getHeight() == height) {
                bitmaps.remove(i);
                return bitmap;
            }
        }
        return Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
    }

    public Bitmap getBitmap(int width, int height) {
        return obtain(width, height);
    }

    public synchronized void put(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled() && !bitmaps.contains(bitmap)) {
            bitmaps.add(bitmap);
        }
    }

    public void putBitmap(Bitmap bitmap) {
        put(bitmap);
    }

    public synchronized void clear() {
        for (Bitmap bitmap : bitmaps) {
            bitmap.recycle();
        }
        bitmaps.clear();
    }
}
