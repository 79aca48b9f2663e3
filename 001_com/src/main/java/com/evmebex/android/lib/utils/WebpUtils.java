/*
 * Turns a raw resource or byte array of WebP data into an Android Bitmap or Drawable through the
 * libwebp binding. getBitmap reads the whole resource with streamToBytes, webpToBitmap decodes the
 * bytes and packs them into a bitmap, and webpToDrawable wraps that bitmap. The static block calls
 * System.loadLibrary once, when the class initializes, before any method here runs.
 */
package com.evmebex.android.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.webp.libwebp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class WebpUtils {

    static {
        System.loadLibrary("");
    }

    public static Drawable webpToDrawable(Context context, int id) {
        return new BitmapDrawable(getBitmap(context, id));
    }

    public static Bitmap getBitmap(Context context, int id) {
        InputStream stream = context.getApplicationContext().getResources().openRawResource(id);
        return webpToBitmap(streamToBytes(stream));
    }

    public static Bitmap webpToBitmap(byte[] encoded) {
        // the decoder writes the image size into the first element of each array
        int[] width = new int[1];
        int[] height = new int[1];
        byte[] decoded = libwebp.WebPDecodeARGB(encoded, encoded.length, width, height);
        // Each pixel takes four bytes, so a 100x50 image gives 20000 bytes and 5000 ints.
        // ByteBuffer's default big-endian order packs the bytes FF 10 20 30 into the int
        // 0xFF102030, the A-R-G-B layout that Bitmap.createBitmap reads.
        int[] binary = new int[decoded.length / 4];
        ByteBuffer.wrap(decoded).asIntBuffer().get(binary);
        Bitmap bitmap = Bitmap.createBitmap(binary, width[0], height[0], Bitmap.Config.ARGB_8888);
        return bitmap;
    }

    public static byte[] streamToBytes(InputStream is) {
        ByteArrayOutputStream os = new ByteArrayOutputStream(1024);
        byte[] buffer = new byte[1024];
        int len;
        try {
            // read returns -1 only at end of stream; a read of zero bytes simply loops again.
            while ((len = is.read(buffer)) >= 0) {
                os.write(buffer, 0, len);
                os.flush();
            }
        } catch (IOException e) {
            // An IOException ends the loop, and the bytes read up to that point are still
            // returned.
            e.printStackTrace();
        } finally {
            try {
                // Closes the stream whether reading succeeded or not, so callers must not reuse
                // it.
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return os.toByteArray();
    }
}
