/* Stand-in for MobTech tools (com.mob.tools, shipped with ShareSDK; not served). */
package com.mob.tools.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class BitmapHelper {

    /** Draws the view into a new bitmap of the given size. */
    public static Bitmap captureView(View view, int width, int height) throws Throwable {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
