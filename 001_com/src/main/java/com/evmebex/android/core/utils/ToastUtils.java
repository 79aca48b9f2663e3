package com.evmebex.android.core.utils;

import android.app.Activity;
import android.content.Context;

/**
 * The names the screens use for ToastUtil's toasts.
 */
public class ToastUtils extends ToastUtil {

    public static void showToast(Context context, String msg) {
        if (context instanceof Activity) {
            show((Activity) context, msg);
        } else {
            show(msg);
        }
    }

    public static void showToastRes(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showIconToast(Activity activity, int iconRes, String msg) {
        show(activity, iconRes, msg);
    }

    public static void showWithIcon(Activity activity, int iconRes, String msg) {
        show(activity, iconRes, msg);
    }

    public static void showToastWithIcon(Activity activity, int iconRes, String msg) {
        show(activity, iconRes, msg);
    }
}
