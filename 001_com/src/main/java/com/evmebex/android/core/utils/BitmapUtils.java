package com.evmebex.android.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Decoding and compressing pictures picked or taken by the user.
 */
public class BitmapUtils {

    public static Bitmap decodeFile(String path) {
        return ImageUtil.getBitmapFromFile(path);
    }

    public static Bitmap decodeBitmap(String path) {
        return ImageUtil.getBitmapFromFile(path);
    }

    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        return ImageUtil.getBitmapFromFile(path, width, height);
    }

    public static Bitmap decodeScaled(String path, int width, int height) {
        return ImageUtil.getBitmapFromFile(path, width, height);
    }

    /**
     * Throws when the file is not a picture.
     */
    public static void checkImage(String path) throws Exception {
        BitmapFactory.Options options = ImageUtil.getLocalBitmapSize(path);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new Exception("not an image: " + path);
        }
    }

    /**
     * Shrinks the picture in place to fit 720 x 1280; throws when it cannot.
     */
    public static void processImage(String path) throws Exception {
        checkImage(path);
        ImageUtil.resizeImage(path);
    }

    public static boolean compressImage(String path) {
        return compressImage(path, path, 720, 1280);
    }

    public static boolean compressImage(String path, String destPath, int maxWidth, int maxHeight) {
        return ImageUtil.savePictureInPath(path, destPath, maxWidth, maxHeight);
    }

    public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
        if (bitmap == null) {
            return false;
        }
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
