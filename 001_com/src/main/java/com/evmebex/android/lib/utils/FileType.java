package com.evmebex.android.lib.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

/**
 * The type of a file from its first bytes ("jpg", "png", "gif", "webp", "bmp"), and MIME types
 * from file names.
 */
public class FileType {

    /**
     * Null when the file cannot be read or its type is not known.
     */
    public static String getFileType(String path) {
        if (path == null) {
            return null;
        }
        byte[] head = new byte[12];
        int n;
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            n = in.read(head);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (n >= 3 && (head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xD8 && (head[2] & 0xff) == 0xFF) {
            return "jpg";
        }
        if (n >= 8 && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return "png";
        }
        if (n >= 6 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') {
            return "gif";
        }
        if (n >= 12 && head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F'
                && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P') {
            return "webp";
        }
        if (n >= 2 && head[0] == 'B' && head[1] == 'M') {
            return "bmp";
        }
        return null;
    }

    /**
     * The MIME type of the file name, "application/octet-stream" when unknown.
     */
    public static String getMIMEType(String path) {
        String type = path == null ? null : URLConnection.guessContentTypeFromName(path);
        if (type == null && path != null) {
            String lower = path.toLowerCase();
            if (lower.endsWith(".webp")) {
                type = "image/webp";
            } else if (lower.endsWith(".mp4")) {
                type = "video/mp4";
            } else if (lower.endsWith(".amr")) {
                type = "audio/amr";
            } else if (lower.endsWith(".apk")) {
                type = "application/vnd.android.package-archive";
            }
        }
        return type == null ? "application/octet-stream" : type;
    }
}
