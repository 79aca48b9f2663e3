package com.evmebex.widgets.viewpages;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ViewPageScroller extends Scroller {
    /**
     * Quintic ease-out: f(t) = (t - 1)^5 + 1. For example, t = 0.5 gives 0.96875, so almost all of
     * the distance is covered in the first half.
     */
    private static final Interpolator quinticInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    public void setJumpScroll(boolean jumpScroll) {
        this.jumpScroll = jumpScroll;
    }

    public boolean jumpScroll;

    /**
     * Stays -1 when a constructor without a duration is used, so each scroll uses the caller's duration.
     * Only a negative value lets the caller's duration through.
     */
    private int fixedDuration = -1;

    /**
     * Create a new Scroller that uses the given duration for every scroll when it is not negative.
     */
    public ViewPageScroller(Context context, int duration) {
        this(context);
        fixedDuration = duration;
    }

    public ViewPageScroller(Context context) {
        this(context, quinticInterpolator);
    }

    public ViewPageScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {

        // Both branches pick the duration the same way: fixedDuration when it is not negative,
        // otherwise the duration passed in.
        if (jumpScroll) {
            if (fixedDuration >= 0) {
                super.startScroll(startX, startY, dx, dy, fixedDuration);
            } else {
                super.startScroll(startX, startY, dx, dy, duration);
            }

        } else {
            if (fixedDuration >= 0) {
                super.startScroll(startX, startY, dx, dy, fixedDuration);
            } else {
                super.startScroll(startX, startY, dx, dy, duration);
            }
        }

    }
}
