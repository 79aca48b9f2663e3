/* Stand-in for the Easemob IM SDK 2.x (not served): a small local replacement that keeps conversations and messages on the device. */
package com.easemob.util;

import android.content.Context;

public class DensityUtil {

    /** Scaled pixels to pixels, rounded. */
    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
