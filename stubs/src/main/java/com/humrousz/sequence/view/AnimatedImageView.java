/*
 * Stand-in for AnimatedImageView of the sequence-animation library (not served): an ImageView
 * that runs its drawable when it is an AnimationDrawable and tells the listener when a one-shot
 * run ends. Sequence file decoding is not rebuilt.
 */
package com.humrousz.sequence.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AnimatedImageView extends ImageView {

    private OnFinishedListener onFinishedListener;
    private final Runnable finishTask = this::finishAnimation;
    private boolean running;

    public AnimatedImageView(Context context) {
        super(context);
    }

    public AnimatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFinishedListener(OnFinishedListener onFinishedListener) {
        this.onFinishedListener = onFinishedListener;
    }

    public void startAnimation() {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof AnimationDrawable)) {
            return;
        }
        AnimationDrawable animation = (AnimationDrawable) drawable;
        animation.stop();
        animation.start();
        running = true;
        removeCallbacks(finishTask);
        if (animation.isOneShot()) {
            long total = 0;
            for (int i = 0; i < animation.getNumberOfFrames(); i++) {
                total += animation.getDuration(i);
            }
            postDelayed(finishTask, total);
        }
    }

    public void stopAnimation() {
        removeCallbacks(finishTask);
        if (getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) getDrawable()).stop();
        }
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /** Stops and lets go of the animation. */
    public void animatedDestroy() {
        stopAnimation();
        onFinishedListener = null;
    }

    private void finishAnimation() {
        running = false;
        if (onFinishedListener != null) {
            onFinishedListener.onFinished();
        }
    }

    public interface OnFinishedListener {
        void onFinished();
    }
}
