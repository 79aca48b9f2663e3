package com.evmebex.im.extension.util;

import android.content.Context;
import android.os.Environment;

import com.evmebex.project.storage.CacheDirs;

/**
 * Storage checks and the folder for pictures taken in the app.
 */
public class StorageUtils {

    public static boolean isSdcardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getImageDir(Context context) {
        return CacheDirs.getImageDir(context);
    }
}
