package com.evmebex.chatroom.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.DensityUtil;
import com.evmebex.chatroom.cmd.bean.ChatRoomIntoOutBean;
import com.evmebex.fresco.FrescoInitializer;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.LinkedList;

/**
 * Plays the entry banner of a VIP user: the banner shows, the user's info slides in from the
 * right to its offset, the style's animation plays beside it, and after a while the banner fades.
 * Entries that come meanwhile wait their turn.
 */
public class EnterEffectAnimator {

    private static final LinkedList<Runnable> waiting = new LinkedList<>();
    private static AnimatorSet running;

    /**
     * @param animSize    height of the animation, in dp
     * @param translation where the info stops, in px from its place
     * @param enterTime   how long the slide takes, in ms
     * @param stayTime    how long the banner stays after it, in ms
     */
    public static void play(ChatRoomIntoOutBean user, View layout, View userInfo, SimpleDraweeView anim, float animSize,
                            float translation, long enterTime, long stayTime) {
        Runnable show = () -> start(user, layout, userInfo, anim, animSize, translation, enterTime, stayTime);
        if (running != null) {
            waiting.add(show);
        } else {
            show.run();
        }
    }

    private static void start(ChatRoomIntoOutBean user, View layout, View userInfo, SimpleDraweeView anim, float animSize,
                              float translation, long enterTime, long stayTime) {
        if (layout == null || userInfo == null) {
            return;
        }
        layout.setAlpha(1f);
        layout.setVisibility(View.VISIBLE);
        if (anim != null) {
            ViewGroup.LayoutParams params = anim.getLayoutParams();
            if (params != null) {
                params.height = DensityUtil.dp2px(animSize);
                anim.setLayoutParams(params);
            }
            try {
                FrescoInitializer.load(SourceWapper.assets("anim_chatroom_enter_style" + user.getJinChangTeXiao().getStyle() + ".webp"))
                        .asAnimated().into(anim, null);
            } catch (Exception e) {
            }
        }
        float from = layout.getWidth() > 0 ? layout.getWidth() : DensityUtil.dp2px(360);
        ObjectAnimator slide = ObjectAnimator.ofFloat(userInfo, "translationX", from, translation).setDuration(enterTime);
        ObjectAnimator fade = ObjectAnimator.ofFloat(layout, "alpha", 1f, 0f).setDuration(enterTime);
        fade.setStartDelay(stayTime);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(slide, fade);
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
