package com.evmebex.chatroom.widgets.rippleanim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Rings that grow out of the middle and fade, one after another, around whatever sits in the
 * layout (a speaking seat's avatar). The rings are RippleCircleViews drawn with this layout's
 * paint and stroke width.
 */
public class RippleAnimationLayout extends RelativeLayout {

    private static final int RIPPLE_COUNT = 3;
    private static final long DURATION = 2400;
    private static final float MAX_SCALE = 1.6f;

    float rippleStrokeWidth;
    Paint mPaint;

    private final List<RippleCircleView> rings = new ArrayList<>();
    private AnimatorSet animatorSet;
    private boolean running;

    public RippleAnimationLayout(Context context) {
        super(context);
        init(context);
    }

    public RippleAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RippleAnimationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        rippleStrokeWidth = 2 * context.getResources().getDisplayMetrics().density;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(rippleStrokeWidth);
        mPaint.setColor(Color.parseColor("#FF7579F8"));

        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            RippleCircleView ring = new RippleCircleView(this, context);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(CENTER_IN_PARENT, TRUE);
            addView(ring, 0, lp);
            rings.add(ring);
            long delay = i * DURATION / RIPPLE_COUNT;
            animators.add(ringAnimator(ring, "scaleX", 1f, MAX_SCALE, delay));
            animators.add(ringAnimator(ring, "scaleY", 1f, MAX_SCALE, delay));
            animators.add(ringAnimator(ring, "alpha", 1f, 0f, delay));
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
    }

    private static ObjectAnimator ringAnimator(RippleCircleView ring, String property, float from, float to, long delay) {
        ObjectAnimator a = ObjectAnimator.ofFloat(ring, property, from, to);
        a.setRepeatCount(ValueAnimator.INFINITE);
        a.setRepeatMode(ValueAnimator.RESTART);
        a.setStartDelay(delay);
        a.setDuration(DURATION);
        return a;
    }

    public void setRippleColor(int color) {
        mPaint.setColor(color);
        for (RippleCircleView ring : rings) {
            ring.invalidate();
        }
    }

    public void startRippleAnimation() {
        if (running) return;
        for (RippleCircleView ring : rings) {
            ring.setVisibility(VISIBLE);
        }
        animatorSet.start();
        running = true;
    }

    public void stopRippleAnimation() {
        if (!running) return;
        animatorSet.end();
        for (RippleCircleView ring : rings) {
            ring.setVisibility(INVISIBLE);
        }
        running = false;
    }

    public boolean isRippleAnimationRunning() {
        return running;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRippleAnimation();
        super.onDetachedFromWindow();
    }
}
