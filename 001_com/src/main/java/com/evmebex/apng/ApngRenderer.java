package com.evmebex.apng;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Builds the full picture of each frame: the frame's image is drawn at its place on a canvas of
 * the animation's size (blended over what is there or replacing it), after the previous frame
 * has been disposed of as it asked (kept, cleared, or put back to what was there before).
 */
public class ApngRenderer {

    private Bitmap canvasBitmap;
    private Bitmap savedBitmap;
    private Canvas canvas;
    private ApngFrame previous;
    private final Paint clearPaint = new Paint();
    private final Paint sourcePaint = new Paint();

    public ApngRenderer() {
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        sourcePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    /** The size of the animation; a new size starts with a clear canvas. */
    public void setSize(int width, int height) {
        if (canvasBitmap != null && canvasBitmap.getWidth() == width && canvasBitmap.getHeight() == height) {
            return;
        }
        release();
        canvasBitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(canvasBitmap);
    }

    /** The full picture with the frame drawn in; the returned bitmap is reused for each frame. */
    public Bitmap renderFrame(ApngFrame frame, Bitmap image) {
        if (canvasBitmap == null) {
            setSize(frame.getWidth(), frame.getHeight());
        }
        if (previous != null) {
            if (previous.disposeOp == ApngFrame.DISPOSE_BACKGROUND) {
                canvas.drawRect(previous.xOffset, previous.yOffset, previous.xOffset + previous.width,
                        previous.yOffset + previous.height, clearPaint);
            } else if (previous.disposeOp == ApngFrame.DISPOSE_PREVIOUS && savedBitmap != null) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                canvas.drawBitmap(savedBitmap, 0, 0, null);
            }
        }
        if (frame.disposeOp == ApngFrame.DISPOSE_PREVIOUS) {
            if (savedBitmap != null) {
                savedBitmap.recycle();
            }
            savedBitmap = canvasBitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        if (image != null) {
            canvas.drawBitmap(image, frame.xOffset, frame.yOffset, frame.blendOp == ApngFrame.BLEND_SOURCE ? sourcePaint : null);
        }
        previous = frame;
        return canvasBitmap;
    }

    public void release() {
        if (canvasBitmap != null) {
            canvasBitmap.recycle();
            canvasBitmap = null;
        }
        if (savedBitmap != null) {
            savedBitmap.recycle();
            savedBitmap = null;
        }
        canvas = null;
        previous = null;
    }
}
