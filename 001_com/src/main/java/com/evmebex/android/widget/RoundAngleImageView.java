/*
 * Draws an ImageView with rounded corners by rendering the normal view into an offscreen bitmap,
 * erasing the four corner areas from it and copying the result to the real canvas. init sets the
 * corner radii and builds the two paints that draw later uses.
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
import android.widget.ImageView;

import com.evmebex.android.R;

public class RoundAngleImageView extends ImageView {

    private Paint cornerPaint;
    private Paint bitmapPaint;
    /**
     * Radii are in pixels and set separately, so corners can be elliptical. When an attribute is
     * absent, 5 is used as raw pixels without scaling.
     */
    private int cornerRadiusX = 5;
    private int cornerRadiusY = 5;

    public RoundAngleImageView (Context context) {
        super(context);
        init(context, null);
    }

    public RoundAngleImageView (Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundAngleImageView (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context,  AttributeSet attrs) {
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
            // Indices 0 and 1 of the styleable give the horizontal and vertical radius.
            cornerRadiusX = a.getDimensionPixelSize(0, cornerRadiusX);
            cornerRadiusY = a.getDimensionPixelSize(1, cornerRadiusY);
            a.recycle();
        } else {
            final float scale = context.getResources().getDisplayMetrics().density;
            // The int field truncates the product, so at density 1.5 the value 5 becomes 7, not
            // 7.5.
            cornerRadiusX *= scale;
            cornerRadiusY *= scale;
        }

        cornerPaint = new Paint();
        cornerPaint.setColor(0xFFFFFFFF);
        cornerPaint.setAntiAlias(true);

        // DST_OUT keeps the bitmap only where this paint draws nothing, so each filled corner path
        // becomes transparent. Only the colour's opaque alpha matters here.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        bitmapPaint = new Paint();
        // A null xfermode gives ordinary source-over drawing when the finished bitmap is copied.
        bitmapPaint.setXfermode(null);

    }

    @Override
    public void draw(Canvas canvas) {
        // A new bitmap is made on every draw, sized to the view. A view without a size has no
        // corners to round and is drawn as it is.
        if (getWidth() <= 0 || getHeight() <= 0) {
            super.draw(canvas);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);

        // The view draws into the bitmap, not the screen, so the corners can be erased before
        // anything is shown.
        super.draw(bitmapCanvas);

        {
            // Each block outlines the area between a view corner and an arc of the radius ellipse.
            // The path runs along two straight edges from the corner, then takes the arc back.
            // Here the arc sweeps -90 degrees from the top: with radius 10 it runs from (10,0) to
            // (0,10).
            Path p = new Path();
            p.moveTo(0, cornerRadiusY);
            p.lineTo(0, 0);
            p.lineTo(cornerRadiusX, 0);
            p.arcTo(new RectF(
                    0,
                    0,
                    cornerRadiusX * 2,
                    cornerRadiusY * 2),
                    -90,
                    -90);
            p.close();
            bitmapCanvas.drawPath(p, cornerPaint);
        }

        {
            Path p = new Path();
            p.moveTo(getWidth(), cornerRadiusY);
            p.lineTo(getWidth(), 0);
            p.lineTo(getWidth() - cornerRadiusX, 0);
            // The arc sweeps clockwise from -90 to 0, ending at (width, ry), where the path began.
            p.arcTo(new RectF(
                    getWidth() - cornerRadiusX * 2,
                    0,
                    getWidth(),
                    0 + cornerRadiusY * 2),
                    -90,
                    90);
            p.close();
            bitmapCanvas.drawPath(p, cornerPaint);
        }

        {
            Path p = new Path();
            p.moveTo(0, getHeight() - cornerRadiusY);
            p.lineTo(0, getHeight());
            p.lineTo(cornerRadiusX, getHeight());
            // The arc runs from 90 degrees (the bottom point) to 180 degrees (the left point, at
            // height - ry).
            p.arcTo(new RectF(
                    0,
                    getHeight() - cornerRadiusY * 2,
                    0 + cornerRadiusX * 2,
                    getHeight()),
                    90,
                    90);
            p.close();
            bitmapCanvas.drawPath(p, cornerPaint);
        }

        {
            Path p = new Path();
            p.moveTo(getWidth() - cornerRadiusX, getHeight());
            p.lineTo(getWidth(), getHeight());
            p.lineTo(getWidth(), getHeight() - cornerRadiusY);
            // The arc runs from 0 to 90 degrees and ends at (width - rx, height), the path's
            // start.
            p.arcTo(new RectF(
                    getWidth() - cornerRadiusX * 2,
                    getHeight() - cornerRadiusY * 2,
                    getWidth(),
                    getHeight()),
                    0,
                    90);
            p.close();
            bitmapCanvas.drawPath(p, cornerPaint);
        }

        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        // The bitmap is freed as soon as it has been drawn; none is kept between frames.
        bitmap.recycle();
    }
}
