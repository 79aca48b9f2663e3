package com.evmebex.widgets.rc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout with rounded corners: its children are clipped to a rounded rectangle (or a
 * circle), and with {@link #setClipBackground(boolean)} its own background too. An optional
 * stroke is drawn along the edge. XML attributes "round_corner" (dimension) and
 * "round_as_circle"/"clip_background" (boolean) are read from any namespace.
 */
public class RCRelativeLayout extends RelativeLayout {

    private final float[] radii = new float[8];
    private final Path clipPath = new Path();
    private final RectF layer = new RectF();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean roundAsCircle;
    private boolean clipBackground;
    private int strokeWidth;

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokePaint.setStyle(Paint.Style.STROKE);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("round_corner".equals(name)) {
                    String v = attrs.getAttributeValue(i);
                    setRadius(parseDimension(v));
                } else if ("round_as_circle".equals(name)) {
                    roundAsCircle = attrs.getAttributeBooleanValue(i, false);
                } else if ("clip_background".equals(name)) {
                    clipBackground = attrs.getAttributeBooleanValue(i, false);
                }
            }
        }
        setWillNotDraw(false);
    }

    private int parseDimension(String v) {
        if (v == null) {
            return 0;
        }
        float density = getResources().getDisplayMetrics().density;
        try {
            if (v.endsWith("dip")) return (int) (Float.parseFloat(v.substring(0, v.length() - 3)) * density);
            if (v.endsWith("dp")) return (int) (Float.parseFloat(v.substring(0, v.length() - 2)) * density);
            if (v.endsWith("px")) return (int) Float.parseFloat(v.substring(0, v.length() - 2));
            return (int) Float.parseFloat(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The same radius in px for all four corners. */
    public void setRadius(int radius) {
        for (int i = 0; i < radii.length; i++) {
            radii[i] = radius;
        }
        refreshPath();
    }

    public void setTopLeftRadius(int r) {
        radii[0] = radii[1] = r;
        refreshPath();
    }

    public void setTopRightRadius(int r) {
        radii[2] = radii[3] = r;
        refreshPath();
    }

    public void setBottomRightRadius(int r) {
        radii[4] = radii[5] = r;
        refreshPath();
    }

    public void setBottomLeftRadius(int r) {
        radii[6] = radii[7] = r;
        refreshPath();
    }

    public void setRoundAsCircle(boolean roundAsCircle) {
        this.roundAsCircle = roundAsCircle;
        refreshPath();
    }

    /** Whether the view's own background is clipped too, not only its children. */
    public void setClipBackground(boolean clipBackground) {
        this.clipBackground = clipBackground;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    private void refreshPath() {
        clipPath.reset();
        layer.set(0, 0, getWidth(), getHeight());
        if (roundAsCircle) {
            float r = Math.min(layer.width(), layer.height()) / 2f;
            clipPath.addCircle(layer.centerX(), layer.centerY(), r, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(layer, radii, Path.Direction.CW);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshPath();
    }

    @Override
    public void draw(Canvas canvas) {
        if (clipBackground) {
            int save = canvas.save();
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.draw(canvas);
        }
        if (strokeWidth > 0) {
            strokePaint.setStrokeWidth(strokeWidth * 2);
            int save = canvas.save();
            canvas.clipPath(clipPath, Region.Op.INTERSECT);
            canvas.drawPath(clipPath, strokePaint);
            canvas.restoreToCount(save);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
