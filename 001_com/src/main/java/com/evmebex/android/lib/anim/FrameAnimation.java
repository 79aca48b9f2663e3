package com.evmebex.android.lib.anim;

import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.evmebex.android.lib.utils.ContextHolder;

/**
 * Plays a list of drawables in an ImageView, one frame at a time, from the moment it is made.
 */
public class FrameAnimation {

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationRepeat();
    }

    private final ImageView view;
    private final int[] frames;
    private final int[] durations;
    private final int duration;
    private final boolean loop;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AnimationListener listener;
    private boolean released;
    private int index;

    public FrameAnimation(ImageView view, int[] frames, int duration, boolean loop) {
        this(view, frames, null, duration, loop);
    }

    public FrameAnimation(ImageView view, int[] frames, int[] durations, boolean loop) {
        this(view, frames, durations, 0, loop);
    }

    private FrameAnimation(ImageView view, int[] frames, int[] durations, int duration, boolean loop) {
        this.view = view;
        this.frames = frames == null ? new int[0] : frames;
        this.durations = durations;
        this.duration = duration;
        this.loop = loop;
        handler.post(step);
    }

    /**
     * The drawable ids listed in an array resource.
     */
    public static int[] getResArray(int arrayId) {
        TypedArray array = ContextHolder.getContext().getResources().obtainTypedArray(arrayId);
        int[] ids = new int[array.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return ids;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (released || frames.length == 0) {
                return;
            }
            if (index == 0 && listener != null) {
                listener.onAnimationStart();
            }
            view.setImageResource(frames[index]);
            int delay = durations != null && index < durations.length ? durations[index] : duration;
            index++;
            if (index >= frames.length) {
                if (loop) {
                    index = 0;
                    if (listener != null) {
                        listener.onAnimationRepeat();
                    }
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!released && listener != null) {
                                listener.onAnimationEnd();
                            }
                        }
                    }, delay);
                    return;
                }
            }
            handler.postDelayed(this, delay);
        }
    };

    /**
     * Stops the animation; no listener call follows.
     */
    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
    }
}
