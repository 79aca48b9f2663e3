package com.evmebex.android.widget.material;

/** Small numeric helpers of the refresh header. */
public final class ProgressUtils {

    private ProgressUtils() {
    }

    /** Clamps 0 into the range spanned by a and b; for a = 1 this is the fraction b limited to [0, 1]. */
    public static float limitValue(float a, float b) {
        float valve = 0;
        final float min = Math.min(a, b);
        final float max = Math.max(a, b);
        valve = valve > min ? valve : min;
        valve = valve < max ? valve : max;
        return valve;
    }
}
