/* Stand-in for the Easemob IM SDK 2.x (not served): a small local replacement that keeps conversations and messages on the device. */
package com.easemob.cloud;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** Downloads a chat file over HTTP, on the calling thread. */
public class HttpFileManager {

    private final String storageUrl;

    public HttpFileManager(Context context, String storageUrl) {
        this.storageUrl = storageUrl;
    }

    /** A relative URL is taken from the storage URL. Progress is reported in percent. */
    public void downloadFile(String remoteUrl, String localPath, Map headers, CloudOperationCallback callback) {
        String url = remoteUrl.startsWith("http") ? remoteUrl : storageUrl + remoteUrl;
        File file = new File(localPath);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (headers != null) {
                for (Object key : headers.keySet()) {
                    conn.setRequestProperty(String.valueOf(key), String.valueOf(headers.get(key)));
                }
            }
            int code = conn.getResponseCode();
            if (code >= 400) {
                callback.onError("HTTP " + code);
                return;
            }
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            long total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        callback.onProgress(percent);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            callback.onSuccess(localPath);
        } catch (Exception e) {
            file.delete();
            callback.onError(String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
