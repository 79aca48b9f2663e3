/* Stand-in for the app's backend (not served): one request as a handler sees it. */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of a request: the query string merged with a form or JSON body (the body wins).
 * The host is the name the app called, so one path can mean different things on different hosts.
 */
public final class Call {

    public final String host;
    public final String method;
    public final String path;
    private final Map<String, String> params;
    private final Headers headers;
    private final byte[] body;
    private final StubServer server;

    Call(StubServer server, String host, String method, String path, Map<String, String> params, Headers headers, byte[] body) {
        this.server = server;
        this.host = host;
        this.method = method;
        this.path = path;
        this.params = params;
        this.headers = headers;
        this.body = body;
    }

    /**
     * The same request aimed at another path with other parameters; used by the batch call.
     */
    Call with(String path, Map<String, String> params) {
        return new Call(server, host, method, path, params, headers, body);
    }

    public String param(String name) {
        return params.get(name);
    }

    /**
     * The parameter, or the fallback when it is absent or empty.
     */
    public String param(String name, String fallback) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    /**
     * The parameter, which must be present and non-empty.
     */
    public String need(String name) throws ApiError {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new ApiError(ApiError.MISSING_PARAM, "\u7f3a\u5c11\u53c2\u6570 " + name);
        }
        return value;
    }

    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    public String header(String name) {
        return headers == null ? null : headers.getFirst(name);
    }

    public byte[] body() {
        return body;
    }

    /**
     * The user whose session the call carries (user_id and token).
     */
    public State.User user() throws ApiError {
        return server.state.session(param("user_id"), param("token"));
    }

    public State state() {
        return server.state;
    }

    StubServer server() {
        return server;
    }

    static Map<String, String> parse(String rawQuery, String contentType, byte[] body) {
        Map<String, String> params = new HashMap<>();
        putForm(params, rawQuery);
        if (body != null && body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8);
            String type = contentType == null ? "" : contentType.toLowerCase();
            if (type.contains("json") || (!type.contains("form") && text.trim().startsWith("{"))) {
                try {
                    JSONObject json = JSON.parseObject(text);
                    for (Map.Entry<String, Object> entry : json.entrySet()) {
                        Object value = entry.getValue();
                        params.put(entry.getKey(), value == null ? null
                                : value instanceof String ? (String) value : JSON.toJSONString(value));
                    }
                } catch (RuntimeException e) {
                    // not a JSON object: the raw body stays readable through body()
                }
            } else if (type.contains("x-www-form-urlencoded") || (!type.contains("multipart") && text.contains("="))) {
                putForm(params, text);
            } else if (type.contains("multipart") && type.contains("boundary=")) {
                putMultipart(params, text, contentType.substring(type.indexOf("boundary=") + "boundary=".length()));
            }
        }
        return params;
    }

    /**
     * The text fields of a multipart form (parts without a file name); files are left to body().
     */
    private static void putMultipart(Map<String, String> params, String text, String boundary) {
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary.replace("\"", "")))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find() || headers.contains("filename=")) {
                continue;
            }
            String value = part.substring(headerEnd + 4);
            params.put(name.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
    }

    private static void putForm(Map<String, String> params, String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(key), decode(value));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
