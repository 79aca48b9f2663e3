/* Stand-in for IOUtils of the Aliyun common SDK utilities (not served): reads a stream into a string. */
package com.alibaba.sdk.android.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IOUtils {

    /** Reads the stream to its end and decodes it with the given charset. The stream is closed. */
    public static String readStreamAsString(InputStream in, String charset) throws IOException {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), charset);
        } finally {
            in.close();
        }
    }
}
