package com.evmebex.android.lib.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetsUtils {

    /**
     * Copies an asset to a file; false when the asset cannot be read or the file written.
     */
    public static boolean copyAssetsFile2SDCardFile(Context context, String assetName, String targetPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File target = new File(targetPath);
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            in = context.getAssets().open(assetName);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
