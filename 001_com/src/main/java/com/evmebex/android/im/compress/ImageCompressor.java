package com.evmebex.android.im.compress;

import android.content.Context;
import android.graphics.Bitmap;

import com.evmebex.image.decode.BitmapDecoder;

import java.io.File;

/**
 * Shrinks a chat picture before upload. A GIF is kept as it is when it is to be sent as the
 * original or is no larger than 2 MB, so its animation survives; a larger one is sent as a still
 * JPEG of its first frame, at most 1280 px on its longer side, written to the cache.
 */
public final class ImageCompressor {

    private static final int MAX_ORIGINAL_MB = 2;
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 70;

    private ImageCompressor() {
    }

    /**
     * Returns the path to upload: the source path itself, or a new file in the cache when the
     * picture was compressed (the caller deletes that one after the upload).
     */
    public static String compress(Context context, String filePath, String mimeType, boolean sendOriginal) {
        if (filePath == null || sendOriginal || !BitmapDecoder.isFileLargerThan(filePath, MAX_ORIGINAL_MB)) {
            return filePath;
        }
        Bitmap bitmap = BitmapDecoder.decodeSampled(filePath, MAX_SIDE, MAX_SIDE);
        if (bitmap == null) {
            return filePath;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longer = Math.max(width, height);
        if (longer > MAX_SIDE) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width * MAX_SIDE / longer, height * MAX_SIDE / longer, true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File dir = new File(context.getCacheDir(), "compress");
        String name = new File(filePath).getName();
        File target = new File(dir, System.currentTimeMillis() + "_" + name + ".jpg");
        return BitmapDecoder.saveBitmap(bitmap, target.getAbsolutePath(), QUALITY, true) ? target.getAbsolutePath() : filePath;
    }
}
