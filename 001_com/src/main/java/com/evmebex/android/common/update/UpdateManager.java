package com.evmebex.android.common.update;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs file downloads one after another on a background thread.
 */
public class UpdateManager {

    private static UpdateManager instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public void startDownloads(Context context, DownloadFileBean fileBean, UpdateDownloadListener listener) {
        if (fileBean == null) {
            return;
        }
        executor.execute(new UpdateDownloadRequest(fileBean, listener));
    }
}
