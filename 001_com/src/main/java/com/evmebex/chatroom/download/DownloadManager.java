package com.evmebex.chatroom.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads room files in the background. A file lands under a temporary name and is renamed
 * once complete, so a file that exists is whole. A URL already downloading is not fetched twice.
 */
public class DownloadManager {

    private static DownloadManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Set<String> running = new HashSet<>();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void download(String localPath, String url) {
        if (localPath == null || url == null || url.isEmpty()) {
            return;
        }
        synchronized (running) {
            if (!running.add(localPath)) {
                return;
            }
        }
        Observable.fromCallable(() -> fetch(localPath, url))
                .subscribeOn(Schedulers.io())
                .subscribe(done -> finish(localPath), e -> finish(localPath));
    }

    private void finish(String localPath) {
        synchronized (running) {
            running.remove(localPath);
        }
    }

    private boolean fetch(String localPath, String url) throws Exception {
        File target = new File(localPath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        File temp = new File(localPath + ".tmp");
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        }
        return temp.renameTo(target);
    }
}
