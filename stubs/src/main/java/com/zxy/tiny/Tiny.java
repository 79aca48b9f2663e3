/*
 * Stand-in for the Tiny image compression library (not served). It compresses for real with
 * Bitmap: the source is decoded, scaled down unless isKeepSampling is set, and written as a JPEG
 * of the given quality to a new temp file. The callback runs on the calling thread.
 */
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class Tiny {

    /** Longest side kept when the sampling may change. */
    private static final int MAX_SIDE = 1920;

    private static final Tiny INSTANCE = new Tiny();

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public FileCompressBuilder source(String filePath) {
        return new FileCompressBuilder(filePath);
    }

    public static class FileCompressOptions {
        public int quality = 76;
        public boolean isKeepSampling = false;
    }

    public static class FileCompressBuilder {
        private final String source;
        private FileCompressOptions options = new FileCompressOptions();

        FileCompressBuilder(String source) {
            this.source = source;
        }

        public FileCompressBuilder asFile() {
            return this;
        }

        public FileCompressBuilder withOptions(FileCompressOptions options) {
            if (options != null) {
                this.options = options;
            }
            return this;
        }

        /** Gives (true, output path), or (false, null) when the source cannot be read or written. */
        public void compress(FileCallback callback) {
            String out = null;
            try {
                out = compressToFile();
            } catch (Exception e) {
                out = null;
            }
            if (callback != null) {
                callback.callback(out != null, out);
            }
        }

        private String compressToFile() throws Exception {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            int sample = 1;
            if (!options.isKeepSampling) {
                int side = Math.max(bounds.outWidth, bounds.outHeight);
                while (side / sample > MAX_SIDE) {
                    sample *= 2;
                }
            }
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(source, decode);
            if (bitmap == null) {
                return null;
            }
            File file = File.createTempFile("tiny_", ".jpg");
            OutputStream os = new FileOutputStream(file);
            try {
                int quality = Math.max(0, Math.min(100, options.quality));
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os)) {
                    file.delete();
                    return null;
                }
            } finally {
                os.close();
                bitmap.recycle();
            }
            return file.getAbsolutePath();
        }
    }
}
