package com.evmebex.android.mvpbase.model;

import com.evmebex.android.link.FileUriHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the new version's APK into dir, resuming after the bytes already there. The observer
 * gets true when the whole file is on disk.
 */
public class DownloadManager {

    private final OkHttpClient client = new OkHttpClient();

    public void download(final String url, final String dir, final String newVersion, final long lastBytes, Observer observer) {
        Observable.fromCallable(() -> fetch(url, dir, newVersion, lastBytes))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private Boolean fetch(String url, String dir, String newVersion, long lastBytes) throws IOException {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File target = new File(folder, FileUriHelper.getApkFileName(newVersion));
        long from = target.exists() ? Math.min(lastBytes, target.length()) : 0;
        Request.Builder request = new Request.Builder().url(url);
        if (from > 0) {
            request.header("Range", "bytes=" + from + "-");
        }
        Response response = client.newCall(request.build()).execute();
        try {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("download failed: " + response.code());
            }
            boolean append = from > 0 && response.code() == 206;
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(target, append);
            try {
                if (append) {
                    ((FileOutputStream) out).getChannel().truncate(from);
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
            return Boolean.TRUE;
        } finally {
            response.close();
        }
    }
}
