package com.evmebex.file;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.im.sdk.util.Digest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Files of the app: a download cache that keeps one file per URL (named by the URL's MD5, in
 * the "files" folder of the cache directory), and small file utilities.
 */
public class FileHelper {

    private static final ExecutorService downloader = Executors.newSingleThreadExecutor();
    private static final Set<String> downloading = new HashSet<String>();
    private static OkHttpClient client;

    // ---- download cache ----

    /**
     * Where the file of url is (or will be) kept; it may not exist yet. Null for an empty url.
     */
    public static File getFile(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        File dir = new File(AppMaster.getInstance().getAppContext().getCacheDir(), "files");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, Digest.computeMD5(url));
    }

    public static boolean exists(String url) {
        File file = getFile(url);
        return file != null && file.exists() && file.length() > 0;
    }

    /**
     * Downloads url into the cache in the background, unless it is there already (and overwrite
     * is false) or already on its way.
     */
    public static void download(final String url, boolean overwrite) {
        final File target = getFile(url);
        if (target == null || (!overwrite && exists(url))) {
            return;
        }
        synchronized (downloading) {
            if (!downloading.add(url)) {
                return;
            }
        }
        downloader.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(url, target);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    synchronized (downloading) {
                        downloading.remove(url);
                    }
                }
            }
        });
    }

    public static void cacheUrl(String url) {
        download(url, false);
    }

    private static void fetch(String url, File target) throws Exception {
        synchronized (FileHelper.class) {
            if (client == null) {
                client = new OkHttpClient();
            }
        }
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
            File part = new File(target.getPath() + ".part");
            InputStream in = response.body().byteStream();
            FileOutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
            // The file appears under its name only once it is complete.
            if (!part.renameTo(target)) {
                part.delete();
            }
        } finally {
            response.close();
        }
    }

    /**
     * The local copy of a splash image (see R.getSplashFilePath).
     */
    public static String getCachePath(Context context, String url, boolean downloadWhenAppStarting) {
        return R.getSplashFilePath(context, url, downloadWhenAppStarting);
    }

    // ---- files ----

    public static boolean createDir(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        return dir.exists() || dir.mkdirs();
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /**
     * Deletes a photo copied for upload; only files in the app's own folders are removed.
     */
    public static boolean deleteTempFile(String path) {
        if (path == null) {
            return false;
        }
        Context context = AppMaster.getInstance().getAppContext();
        File ownCache = context.getExternalCacheDir();
        boolean own = path.startsWith(context.getCacheDir().getPath()) || path.startsWith(context.getFilesDir().getPath())
                || (ownCache != null && path.startsWith(ownCache.getPath()));
        return own && deleteFile(path);
    }

    /**
     * The MIME type of a file or URL from its extension, e.g. "application/vnd.android.package-archive"
     * for an .apk; null when unknown.
     */
    public static String getMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        if (extension == null || extension.length() == 0) {
            int dot = path == null ? -1 : path.lastIndexOf('.');
            extension = dot >= 0 ? path.substring(dot + 1) : null;
        }
        if (extension == null) {
            return null;
        }
        extension = extension.toLowerCase(Locale.US);
        if ("apk".equals(extension)) {
            return "application/vnd.android.package-archive";
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
