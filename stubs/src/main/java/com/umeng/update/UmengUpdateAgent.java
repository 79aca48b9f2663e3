/* Stand-in for the Umeng self-update SDK (not served, discontinued): every update check reports "no update". */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class UmengUpdateAgent {

    private static final int STATUS_NO_UPDATE = 1;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static UmengUpdateListener updateListener;
    private static UmengDownloadListener downloadListener;

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDownloadListener(UmengDownloadListener listener) {
        downloadListener = listener;
    }

    public static void setChannel(String channel) {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    /** Reports "no update" to the update listener on the main thread. */
    public static void update(Context context) {
        final UmengUpdateListener listener = updateListener;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUpdateReturned(STATUS_NO_UPDATE, null);
                }
            }
        });
    }

    public static void forceUpdate(Context context) {
        update(context);
    }

    public static boolean isIgnore(Context context, UpdateResponse response) {
        return false;
    }

    /** No package is ever downloaded. */
    public static File downloadedFile(Context context, UpdateResponse response) {
        return null;
    }

    /** With no update found there is nothing to download; the download listener is told so. */
    public static void startDownload(Context context, UpdateResponse response) {
        final UmengDownloadListener listener = downloadListener;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.OnDownloadEnd(0, null);
                }
            }
        });
    }

    /** No package is ever downloaded, so there is nothing to install. */
    public static void startInstall(Context context, File file) {
    }
}
