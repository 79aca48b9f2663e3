package com.evmebex.fresco.loader;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.evmebex.fresco.FrescoAnimationListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;

/**
 * An AnimatedDrawable2 that shows a platform drawable: on Android 9+ an AnimatedImageDrawable
 * decoded by ImageDecoder (animated WebP/GIF), elsewhere a still picture. Start and stop are
 * reported to a {@link FrescoAnimationListener}; a still picture counts as one loop of
 * {@link #STILL_DURATION_MS}.
 */
public class PlatformAnimatedDrawable extends AnimatedDrawable2 implements Drawable.Callback {

    static final long STILL_DURATION_MS = 1000;

    private final Drawable inner;
    private final int loopCount;
    private final FrescoAnimationListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;
    private Object platformCallback;

    /**
     * @param loopCount number of loops; 0 or less loops forever
     */
    public PlatformAnimatedDrawable(Drawable inner, int loopCount, FrescoAnimationListener listener) {
        this.inner = inner;
        this.loopCount = loopCount;
        this.listener = listener;
        inner.setCallback(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && inner instanceof AnimatedImageDrawable) {
            AnimatedImageDrawable aid = (AnimatedImageDrawable) inner;
            aid.setRepeatCount(loopCount > 0 ? loopCount - 1 : AnimatedImageDrawable.REPEAT_INFINITE);
            Animatable2.AnimationCallback cb = new Animatable2.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    finish();
                }
            };
            aid.registerAnimationCallback(cb);
            platformCallback = cb;
        }
    }

    public Drawable getInnerDrawable() {
        return inner;
    }

    private void finish() {
        if (!running) {
            return;
        }
        running = false;
        if (listener != null) {
            listener.onAnimationStop(this);
        }
    }

    @Override
    public void start() {
        if (running) {
            return;
        }
        running = true;
        if (listener != null) {
            listener.onAnimationStart(this);
        }
        if (inner instanceof Animatable) {
            ((Animatable) inner).start();
        } else if (loopCount > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, STILL_DURATION_MS * loopCount);
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        handler.removeCallbacksAndMessages(null);
        if (inner instanceof Animatable) {
            ((Animatable) inner).stop();
        }
        finish();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean isInfiniteAnimation() {
        return loopCount <= 0;
    }

    @Override
    public int getLoopCount() {
        return loopCount;
    }

    @Override
    public int getIntrinsicWidth() {
        return inner.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return inner.getIntrinsicHeight();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        inner.setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        inner.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        inner.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        inner.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void dropCaches() {
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
