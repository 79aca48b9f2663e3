package com.evmebex.project.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The "xN" combo bounce of gift rows: the number grows to 1.5 times its size and settles back.
 */
public class ComboAnimUtils {

    public static AnimatorSet startComboAnim(View view, long duration) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1.5f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1.5f, 1f));
        set.setDuration(duration);
        set.start();
        return set;
    }
}
