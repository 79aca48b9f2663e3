package com.evmebex.android.rebindgames.realm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.File;

/**
 * Builds the image a role page shares: the page's screenshot with the QR code image below it.
 */
public class ShareBitmapUtils {

    /**
     * The screenshot with the barcode image centred under it on white; the screenshot itself when
     * there is no barcode file or it can't be read.
     */
    public static Bitmap addBarcode(Bitmap screenshot, File barcode) {
        if (screenshot == null || barcode == null || !barcode.exists()) {
            return screenshot;
        }
        Bitmap code = BitmapFactory.decodeFile(barcode.getAbsolutePath());
        if (code == null) {
            return screenshot;
        }
        int width = Math.max(screenshot.getWidth(), code.getWidth());
        Bitmap result = Bitmap.createBitmap(width, screenshot.getHeight() + code.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(screenshot, 0, 0, null);
        canvas.drawBitmap(code, (width - code.getWidth()) / 2f, screenshot.getHeight(), null);
        code.recycle();
        return result;
    }

    public static Bitmap appendBarcode(Bitmap screenshot, File barcode) {
        return addBarcode(screenshot, barcode);
    }
}
