package com.evmebex.android.lib.utils;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * The display cutout ("notch") of the screen.
 */
public class NotchScreenUtil {

    public static boolean hasNotchScreen(Activity activity) {
        return getNotchSizeHeight(activity) > 0;
    }

    /**
     * The height of the cutout at the top, 0 when there is none.
     */
    public static int getNotchSizeHeight(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}
