/* Stand-in for HttpMethods of LiteHttp (not served): the request methods the app uses. */
package com.litesuits.http.request.param;

public enum HttpMethods {
    Get("GET"), Post("POST");

    private final String name;

    HttpMethods(String name) {
        this.name = name;
    }

    public String getMethodName() {
        return name;
    }
}
