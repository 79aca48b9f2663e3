package com.evmebex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The "draw over other apps" permission that the floating chat room and call windows need.
 */
public class FloatWindowPermission {

    public interface Callback {
        void onResult(boolean granted);
    }

    private static boolean isGranted(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * Tells the callback at once whether the permission is granted.
     */
    public static void check(Context context, Callback callback) {
        if (callback != null) {
            callback.onResult(isGranted(context));
        }
    }

    public static void checkPermission(Context context, Callback callback) {
        check(context, callback);
    }

    /**
     * Opens the system screen where the user grants the permission to this app.
     */
    public static void showPermissionGuide(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
