package com.evmebex.android.video.rn.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Keeps the React Native bundle up to date: a metadata file ({"version":"x.y.z","url":...,
 * "minContainerVersion":...}) names the newest bundle; a newer one of an allowed update type is
 * downloaded into the app's files and used from then on instead of the bundle in the assets.
 */
public final class ReactNativeAutoUpdater {

    private static final String TAG = "RNAutoUpdater";
    private static final String PREFS = "react_native_auto_updater";
    private static final String KEY_VERSION = "bundle_version";
    private static final String KEY_LAST_CHECK = "last_check";
    private static final String BUNDLE_NAME = "main.jsbundle";

    /** How often the metadata is read. */
    public enum ReactNativeAutoUpdaterFrequency {
        EACH_TIME(0L), DAILY(24L * 3600 * 1000), WEEKLY(7L * 24 * 3600 * 1000);

        final long interval;

        ReactNativeAutoUpdaterFrequency(long interval) {
            this.interval = interval;
        }
    }

    /** Which version changes are downloaded: PATCH takes all, MINOR takes minor and major, MAJOR only major. */
    public enum ReactNativeAutoUpdaterUpdateType {
        MAJOR, MINOR, PATCH
    }

    private static ReactNativeAutoUpdater instance;

    private final Context context;
    private String metadataAssetName;
    private String updateMetadataUrl;
    private ReactNativeAutoUpdaterFrequency frequency = ReactNativeAutoUpdaterFrequency.EACH_TIME;
    private ReactNativeAutoUpdaterUpdateType updateType = ReactNativeAutoUpdaterUpdateType.PATCH;
    private boolean showProgress;

    private ReactNativeAutoUpdater(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ReactNativeAutoUpdater getInstance(Context context) {
        if (instance == null) {
            instance = new ReactNativeAutoUpdater(context);
        }
        return instance;
    }

    /** The metadata of the bundle shipped in the assets. */
    public ReactNativeAutoUpdater setMetadataAssetName(String name) {
        this.metadataAssetName = name;
        return this;
    }

    public ReactNativeAutoUpdater setUpdateMetadataUrl(String url) {
        this.updateMetadataUrl = url;
        return this;
    }

    public ReactNativeAutoUpdater setUpdateFrequency(ReactNativeAutoUpdaterFrequency frequency) {
        this.frequency = frequency;
        return this;
    }

    public ReactNativeAutoUpdater setUpdateTypesToDownload(ReactNativeAutoUpdaterUpdateType type) {
        this.updateType = type;
        return this;
    }

    /** Whether a download shows its progress (there is no progress view; kept for callers). */
    public ReactNativeAutoUpdater showProgress(boolean show) {
        this.showProgress = show;
        return this;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private File bundleFile() {
        return new File(new File(context.getFilesDir(), "react_bundle"), BUNDLE_NAME);
    }

    /**
     * The downloaded bundle when it is newer than the bundle in the assets, or null (the assets'
     * bundle is then used).
     */
    public String getLatestJSCodeLocation() {
        File file = bundleFile();
        String downloaded = prefs().getString(KEY_VERSION, null);
        if (!file.isFile() || downloaded == null) {
            return null;
        }
        String shipped = assetVersion();
        if (shipped != null && compare(downloaded, shipped) <= 0) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /** Reads the metadata (on a worker thread) and downloads a newer bundle if there is one. */
    public void checkForUpdates() {
        final String url = updateMetadataUrl;
        if (url == null) {
            return;
        }
        long last = prefs().getLong(KEY_LAST_CHECK, 0);
        if (System.currentTimeMillis() - last < frequency.interval) {
            return;
        }
        new Thread(() -> {
            try {
                JSONObject metadata = JSON.parseObject(new String(read(url), "UTF-8"));
                prefs().edit().putLong(KEY_LAST_CHECK, System.currentTimeMillis()).apply();
                String version = metadata == null ? null : metadata.getString("version");
                String bundleUrl = metadata == null ? null : metadata.getString("url");
                if (version == null || bundleUrl == null || !shouldDownload(version)) {
                    return;
                }
                byte[] bundle = read(bundleUrl);
                File file = bundleFile();
                File dir = file.getParentFile();
                if (dir != null && !dir.isDirectory()) {
                    dir.mkdirs();
                }
                File tmp = new File(file.getPath() + ".tmp");
                OutputStream out = new FileOutputStream(tmp);
                try {
                    out.write(bundle);
                } finally {
                    out.close();
                }
                if (!tmp.renameTo(file)) {
                    tmp.delete();
                    throw new IOException("cannot replace " + file);
                }
                prefs().edit().putString(KEY_VERSION, version).apply();
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "no update from " + url, e);
            }
        }, "rn-auto-updater").start();
    }

    private boolean shouldDownload(String version) {
        String current = prefs().getString(KEY_VERSION, null);
        String shipped = assetVersion();
        if (current == null || (shipped != null && compare(shipped, current) > 0)) {
            current = shipped;
        }
        if (current == null) {
            return true;
        }
        int[] now = parts(current);
        int[] next = parts(version);
        switch (updateType) {
            case MAJOR:
                return next[0] > now[0];
            case MINOR:
                return next[0] > now[0] || (next[0] == now[0] && next[1] > now[1]);
            default:
                return compare(version, current) > 0;
        }
    }

    private String assetVersion() {
        if (metadataAssetName == null) {
            return null;
        }
        try {
            InputStream in = context.getAssets().open(metadataAssetName);
            try {
                JSONObject metadata = JSON.parseObject(new String(readAll(in), "UTF-8"));
                return metadata == null ? null : metadata.getString("version");
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    static int compare(String a, String b) {
        int[] x = parts(a);
        int[] y = parts(b);
        for (int i = 0; i < 3; i++) {
            if (x[i] != y[i]) {
                return x[i] < y[i] ? -1 : 1;
            }
        }
        return 0;
    }

    static int[] parts(String version) {
        int[] out = new int[3];
        String[] split = version == null ? new String[0] : version.split("\\.");
        for (int i = 0; i < 3 && i < split.length; i++) {
            try {
                out[i] = Integer.parseInt(split[i].trim());
            } catch (NumberFormatException e) {
                out[i] = 0;
            }
        }
        return out;
    }

    private static byte[] read(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            try {
                return readAll(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
