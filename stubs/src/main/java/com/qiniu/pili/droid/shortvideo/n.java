/*
 * Stand-in for the Qiniu short-video editor (obfuscated name n; not served). There is no
 * renderer, so no filter or effect is applied: saving copies the source video to the output path
 * on a worker thread and reports to the save listener on the main thread. No filters are bundled.
 */
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class n {

    /** Reported when the source can't be read or the output can't be written. */
    public static final int ERROR_IO = 13;

    private final GLSurfaceView preview;
    private final p setting;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private r saveListener;
    private s previewListener;
    private String filter;
    private String mvFile;
    private String maskFile;
    private boolean previewing;

    public n(GLSurfaceView preview, p setting) {
        this.preview = preview;
        this.setting = setting;
    }

    public void a(r listener) {
        this.saveListener = listener;
    }

    public void a(s listener) {
        this.previewListener = listener;
    }

    /** The built-in filters. */
    public c_2[] c() {
        return new c_2[0];
    }

    /** Selects a filter by name; null for none. */
    public void a(String filterName) {
        this.filter = filterName;
    }

    /** Selects an MV effect and its mask; nulls for none. */
    public void a(String mvFile, String maskFile) {
        this.mvFile = mvFile;
        this.maskFile = maskFile;
    }

    /** Starts the preview. */
    public void a() {
        previewing = true;
    }

    /** Pauses the preview. */
    public void b() {
        previewing = false;
    }

    /** Saves the edited video to the output path. */
    public void d() {
        final String source = setting.getSourceFilepath();
        final String dest = setting.getDestFilepath() != null ? setting.getDestFilepath() : source;
        new Thread(() -> {
            try {
                if (!dest.equals(source)) {
                    copy(source, dest);
                }
                mainHandler.post(() -> {
                    if (saveListener != null) {
                        saveListener.a(1f);
                        saveListener.a(dest);
                    }
                });
            } catch (IOException e) {
                mainHandler.post(() -> {
                    if (saveListener != null) {
                        saveListener.a(ERROR_IO);
                    }
                });
            }
        }).start();
    }

    private static void copy(String from, String to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        }
    }
}
