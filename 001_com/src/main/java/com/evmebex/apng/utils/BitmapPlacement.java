package com.evmebex.apng.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Where a scaled frame goes on the canvas: alignX and alignY are 0 (start), 1 (centre) or
 * 2 (end).
 */
public class BitmapPlacement {

    public static float[] getDrawOffset(Canvas canvas, Bitmap bitmap, int alignX, float scale, int alignY) {
        float freeX = canvas.getWidth() - bitmap.getWidth() * scale;
        float freeY = canvas.getHeight() - bitmap.getHeight() * scale;
        return new float[]{offset(freeX, alignX), offset(freeY, alignY)};
    }

    private static float offset(float free, int align) {
        return align == 0 ? 0 : align == 2 ? free : free / 2;
    }
}
