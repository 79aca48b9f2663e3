package com.evmebex.apng;

import android.graphics.Bitmap;

/**
 * The frame builder of the surface view; see ApngRenderer.
 */
public class FrameRenderer extends ApngRenderer {

    public void prepare(int width, int height) {
        setSize(width, height);
    }

    public Bitmap render(ApngFrame frame, Bitmap image) {
        return renderFrame(frame, image);
    }
}
