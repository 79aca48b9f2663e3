package com.evmebex.chatroom.download;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.MD5Util;
import com.evmebex.project.storage.CacheDirs;

import java.io.File;

/**
 * Where a downloaded room file (effect sound or animation) is kept: the chat room cache, a
 * directory per kind, and a name made from the URL.
 */
public class DownloadPathResolver {

    public static String resolvePath(String url, String kind) {
        String name = url == null ? "" : MD5Util.getMD5String(url);
        int dot = url == null ? -1 : url.lastIndexOf('.');
        if (dot > 0 && dot > url.lastIndexOf('/') && url.length() - dot <= 6) {
            name += url.substring(dot);
        }
        return CacheDirs.getCachePath(AppMaster.getInstance().getAppContext()) + "chatroom" + File.separator + kind + File.separator + name;
    }

    /**
     * The path of a room effect file.
     */
    public static String getLocalPath(String url) {
        return resolvePath(url, "effect");
    }
}
