/*
 * Copies a readable regular file to a target path and creates the target's parent folders first.
 * The overlay flag decides whether an existing target is replaced or kept. Errors are logged
 * rather than thrown, so a caller cannot tell from the return whether the copy took place.
 */
package com.evmebex.android.core.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileUtils {
    public static void copyfile(File source, File target, Boolean overlay) {
        if (source.exists() && source.isFile() && source.canRead()) {
            if (!target.getParentFile().exists()) {
                target.getParentFile().mkdirs();
            }
            // With overlay false an existing target is kept unchanged and nothing is copied.
            if (target.exists() && !overlay) {
                return;
            }
            if (target.exists() && overlay) {
                target.delete();
            }
            FileInputStream fosfrom = null;
            FileOutputStream fosto = null;
            try {
                fosfrom = new FileInputStream(source);
                fosto = new FileOutputStream(target);
                // The char literal is widened to an int and used as the buffer length.
                byte[] result = new byte['Ѐ'];
                while (true) {
                    int c = fosfrom.read(result);
                    // read returns -1 at end of stream, and a zero count also ends the loop.
                    if (c <= 0) {
                        break;
                    }
                    fosto.write(result, 0, c);
                }
                fosfrom.close();
                fosto.close();
            } catch (Exception e2) {
                Log.e("readfile", e2.getMessage());
            } finally {
                // Closing again here releases the streams even when reading or writing threw, and
                // closeQuietly swallows any error from that close.
                closeQuietly(fosfrom);
                closeQuietly(fosto);
            }
        }
    }

    private static void closeQuietly(java.io.Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception ignored) {
            }
        }
    }
}
