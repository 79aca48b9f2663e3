/* Stand-in for FileRequest of LiteHttp (not served): a download into a local file, with progress. */
package com.litesuits.http.request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileRequest extends AbstractRequest<File> {

    private static final long PROGRESS_INTERVAL_MS = 100;

    private final File file;

    public FileRequest(String url, String filePath) {
        super(url);
        this.file = new File(filePath);
    }

    @Override
    public File readData(InputStream in, long total, String charset) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        long len = 0;
        long lastReport = 0;
        boolean done = false;
        try {
            byte[] buffer = new byte[8192];
            int n;
            while (!isCancelled() && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                len += n;
                long now = System.currentTimeMillis();
                if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                    lastReport = now;
                    reportLoading(total, len);
                }
            }
            done = !isCancelled();
        } finally {
            out.close();
            if (!done) {
                file.delete();
            }
        }
        reportLoading(total, len);
        return file;
    }
}
