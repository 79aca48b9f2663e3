package com.evmebex.chatroom.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.vip.JCTX;
import com.evmebex.fresco.FrescoInitializer;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.LinkedList;

/**
 * Plays the large entry effect: the layout shows, its title drops in, the effect's animation plays
 * and the layout fades after 3 s. Effects that come meanwhile wait their turn.
 */
public class EnterEffectHelper {

    private static final long STAY_TIME = 3000;
    private static final LinkedList<Runnable> waiting = new LinkedList<>();
    private static AnimatorSet running;

    /**
     * @param duration how long the title takes to drop in, in ms
     */
    public static void playEnterEffect(JCTX effect, View layout, View title, SimpleDraweeView anim, long duration) {
        Runnable show = () -> start(effect, layout, title, anim, duration);
        if (running != null) {
            waiting.add(show);
        } else {
            show.run();
        }
    }

    private static void start(JCTX effect, View layout, View title, SimpleDraweeView anim, long duration) {
        if (layout == null || title == null) {
            return;
        }
        layout.setAlpha(1f);
        layout.setVisibility(View.VISIBLE);
        if (anim != null && effect != null) {
            try {
                FrescoInitializer.load(SourceWapper.assets("anim_chatroom_enter_style" + effect.getStyle() + ".webp"))
                        .asAnimated().into(anim, null);
            } catch (Exception e) {
            }
        }
        ObjectAnimator drop = ObjectAnimator.ofFloat(title, "translationY", -title.getHeight() - 100f, 0f).setDuration(duration);
        ObjectAnimator fade = ObjectAnimator.ofFloat(layout, "alpha", 1f, 0f).setDuration(duration);
        fade.setStartDelay(STAY_TIME);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(drop, fade);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                layout.setVisibility(View.GONE);
                running = null;
                Runnable next = waiting.poll();
                if (next != null) {
                    next.run();
                }
            }
        });
        running = set;
        set.start();
    }

    public static void release() {
        waiting.clear();
        if (running != null) {
            AnimatorSet set = running;
            running = null;
            set.removeAllListeners();
            set.cancel();
        }
    }
}
