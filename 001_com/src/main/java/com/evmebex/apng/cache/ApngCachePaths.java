package com.evmebex.apng.cache;

import com.evmebex.android.lib.app.AppMaster;

import java.io.File;

/**
 * Where animated PNGs that come from the assets are copied before they play.
 */
public class ApngCachePaths {

    /** The folder of the copies, ending with a separator. */
    public static String getCachePath(String name) {
        File dir = new File(AppMaster.getInstance().getAppContext().getCacheDir(), "apng");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** The copy of the named asset. */
    public static String getCacheFilePath(String name) {
        return getCachePath(name) + name.replace('/', '_');
    }
}
