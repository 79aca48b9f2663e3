package com.evmebex.image.utils;

import android.graphics.Bitmap;

import com.evmebex.image.decode.BitmapDecoder;

/**
 * Writes pictures to files.
 */
public class ImageFileUtils {

    public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
        return BitmapDecoder.saveBitmap(bitmap, path, quality);
    }

    /**
     * Writes the picture at source to target, scaled down to fit maxWidth x maxHeight (never up),
     * as a JPEG of quality 80. False when the source cannot be read or the target not written.
     */
    public static boolean compressImage(String source, String target, int maxWidth, int maxHeight) {
        Bitmap bitmap = BitmapDecoder.decodeSampled(source, maxWidth, maxHeight);
        if (bitmap == null) {
            return false;
        }
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return BitmapDecoder.saveBitmap(bitmap, target, 80, true);
    }
}
