/* Stand-in for HttpStatus of LiteHttp (not served): the HTTP status code and reason phrase of a response. */
package com.litesuits.http.data;

public class HttpStatus {

    private final int code;
    private final String description;

    public HttpStatus(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /** True for 2xx codes. */
    public boolean isSuccess() {
        return code >= 200 && code < 300;
    }
}
