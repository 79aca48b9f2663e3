package com.evmebex.voice.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.evmebex.android.lib.framework.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the call card over. The card view turns a quarter, the face and the back swap, and it
 * turns the last quarter. flipToFront tells its callback once the face shows.
 */
public class CardFlipHelper {

    private static final long HALF_TURN = 200;

    private View card;
    private View front;
    private View back;
    private boolean backShowing;
    private boolean turning;
    private Animator current;
    private final List<Callback<Boolean>> waiting = new ArrayList<>();

    /**
     * @param backFirst whether the card starts with its back up
     */
    public void setup(View card, View front, View back, boolean backFirst) {
        this.card = card;
        this.front = front;
        this.back = back;
        this.backShowing = backFirst;
        if (card != null) {
            float scale = card.getResources().getDisplayMetrics().density;
            card.setCameraDistance(8000 * scale);
        }
    }

    public boolean isBackShowing() {
        return backShowing;
    }

    public void flipToBack() {
        if (backShowing || turning) return;
        turn(true, null);
    }

    public void flipToFront(Callback<Boolean> callback) {
        if (!backShowing || turning) {
            if (!turning && callback != null) callback.call(true);
            if (turning && callback != null) waiting.add(callback);
            return;
        }
        turn(false, callback);
    }

    private void turn(final boolean toBack, final Callback<Boolean> callback) {
        if (card == null) {
            swap(toBack);
            if (callback != null) callback.call(true);
            return;
        }
        turning = true;
        final View target = card;
        ObjectAnimator first = ObjectAnimator.ofFloat(card, "rotationY", 0f, 90f);
        first.setDuration(HALF_TURN);
        first.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!turning) return;
                swap(toBack);
                ObjectAnimator second = ObjectAnimator.ofFloat(target, "rotationY", -90f, 0f);
                second.setDuration(HALF_TURN);
                second.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!turning) return;
                        turning = false;
                        current = null;
                        if (callback != null) callback.call(true);
                        runWaiting();
                    }
                });
                current = second;
                second.start();
            }
        });
        current = first;
        first.start();
    }

    /**
     * Ends a turn in progress and forgets the views.
     */
    public void release() {
        turning = false;
        waiting.clear();
        if (current != null) {
            current.cancel();
            current = null;
        }
        if (card != null) {
            card.setRotationY(0f);
        }
        card = null;
        front = null;
        back = null;
    }

    private void runWaiting() {
        if (turning || waiting.isEmpty()) return;
        if (backShowing) {
            turn(false, waiting.remove(0));
            return;
        }
        List<Callback<Boolean>> done = new ArrayList<>(waiting);
        waiting.clear();
        for (Callback<Boolean> c : done) c.call(true);
    }

    private void swap(boolean toBack) {
        backShowing = toBack;
        if (front != null) front.setVisibility(toBack ? View.GONE : View.VISIBLE);
        if (back != null) back.setVisibility(toBack ? View.VISIBLE : View.GONE);
    }
}
