/* Stand-in for the Easemob IM SDK 2.x (not served): a small local replacement that keeps conversations and messages on the device. */
package com.easemob.util;

import android.content.Context;

import java.io.File;

/** Where chat files are kept: folders under the application's files directory. */
public class PathUtil {

    private static final PathUtil INSTANCE = new PathUtil();

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public File getImagePath() {
        return dir("image");
    }

    public File getVoicePath() {
        return dir("voice");
    }

    private static File dir(String name) {
        File base;
        try {
            // The SDK is not handed a context, so the running application is looked up.
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            base = app.getFilesDir();
        } catch (Exception e) {
            base = new File(System.getProperty("java.io.tmpdir"));
        }
        File dir = new File(new File(base, "chat"), name);
        dir.mkdirs();
        return dir;
    }
}
