package com.evmebex.voice.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * The animations of the call page. Each kind runs once at a time: starting it again restarts it,
 * stop ends it and puts the view back, release also forgets the view.
 * - star: the card's sparkle blinks; halo: the glow behind the card turns;
 * - breath: the blurred avatar background pulses while ringing;
 * - float: the pick-up icon bobs up and down;
 * - fly: a gift or gouliang icon flies from the card to an avatar and fades;
 * - shake: the card shakes when it can't be turned.
 */
public class CardAnimator {

    private static Animator starAnim;
    private static Animator haloAnim;
    private static Animator breathAnim;
    private static Animator floatAnim;
    private static Animator flyAnim;
    private static Animator shakeAnim;

    public static void startStarAnim(View view) {
        stopStarAnim();
        if (view == null) return;
        view.setVisibility(View.VISIBLE);
        ObjectAnimator a = ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1f);
        a.setDuration(800);
        a.setRepeatCount(ValueAnimator.INFINITE);
        a.setRepeatMode(ValueAnimator.REVERSE);
        a.start();
        starAnim = a;
    }

    public static void stopStarAnim() {
        starAnim = stop(starAnim, false);
    }

    public static void releaseStarAnim() {
        starAnim = stop(starAnim, true);
    }

    public static void startHaloAnim(View view) {
        stopHaloAnim();
        if (view == null) return;
        view.setVisibility(View.VISIBLE);
        ObjectAnimator a = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        a.setDuration(6000);
        a.setInterpolator(new LinearInterpolator());
        a.setRepeatCount(ValueAnimator.INFINITE);
        a.start();
        haloAnim = a;
    }

    public static void stopHaloAnim() {
        haloAnim = stop(haloAnim, false);
    }

    public static void releaseHaloAnim() {
        haloAnim = stop(haloAnim, true);
    }

    public static void startBreathAnim(View view) {
        stopBreathAnim();
        if (view == null) return;
        ObjectAnimator a = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.15f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.15f),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0.6f));
        a.setDuration(1200);
        a.setRepeatCount(ValueAnimator.INFINITE);
        a.setRepeatMode(ValueAnimator.REVERSE);
        a.start();
        breathAnim = a;
    }

    public static void stopBreathAnim() {
        breathAnim = stop(breathAnim, true);
    }

    public static void startFloatAnim(View view) {
        stopFloatAnim();
        if (view == null) return;
        float d = 8 * view.getResources().getDisplayMetrics().density;
        ObjectAnimator a = ObjectAnimator.ofFloat(view, "translationY", 0f, -d);
        a.setDuration(600);
        a.setInterpolator(new AccelerateDecelerateInterpolator());
        a.setRepeatCount(ValueAnimator.INFINITE);
        a.setRepeatMode(ValueAnimator.REVERSE);
        a.start();
        floatAnim = a;
    }

    public static void stopFloatAnim() {
        floatAnim = stop(floatAnim, true);
    }

    /**
     * Moves the icon from the start position to the target position (both screen coordinates of
     * their top-left corners), shrinking and fading on the way, then hides it.
     */
    public static void flyTo(final View icon, View target, int[] from, int[] to, long duration) {
        releaseFlyAnim();
        if (icon == null || from == null || to == null || from.length < 2 || to.length < 2) return;
        int[] own = new int[2];
        icon.setTranslationX(0);
        icon.setTranslationY(0);
        icon.getLocationOnScreen(own);
        float startX = from[0] - own[0];
        float startY = from[1] - own[1];
        float endX = to[0] - own[0];
        float endY = to[1] - own[1];
        if (target != null && icon.getWidth() > 0) {
            endX += (target.getWidth() - icon.getWidth()) / 2f;
            endY += (target.getHeight() - icon.getHeight()) / 2f;
        }
        icon.setVisibility(View.VISIBLE);
        icon.setAlpha(1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(icon, "translationX", startX, endX),
                ObjectAnimator.ofFloat(icon, "translationY", startY, endY),
                ObjectAnimator.ofFloat(icon, "scaleX", 1f, 0.3f),
                ObjectAnimator.ofFloat(icon, "scaleY", 1f, 0.3f),
                ObjectAnimator.ofFloat(icon, "alpha", 1f, 0.4f));
        set.setDuration(duration);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                icon.setVisibility(View.GONE);
                icon.setTranslationX(0);
                icon.setTranslationY(0);
                icon.setScaleX(1f);
                icon.setScaleY(1f);
                icon.setAlpha(1f);
            }
        });
        set.start();
        flyAnim = set;
    }

    public static void releaseFlyAnim() {
        flyAnim = stop(flyAnim, true);
    }

    public static void shake(View view) {
        releaseShakeAnim();
        if (view == null) return;
        float d = 6 * view.getResources().getDisplayMetrics().density;
        ObjectAnimator a = ObjectAnimator.ofFloat(view, "translationX", 0, -d, d, -d, d, -d / 2, d / 2, 0);
        a.setDuration(500);
        a.start();
        shakeAnim = a;
    }

    public static void releaseShakeAnim() {
        shakeAnim = stop(shakeAnim, true);
    }

    private static Animator stop(Animator anim, boolean reset) {
        if (anim != null) {
            anim.cancel();
            if (anim instanceof ObjectAnimator) {
                Object target = ((ObjectAnimator) anim).getTarget();
                if (target instanceof View) {
                    View v = (View) target;
                    v.setAlpha(1f);
                    v.setScaleX(1f);
                    v.setScaleY(1f);
                    v.setTranslationY(0);
                    v.setTranslationX(0);
                    v.setRotation(0f);
                }
            }
        }
        return reset ? null : anim;
    }
}
