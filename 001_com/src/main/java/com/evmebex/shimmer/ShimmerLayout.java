package com.evmebex.shimmer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * Draws a light band sweeping from left to right over its children, the "loading" look of a
 * placeholder row. The band width is a fraction of the view width ({@link #setMaskWidth}).
 */
public class ShimmerLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private ValueAnimator animator;
    private int duration = 1500;
    private float maskWidth = 0.5f;
    private int shimmerColor = 0x66FFFFFF;
    private float progress;
    private LinearGradient gradient;

    public ShimmerLayout(Context context) {
        this(context, null);
    }

    public ShimmerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setDuration(int duration) {
        this.duration = duration;
        if (animator != null) {
            stopShimmerAnimation();
            startShimmerAnimation();
        }
    }

    public void setMaskWidth(float maskWidth) {
        this.maskWidth = Math.max(0.05f, Math.min(1f, maskWidth));
        gradient = null;
        invalidate();
    }

    public void setShimmerColor(int color) {
        shimmerColor = color;
        gradient = null;
        invalidate();
    }

    public void startShimmerAnimation() {
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                progress = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopShimmerAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startShimmerAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopShimmerAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (animator == null || getWidth() == 0) {
            return;
        }
        float band = getWidth() * maskWidth;
        if (gradient == null) {
            gradient = new LinearGradient(0, 0, band, 0,
                    new int[]{0x00FFFFFF, shimmerColor, 0x00FFFFFF}, null, Shader.TileMode.CLAMP);
            paint.setShader(gradient);
        }
        float x = -band + (getWidth() + band) * progress;
        matrix.setTranslate(x, 0);
        gradient.setLocalMatrix(matrix);
        canvas.drawRect(x, 0, x + band, getHeight(), paint);
    }
}
