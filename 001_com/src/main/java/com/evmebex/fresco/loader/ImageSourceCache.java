package com.evmebex.fresco.loader;

import android.content.Context;
import android.net.Uri;
import android.support.v4.util.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the bytes of an image source ("assets://name", "file://path", a plain path, http(s) or
 * content URIs) and keeps recently used ones in memory (up to 8 MB).
 */
public final class ImageSourceCache {

    private static final String ASSETS = "assets://";
    private static final String FILE = "file://";

    private static final LruCache<String, byte[]> CACHE = new LruCache<String, byte[]>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, byte[] value) {
            return value.length;
        }
    };

    private ImageSourceCache() {
    }

    public static void remove(String source) {
        if (source != null) {
            CACHE.remove(source);
        }
    }

    public static void clear() {
        CACHE.evictAll();
    }

    /** The bytes of the source; blocking, call off the main thread. */
    public static byte[] read(Context context, String source) throws IOException {
        byte[] cached = CACHE.get(source);
        if (cached != null) {
            return cached;
        }
        byte[] data;
        if (source.startsWith(ASSETS)) {
            data = readAll(context.getAssets().open(source.substring(ASSETS.length())));
        } else if (source.startsWith(FILE)) {
            data = readAll(new FileInputStream(source.substring(FILE.length())));
        } else if (source.startsWith("/")) {
            data = readAll(new FileInputStream(source));
        } else if (source.startsWith("http://") || source.startsWith("https://")) {
            HttpURLConnection conn = (HttpURLConnection) new URL(source).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            try {
                if (conn.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + conn.getResponseCode() + " for " + source);
                }
                data = readAll(conn.getInputStream());
            } finally {
                conn.disconnect();
            }
        } else {
            InputStream in = context.getContentResolver().openInputStream(Uri.parse(source));
            if (in == null) {
                throw new IOException("Cannot open " + source);
            }
            data = readAll(in);
        }
        CACHE.put(source, data);
        return data;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[16 * 1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
