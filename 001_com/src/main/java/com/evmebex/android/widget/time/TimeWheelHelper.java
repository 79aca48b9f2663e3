package com.evmebex.android.widget.time;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen size of the device, used to size the date wheels' text. */
public class TimeWheelHelper {

    private final int width;
    private final int height;

    public TimeWheelHelper(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
