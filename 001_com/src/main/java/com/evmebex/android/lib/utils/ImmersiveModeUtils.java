package com.evmebex.android.lib.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status and navigation bars.
 */
public class ImmersiveModeUtils {

    /**
     * Sets the bar colours; with darkStatusText the status bar icons are dark (on a light bar).
     */
    public static void immersiveAboveAPI23(Activity activity, int statusBarColor, int navigationBarColor, boolean darkStatusText) {
        immersiveAboveAPI23(activity, false, false, statusBarColor, navigationBarColor, darkStatusText);
    }

    public static void immersiveAboveAPI19(Activity activity, int statusBarColor, int navigationBarColor, boolean darkStatusText) {
        immersiveAboveAPI23(activity, statusBarColor, navigationBarColor, darkStatusText);
    }

    /**
     * As above; translucentStatus lets the content run under the status bar, translucentNavigation
     * under the navigation bar.
     */
    public static void immersiveAboveAPI23(Activity activity, boolean translucentStatus, boolean translucentNavigation,
                                           int statusBarColor, int navigationBarColor, boolean darkStatusText) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_VISIBLE;
        if (translucentStatus) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (translucentNavigation) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (darkStatusText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(navigationBarColor);
    }
}
