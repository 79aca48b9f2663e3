package com.evmebex.android.lib.utils;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Shows a popup below its anchor. On Android 7.0 a full-height popup would cover the anchor, so
 * its height is cut to the space below it.
 */
public class PopWindowUtils {

    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Rect visible = new Rect();
            anchor.getGlobalVisibleRect(visible);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visible.bottom;
            popupWindow.setHeight(height);
        }
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }
}
