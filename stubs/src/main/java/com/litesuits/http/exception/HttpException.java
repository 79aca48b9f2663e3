/* Stand-in for HttpException of LiteHttp (not served): why a request failed. */
package com.litesuits.http.exception;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
