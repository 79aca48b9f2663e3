/* Stand-in for UrlEncodedFormBody of LiteHttp (not served): an application/x-www-form-urlencoded body in UTF-8. */
package com.litesuits.http.request.content;

import com.litesuits.http.data.NameValuePair;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.List;

public class UrlEncodedFormBody extends HttpBody {

    private final List<NameValuePair> pairs;

    public UrlEncodedFormBody(List<NameValuePair> pairs) {
        this.pairs = pairs;
    }

    @Override
    public String getContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (pairs != null) {
            for (NameValuePair p : pairs) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
            }
        }
        out.write(sb.toString().getBytes("UTF-8"));
    }
}
