package com.evmebex.android.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Reading, scaling and saving local pictures.
 */
public class ImageUtil {

    /**
     * The bounds of the picture (outWidth, outHeight, outMimeType) without decoding it.
     */
    public static BitmapFactory.Options getLocalBitmapSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    public static boolean isImageSizeSmallForMB(String path, int mb) {
        File file = path == null ? null : new File(path);
        return file != null && file.isFile() && file.length() <= mb * 1024L * 1024L;
    }

    public static boolean isImageSizeBigFor1M(String path) {
        File file = path == null ? null : new File(path);
        return file != null && file.isFile() && file.length() > 1024L * 1024L;
    }

    public static Bitmap getBitmapFromFile(String path) {
        return getBitmapFromFile(path, 720, 1280);
    }

    /**
     * The picture decoded at the smallest power-of-two sample that keeps it at least as large as
     * the given bounds.
     */
    public static Bitmap getBitmapFromFile(String path, int maxWidth, int maxHeight) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = getLocalBitmapSize(path);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, decode);
    }

    /**
     * Shrinks the picture in place to fit 720 x 1280.
     */
    public static void resizeImage(String path) throws Exception {
        if (!savePictureInPath(path, path, 720, 1280)) {
            throw new Exception("resize failed: " + path);
        }
    }

    public static void resizeImage720(String path, String destPath) throws Exception {
        if (!savePictureInPath(path, destPath, 720, 1280)) {
            throw new Exception("resize failed: " + path);
        }
    }

    /**
     * Writes the picture, scaled to fit the bounds, to destPath as JPEG (PNG when the source is
     * a PNG). False when it cannot be read or written.
     */
    public static boolean savePictureInPath(String path, String destPath, int maxWidth, int maxHeight) {
        Bitmap bitmap = getBitmapFromFile(path, maxWidth, maxHeight);
        if (bitmap == null) {
            return false;
        }
        float scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight()));
        Bitmap scaled = scale < 1f
                ? Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true)
                : bitmap;
        boolean png = "image/png".equals(getLocalBitmapSize(path).outMimeType);
        try {
            File dest = new File(destPath);
            if (dest.getParentFile() != null) {
                dest.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(dest);
            try {
                return scaled.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Clears the view and recycles the bitmap it showed.
     */
    public static void releaseImageViewResouce(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        imageView.setImageDrawable(null);
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
