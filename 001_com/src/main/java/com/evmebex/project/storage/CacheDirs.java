package com.evmebex.project.storage;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Directories under the app's cache folder. Every path returned ends with a separator and
 * exists.
 */
public class CacheDirs {

    public static String getCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return ensure(dir);
    }

    public static String getCacheDirPath(Context context) {
        return getCachePath(context);
    }

    public static String getImageCacheDir(Context context) {
        return ensure(new File(getCachePath(context), "image"));
    }

    public static String getImageDir(Context context) {
        return getImageCacheDir(context);
    }

    public static String getImageDirPath(Context context) {
        return getImageCacheDir(context);
    }

    /**
     * Writes the bitmap in the given type ("png", "webp", anything else as jpeg) to the image
     * cache directory and returns the new path. Without a bitmap, or when writing fails, the
     * source path is returned.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String srcPath, String fileType) {
        if (bitmap == null || bitmap.isRecycled()) {
            return srcPath;
        }
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        String type = fileType == null ? "jpeg" : fileType.toLowerCase();
        if ("png".equals(type)) {
            format = Bitmap.CompressFormat.PNG;
        } else if ("webp".equals(type)) {
            format = Bitmap.CompressFormat.WEBP;
        }
        File file = new File(getImageCacheDir(context), "img_" + System.currentTimeMillis() + "." + type);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (bitmap.compress(format, 80, out)) {
                return file.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
        return srcPath;
    }

    public static String saveBitmapToCache(Context context, Bitmap bitmap, String srcPath, String fileType) {
        return saveBitmap(context, bitmap, srcPath, fileType);
    }

    private static String ensure(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
