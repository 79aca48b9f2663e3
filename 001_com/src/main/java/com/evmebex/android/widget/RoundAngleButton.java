/*
 * Draws a Button with rounded corners: it renders the button into an offscreen bitmap, erases the
 * four corner areas outside quarter-ellipse arcs, then draws the result on the real canvas. init
 * sets the corner radii, from the RoundAngleImageView attributes or a density-scaled default, and
 * creates the two paints. draw calls the four corner methods on every frame.
 */
package com.evmebex.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

import com.evmebex.android.R;

public class RoundAngleButton extends Button {

    /**
     * Default 5. Without attributes it is scaled by density (density 2 gives 10 px); with
     * attributes it is only the fallback for a missing value and is used as unscaled pixels.
     */
    private int radiusX = 5;
    private int radiusY = 5;

    private Paint fillPaint;
    private Paint bitmapPaint;

    public RoundAngleButton(Context context) {
        super(context);
        init(context, null);
    }

    public RoundAngleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundAngleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
            // Indexes 0 and 1 of the styleable give the horizontal and vertical radius in pixels.
            radiusX = a.getDimensionPixelSize(0, radiusX);
            radiusY = a.getDimensionPixelSize(1, radiusY);
            a.recycle();
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            radiusX = (int) (radiusX * density);
            radiusY = (int) (radiusY * density);
        }

        fillPaint = new Paint();
        fillPaint.setColor(0xFFFFFFFF);
        fillPaint.setAntiAlias(true);
        // DST_OUT with opaque white clears whatever the path covers on the target, leaving
        // transparent pixels.
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        bitmapPaint = new Paint();
        // No transfer mode, so the finished bitmap is drawn over the canvas normally.
        bitmapPaint.setXfermode(null);
    }

    @Override
    public void draw(Canvas canvas) {
        // A zero-sized view falls back to a plain draw, since a bitmap cannot be created with zero
        // width or height.
        if (getWidth() <= 0 || getHeight() <= 0) {
            super.draw(canvas);
            return;
        }
        // A new bitmap is made on every frame and recycled once drawn, so its pixels are not held
        // between frames.
        Bitmap bgBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(bgBitmap);
        super.draw(tempCanvas);

        // The corners are cut on the offscreen copy, not on the real canvas, so DST_OUT clears
        // only the button's own pixels.
        drawTopLeftCorner(tempCanvas);
        drawTopRightCorner(tempCanvas);
        drawBottomLeftCorner(tempCanvas);
        drawBottomRightCorner(tempCanvas);

        canvas.drawBitmap(bgBitmap, 0, 0, bitmapPaint);
        bgBitmap.recycle();
    }

    /**
     * The path runs from the left edge at radiusY up to the corner and across to radiusX. It then
     * follows the arc of the oval (0, 0, 2·radiusX, 2·radiusY) back from its top point to its left
     * point. Example: a radius of 10 clears the 10×10 corner square minus the quarter disc.
     */
    private void drawTopLeftCorner(Canvas canvas) {
        Path pathRound = new Path();
        pathRound.moveTo(0, radiusY);
        pathRound.lineTo(0, 0);
        pathRound.lineTo(radiusX, 0);
        pathRound.arcTo(new RectF(0, 0, radiusX * 2, radiusY * 2), -90, -90);
        pathRound.close();
        canvas.drawPath(pathRound, fillPaint);
    }

    /**
     * The same shape mirrored into the bottom-left: the arc runs 90 degrees from the oval's bottom
     * point to its left point.
     */
    private void drawBottomLeftCorner(Canvas canvas) {
        Path pathRound = new Path();
        pathRound.moveTo(0, getHeight() - radiusY);
        pathRound.lineTo(0, getHeight());
        pathRound.lineTo(radiusX, getHeight());
        pathRound.arcTo(new RectF(0, getHeight() - radiusY * 2, radiusX * 2 + 0, getHeight()), 90, 90);
        pathRound.close();
        canvas.drawPath(pathRound, fillPaint);
    }

    /**
     * The arc starts at the oval's right point and sweeps 90 degrees to its bottom point, closing
     * against the two corner lines.
     */
    private void drawBottomRightCorner(Canvas canvas) {
        Path pathRound = new Path();
        pathRound.moveTo(getWidth() - radiusX, getHeight());
        pathRound.lineTo(getWidth(), getHeight());
        pathRound.lineTo(getWidth(), getHeight() - radiusY);
        pathRound.arcTo(new RectF(getWidth() - radiusX * 2, getHeight() - radiusY * 2, getWidth(), getHeight()), 0,
                90);
        pathRound.close();
        canvas.drawPath(pathRound, fillPaint);
    }

    /**
     * The arc starts at the oval's top point and sweeps 90 degrees clockwise to its right point.
     */
    private void drawTopRightCorner(Canvas canvas) {
        Path pathRound = new Path();
        pathRound.moveTo(getWidth(), radiusY);
        pathRound.lineTo(getWidth(), 0);
        pathRound.lineTo(getWidth() - radiusX, 0);
        pathRound.arcTo(new RectF(getWidth() - radiusX * 2, 0, getWidth(), radiusY * 2 + 0), -90, 90);
        pathRound.close();
        canvas.drawPath(pathRound, fillPaint);
    }
}
