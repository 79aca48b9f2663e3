package com.evmebex.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows a blurred copy of a picture, used behind profile headers.
 */
public class GaussBlurUtils {

    private static final int SCALE = 8;
    private static final int RADIUS = 2;

    /**
     * Sets the blurred bitmap into target, or the placeholder when there is no bitmap.
     */
    public static void blur(Context context, Bitmap source, ImageView target, int placeholderRes) {
        if (target == null) {
            return;
        }
        if (source == null || source.isRecycled()) {
            if (placeholderRes != 0) {
                target.setImageResource(placeholderRes);
            }
            return;
        }
        target.setImageBitmap(blur(source));
    }

    /**
     * A box blur of a downscaled copy; the source is left as it is.
     */
    private static Bitmap blur(Bitmap source) {
        int w = Math.max(1, source.getWidth() / SCALE);
        int h = Math.max(1, source.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        small.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                    int yy = Math.min(h - 1, Math.max(0, y + dy));
                    for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                        int xx = Math.min(w - 1, Math.max(0, x + dx));
                        int p = in[yy * w + xx];
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                }
                out[y * w + x] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }
}
