package com.evmebex.widgets.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view that shows its picture cut to a circle (centre-cropped to fill it), with an
 * optional border ring. With a corner radius set, the picture is cut to a rounded rectangle
 * instead.
 */
public class CircleImageView extends AppCompatImageView {

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private final RectF drawableRect = new RectF();

    private int borderColor = Color.BLACK;
    private int borderWidth;
    private int cornerRadius;
    private Drawable cornerIcon;

    /** The bitmap drawn from the current drawable, kept until the drawable changes. */
    private Drawable cachedDrawable;
    private Bitmap cachedBitmap;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public int getBorderColor() {
        return borderColor;
    }

    /** The width of the border ring in pixels; 0 draws none. */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    /** With a radius above 0 the picture is cut to a rounded rectangle instead of a circle. */
    public void setmCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    /** A small icon (a badge) drawn at the bottom right; 0 removes it. */
    /** Corner radius in px; 0 draws a circle. */
    public void setCornerRadius(int cornerRadius) {
        setmCornerRadius(cornerRadius);
    }

    public void setCornerIcon(int resId) {
        cornerIcon = resId == 0 ? null : android.support.v4.content.ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        Drawable drawable = getDrawable();
        if (drawable != cachedDrawable) {
            cachedDrawable = drawable;
            cachedBitmap = toBitmap(drawable);
        }
        Bitmap bitmap = cachedBitmap;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        if (cornerRadius > 0) {
            drawableRect.set(left + borderWidth, top + borderWidth, left + width - borderWidth, top + height - borderWidth);
        } else {
            float size = Math.min(width, height);
            float cx = left + width / 2f;
            float cy = top + height / 2f;
            float half = size / 2f - borderWidth;
            drawableRect.set(cx - half, cy - half, cx + half, cy + half);
        }
        if (bitmap != null && drawableRect.width() > 0 && drawableRect.height() > 0) {
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            float scale = Math.max(drawableRect.width() / bitmap.getWidth(), drawableRect.height() / bitmap.getHeight());
            shaderMatrix.setScale(scale, scale);
            shaderMatrix.postTranslate(drawableRect.left + (drawableRect.width() - bitmap.getWidth() * scale) / 2f,
                    drawableRect.top + (drawableRect.height() - bitmap.getHeight() * scale) / 2f);
            shader.setLocalMatrix(shaderMatrix);
            bitmapPaint.setShader(shader);
            if (cornerRadius > 0) {
                canvas.drawRoundRect(drawableRect, cornerRadius, cornerRadius, bitmapPaint);
            } else {
                canvas.drawOval(drawableRect, bitmapPaint);
            }
        }
        if (cornerIcon != null) {
            int size = Math.min(getWidth(), getHeight()) / 3;
            cornerIcon.setBounds(getWidth() - size, getHeight() - size, getWidth(), getHeight());
            cornerIcon.draw(canvas);
        }
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            RectF borderRect = new RectF(drawableRect);
            borderRect.inset(-borderWidth / 2f, -borderWidth / 2f);
            if (cornerRadius > 0) {
                canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
            } else {
                canvas.drawOval(borderRect, borderPaint);
            }
        }
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicWidth();
        int height = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
