package com.evmebex.android.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * Free space where downloads are stored.
 */
public class MemoryUtil {

    /**
     * Available bytes on external storage, or on internal storage when none is mounted.
     */
    public static long getAvailableSize() {
        String path = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory().getPath()
                : Environment.getDataDirectory().getPath();
        StatFs stat = new StatFs(path);
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }
}
