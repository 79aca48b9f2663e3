/*
 * Draws one circle for a ripple effect, taking its paint and stroke width from the
 * RippleAnimationLayout that created it.
 */
package com.evmebex.chatroom.widgets.rippleanim;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class RippleCircleView extends View {

    private RippleAnimationLayout animationLayout;

    public RippleCircleView(Context context) {
        super(context);
    }

    public RippleCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RippleCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor sets animationLayout, which onDraw reads, and the view starts
     * invisible for the layout to reveal.
     */
    public RippleCircleView(RippleAnimationLayout animationLayout, Context context) {
        super(context);
        this.animationLayout = animationLayout;
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer halving of the shorter side: 101 by 120 gives a radius of 50. The radius is then
        // inset by the stroke width so the outline stays inside the view.
        float radius = Math.min(getWidth(), getHeight()) / 2;
        canvas.drawCircle(radius, radius, radius - animationLayout.rippleStrokeWidth, animationLayout.mPaint);
    }
}
