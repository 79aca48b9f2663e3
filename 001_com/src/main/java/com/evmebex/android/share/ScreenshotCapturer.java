package com.evmebex.android.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * Draws a view into a bitmap, to be shared as a picture.
 */
public class ScreenshotCapturer {

    /**
     * The view drawn at its width and the given height on a white background, or null when the
     * view has no size yet.
     */
    public static Bitmap capture(Activity activity, View view, int height) {
        if (view == null || view.getWidth() <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}
