package com.evmebex.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.evmebex.android.lib.app.AppMaster;

/**
 * Short toasts. They use the application context, so a toast outlives the screen that shows it.
 */
public class ToastUtils {

    public static void show(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void show(String text) {
        show(AppMaster.getInstance().getAppContext(), text);
    }

    public static void showText(Context context, String text) {
        show(context, text);
    }

    public static void showToastRes(Context context, int resId) {
        show(context, resId);
    }

    /** A toast in the middle of the screen with the icon above the text. */
    public static void showWithIcon(Context context, int iconRes, String text) {
        Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        android.widget.TextView view = new android.widget.TextView(context.getApplicationContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        toast.setView(view);
        toast.show();
    }
}
