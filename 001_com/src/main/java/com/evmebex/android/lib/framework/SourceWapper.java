package com.evmebex.android.lib.framework;

/**
 * Names an animation source as one string: an asset ("assets://name") or a file
 * ("file://path"). get() turns it back into the asset name or the file path.
 */
public class SourceWapper {

    private static final String ASSETS = "assets://";
    private static final String FILE = "file://";

    public static String assets(String name) {
        return ASSETS + name;
    }

    public static String file(String path) {
        return FILE + path;
    }

    public static String get(String source) {
        if (source == null) {
            return null;
        }
        if (source.startsWith(ASSETS)) {
            return source.substring(ASSETS.length());
        }
        if (source.startsWith(FILE)) {
            return source.substring(FILE.length());
        }
        return source;
    }
}
