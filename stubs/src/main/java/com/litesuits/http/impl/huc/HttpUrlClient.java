/*
 * Stand-in for HttpUrlClient of LiteHttp (not served): runs one request over HttpURLConnection.
 * A status of 400 or more is a failure; connection errors are retried as the config says.
 */
package com.litesuits.http.impl.huc;

import com.litesuits.http.data.HttpStatus;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.content.HttpBody;
import com.litesuits.http.request.param.HttpMethods;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class HttpUrlClient {

    private static final int READ_TIMEOUT = 20000;

    private SSLSocketFactory sslSocketFactory;
    private HostnameVerifier hostnameVerifier;

    public void setSslSocketFactory(SSLSocketFactory factory) {
        this.sslSocketFactory = factory;
    }

    public void setHostnameVerifier(HostnameVerifier verifier) {
        this.hostnameVerifier = verifier;
    }

    /** Runs the request on the calling thread and hands the outcome to its listener. */
    public <T> void execute(AbstractRequest<T> request, int maxRetryTimes) {
        HttpStatus status = null;
        T data = null;
        HttpException error = null;
        int tries = 0;
        while (!request.isCancelled()) {
            HttpURLConnection conn = null;
            try {
                conn = open(request);
                int code = conn.getResponseCode();
                status = new HttpStatus(code, conn.getResponseMessage());
                if (code >= 400) {
                    error = new HttpException("HTTP " + code + " " + status.getDescription());
                } else {
                    InputStream in = conn.getInputStream();
                    try {
                        data = request.readData(in, conn.getContentLength(), charsetOf(conn.getContentType()));
                    } finally {
                        in.close();
                    }
                }
                break;
            } catch (IOException e) {
                if (tries++ < maxRetryTimes && !request.isCancelled()) {
                    continue;
                }
                error = new HttpException(e.getMessage() != null ? e.getMessage() : e.toString(), e);
                break;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        request.notifyResult(data, status, error);
    }

    private HttpURLConnection open(AbstractRequest<?> request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getFullUrl()).openConnection();
        if (conn instanceof HttpsURLConnection) {
            if (sslSocketFactory != null) {
                ((HttpsURLConnection) conn).setSSLSocketFactory(sslSocketFactory);
            }
            if (hostnameVerifier != null) {
                ((HttpsURLConnection) conn).setHostnameVerifier(hostnameVerifier);
            }
        }
        conn.setConnectTimeout(request.getConnectTimeout());
        conn.setReadTimeout(READ_TIMEOUT);
        conn.setRequestMethod(request.getMethod() == null ? "GET" : request.getMethod().getMethodName());
        for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
            conn.setRequestProperty(h.getKey(), h.getValue());
        }
        HttpBody body = request.getHttpBody();
        if (body != null && request.getMethod() == HttpMethods.Post) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", body.getContentType());
            OutputStream out = conn.getOutputStream();
            try {
                body.writeTo(out);
            } finally {
                out.close();
            }
        }
        return conn;
    }

    private static String charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    return part.substring(8).replace("\"", "").trim();
                }
            }
        }
        return "UTF-8";
    }
}
