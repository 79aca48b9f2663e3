package com.evmebex.android.core.services;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A multipart/form-data POST: the text fields of params, then the files. Files come either as a
 * map of field name to file path, or as a list of paths; the file key, when given, names the field
 * of every file. Paths that name no file are left out. The reply is read as a string.
 */
public class MultipartRequest extends Request<String> {

    private static final String BOUNDARY = "----EvmebexFormBoundary" + Long.toHexString(System.nanoTime());
    private static final String LINE_END = "\r\n";

    private final Response.Listener<String> listener;
    private final Map<String, String> params;
    private final List<String[]> files = new ArrayList<String[]>();

    public MultipartRequest(int method, String url, Map<String, String> params, Map<String, String> fileParams,
                            String fileKey, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.params = params;
        if (fileParams != null) {
            for (Map.Entry<String, String> entry : fileParams.entrySet()) {
                files.add(new String[]{fileKey != null ? fileKey : entry.getKey(), entry.getValue()});
            }
        }
    }

    public MultipartRequest(int method, String url, Map<String, String> params, List<String> filePaths,
                            String fileKey, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.params = params;
        if (filePaths != null) {
            for (String path : filePaths) {
                files.add(new String[]{fileKey != null ? fileKey : "file", path});
            }
        }
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getValue() == null) {
                        continue;
                    }
                    write(out, "--" + BOUNDARY + LINE_END);
                    write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                    write(out, "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END);
                    write(out, entry.getValue() + LINE_END);
                }
            }
            for (String[] file : files) {
                File f = file[1] == null ? null : new File(file[1]);
                if (f == null || !f.isFile()) {
                    continue;
                }
                String type = URLConnection.guessContentTypeFromName(f.getName());
                write(out, "--" + BOUNDARY + LINE_END);
                write(out, "Content-Disposition: form-data; name=\"" + file[0] + "\"; filename=\"" + f.getName() + "\"" + LINE_END);
                write(out, "Content-Type: " + (type == null ? "application/octet-stream" : type) + LINE_END + LINE_END);
                InputStream in = new FileInputStream(f);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
                write(out, LINE_END);
            }
            write(out, "--" + BOUNDARY + "--" + LINE_END);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws UnsupportedEncodingException {
        byte[] bytes = text.getBytes("UTF-8");
        out.write(bytes, 0, bytes.length);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
