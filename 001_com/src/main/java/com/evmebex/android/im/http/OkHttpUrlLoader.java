package com.evmebex.android.im.http;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Glide loader of picture URLs that downloads with OkHttp and reports the bytes read to a
 * GlideProgressListener.
 */
public class OkHttpUrlLoader implements StreamModelLoader<String> {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final GlideProgressListener listener;

    public OkHttpUrlLoader(GlideProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(String model, int width, int height) {
        return new ProgressFetcher(model);
    }

    private class ProgressFetcher implements DataFetcher<InputStream> {

        private final String url;
        private volatile Call call;
        private volatile boolean cancelled;

        ProgressFetcher(String url) {
            this.url = url;
        }

        @Override
        public InputStream loadData(Priority priority) throws Exception {
            call = CLIENT.newCall(new Request.Builder().url(url).build());
            Response response = call.execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                response.close();
                throw new IOException("Request failed with code " + response.code() + ": " + url);
            }
            long contentLength = body.contentLength();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = body.byteStream();
            try {
                byte[] buffer = new byte[8192];
                long bytesRead = 0;
                int read;
                while (!cancelled && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    bytesRead += read;
                    if (listener != null) {
                        listener.update(bytesRead, contentLength, false);
                    }
                }
            } finally {
                in.close();
                response.close();
            }
            if (listener != null) {
                listener.update(out.size(), contentLength, true);
            }
            return new ByteArrayInputStream(out.toByteArray());
        }

        @Override
        public void cleanup() {
        }

        @Override
        public String getId() {
            return url;
        }

        @Override
        public void cancel() {
            cancelled = true;
            Call current = call;
            if (current != null) {
                current.cancel();
            }
        }
    }
}
