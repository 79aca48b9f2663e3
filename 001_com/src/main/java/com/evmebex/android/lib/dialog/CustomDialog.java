package com.evmebex.android.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog of the given layout, size and style, centred on the screen.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int width, int height, int layoutId, int style) {
        super(context, style);
        setContentView(layoutId);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = height;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }
}
