package com.evmebex.image.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decodes picture files (full size, sampled down to a size, or only their bounds), tells their
 * format from the file's first bytes, and saves bitmaps as JPEG files.
 */
public class BitmapDecoder {

    /** Format codes of checkImageFormat and canDecode. */
    public static final int FORMAT_STILL = 1;
    public static final int FORMAT_GIF = 2;

    /** The whole picture, or null when it cannot be decoded. */
    public static Bitmap decode(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /** Only the size and type of the picture (outWidth, outHeight, outMimeType). */
    public static BitmapFactory.Options decodeBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /** Width and height of the picture, {0, 0} when it cannot be read. */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = decodeBounds(path);
        return new int[]{Math.max(0, options.outWidth), Math.max(0, options.outHeight)};
    }

    /**
     * The picture decoded at the largest power-of-two reduction that still covers width x height.
     */
    public static Bitmap decodeSampled(String path, int width, int height) {
        BitmapFactory.Options options = decodeBounds(path);
        int sample = 1;
        if (width > 0 && height > 0) {
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, decode);
    }

    public static Bitmap decodeBitmap(String path, int width, int height) {
        return decodeSampled(path, width, height);
    }

    /** True when the file is larger than the given number of megabytes. */
    public static boolean isFileLargerThan(String path, int megabytes) {
        File file = path == null ? null : new File(path);
        return file != null && file.length() > megabytes * 1024L * 1024L;
    }

    /** True when the file's first bytes are those of a GIF. */
    public static boolean isGif(String path) {
        return checkImageFormat(path, FORMAT_GIF);
    }

    /**
     * True when the file has the format: FORMAT_GIF tests for a GIF header, FORMAT_STILL for a
     * picture that BitmapFactory can read.
     */
    public static boolean checkImageFormat(String path, int format) {
        if (path == null) {
            return false;
        }
        if (format == FORMAT_GIF) {
            byte[] head = new byte[4];
            FileInputStream in = null;
            try {
                in = new FileInputStream(path);
                return in.read(head) == 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
            } catch (IOException e) {
                return false;
            } finally {
                close(in);
            }
        }
        BitmapFactory.Options options = decodeBounds(path);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    public static boolean canDecode(String path, int format) {
        return checkImageFormat(path, format);
    }

    /** Writes the bitmap as a JPEG of the quality; false when it fails. */
    public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
        return saveBitmap(bitmap, path, quality, false);
    }

    /** As saveBitmap; with recycle true the bitmap is recycled afterwards. */
    public static boolean saveBitmap(Bitmap bitmap, String path, int quality, boolean recycle) {
        if (bitmap == null || bitmap.isRecycled() || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
            if (recycle) {
                bitmap.recycle();
            }
        }
    }

    public static boolean save(Bitmap bitmap, String path, int quality) {
        return saveBitmap(bitmap, path, quality, false);
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
