package com.evmebex.android.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Loading animation of rings that spread out from a centre circle (of the given radius) and fade
 * towards the view's edge, like a radar. {@link #startRadiate()} starts it, {@link #recycle()}
 * stops it.
 */
public class RadiationView extends View {

    private static final int RING_COUNT = 3;
    private static final long DURATION = 2400;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int radius;
    private float phase;
    private ValueAnimator animator;

    public RadiationView(Context context) {
        this(context, null);
    }

    public RadiationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFF6A3C);
        radius = (int) (getResources().getDisplayMetrics().density * 50);
    }

    /** Radius in px of the centre circle the rings start from. */
    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void startRadiate() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopRadiate() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        invalidate();
    }

    /** Stops the animation and drops it; call when the screen goes away. */
    public void recycle() {
        stopRadiate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRadiate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxR = Math.min(cx, cy);
        if (maxR <= radius) {
            return;
        }
        int baseAlpha = paint.getAlpha();
        for (int i = 0; i < RING_COUNT; i++) {
            float p = (phase + (float) i / RING_COUNT) % 1f;
            float r = radius + (maxR - radius) * p;
            paint.setAlpha((int) (baseAlpha * 0.5f * (1f - p)));
            canvas.drawCircle(cx, cy, r, paint);
        }
        paint.setAlpha(baseAlpha);
    }
}
