/*
 * Time interpolator giving a breathing curve: progress is scaled to 0–6, the first third rises
 * along a sine from 0 to 1, and the remaining two thirds fall back to 0 along a squared sine.
 */
package com.evmebex.android.lib.anim.interpolator;

import android.animation.TimeInterpolator;

public class BreatheInterpolator implements TimeInterpolator{

    @Override
    public float getInterpolation(float input) {
        /**
         * 实现了Sin(伸) - Sin(缩), 一个呼吸效果
         *
         */
        int totalDuration = 6;
        float inhalePercent = 0.33333334f; //缩小时占比

        input *=  totalDuration;

        if (input >= (0 * totalDuration) && input < (inhalePercent * totalDuration)) {
           return  (float) (0.5f + 0.5 * Math.sin(3.1416f / (inhalePercent * totalDuration) * (input - (inhalePercent * totalDuration / 2f) - 0 * totalDuration)));
        } else if (input >= (inhalePercent * totalDuration) && input < (1 * totalDuration)) {
            return  (float) Math.pow((0.5 + 0.5 * Math.sin(3.1416f / ((1 - inhalePercent) * totalDuration) * (input - ((3 - inhalePercent) * totalDuration / 2f) - 0 * totalDuration))), 2);
        }
        // Input outside 0 (inclusive) to 1 (exclusive) gives 0, so progress 1.0 ends at 0.
        return 0;
    }
}
