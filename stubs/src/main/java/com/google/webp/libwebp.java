/*
 * Stand-in for libwebp, the WebP decoder's Java binding (not served): WebPDecodeARGB decodes
 * with Android's own WebP support and returns the pixels as A, R, G, B bytes, writing the size
 * into width[0] and height[0]. Returns null when the data can't be decoded.
 */
package com.google.webp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.nio.ByteBuffer;

public class libwebp {

    public static byte[] WebPDecodeARGB(byte[] encoded, long length, int[] width, int[] height) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(encoded, 0, (int) length);
        if (bitmap == null) {
            return null;
        }
        width[0] = bitmap.getWidth();
        height[0] = bitmap.getHeight();
        int[] pixels = new int[width[0] * height[0]];
        bitmap.getPixels(pixels, 0, width[0], 0, 0, width[0], height[0]);
        ByteBuffer buffer = ByteBuffer.allocate(pixels.length * 4);
        buffer.asIntBuffer().put(pixels);
        return buffer.array();
    }
}
