package com.evmebex.android.common.update;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs the update downloads of UpdateService, one UpdateDownloadRequest per download URL on a
 * worker thread. A task counts as downloading until it ends or is removed; removing or pausing
 * stops its loop, and a later download of the same URL resumes from the file's length.
 */
public class DownloadManager {

    private static DownloadManager instance;

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, UpdateDownloadRequest> requests = new HashMap<String, UpdateDownloadRequest>();
    private final Map<String, Future<?>> futures = new HashMap<String, Future<?>>();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    private DownloadManager() {
    }

    public synchronized boolean isDownloading(String url) {
        Future<?> future = futures.get(url);
        return future != null && !future.isDone();
    }

    public synchronized void download(Context context, DownloadFileBean fileBean, DownloadCallback callback) {
        String url = fileBean.getDownloadURL();
        removeTask(url);
        UpdateDownloadRequest request = new UpdateDownloadRequest(fileBean, callback);
        requests.put(url, request);
        futures.put(url, executor.submit(request));
    }

    public synchronized void removeTask(String url) {
        UpdateDownloadRequest request = requests.remove(url);
        if (request != null) {
            request.setRunning(false);
        }
        Future<?> future = futures.remove(url);
        if (future != null) {
            future.cancel(true);
        }
    }

    public synchronized void pauseAll() {
        Iterator<String> urls = requests.keySet().iterator();
        while (urls.hasNext()) {
            String url = urls.next();
            requests.get(url).setRunning(false);
            Future<?> future = futures.get(url);
            if (future != null) {
                future.cancel(true);
            }
        }
        requests.clear();
        futures.clear();
    }
}
