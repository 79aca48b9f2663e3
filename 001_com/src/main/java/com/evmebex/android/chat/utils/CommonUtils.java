package com.evmebex.android.chat.utils;

import android.os.Environment;

/**
 * Checks used before taking a picture for a chat or a comment.
 */
public class CommonUtils {

    /**
     * Whether shared storage is mounted, so the camera has somewhere to save the picture.
     */
    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
