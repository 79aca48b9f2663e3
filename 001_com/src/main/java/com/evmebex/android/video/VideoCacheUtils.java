package com.evmebex.android.video;

import android.content.Context;

import com.evmebex.android.common.MyApplication;

import java.io.File;
import java.io.IOException;

/**
 * Where the video player keeps the playlists it merges from a video's segments: one file per
 * video id in the app's cache.
 */
public final class VideoCacheUtils {

    private static final String DIR = "video_playlist";

    private VideoCacheUtils() {
    }

    private static File dir() {
        Context context = MyApplication.appContext;
        File base = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(base, DIR);
    }

    /** Makes the playlist directory if it is missing. */
    public static boolean prepareCacheDir() {
        File dir = dir();
        return dir.isDirectory() || dir.mkdirs();
    }

    /** The playlist file of a video id. */
    public static String getPlaylistPath(String vid) {
        return new File(dir(), vid + ".ffconcat").getAbsolutePath();
    }

    public static boolean deleteFile(String path) {
        File file = path == null ? null : new File(path);
        return file != null && file.exists() && file.delete();
    }

    /** Creates the (empty) file, and its directory; true when it exists afterwards. */
    public static boolean createFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        try {
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
