/* Stand-in for Response of LiteHttp (not served): the status of a finished request (null status when no answer came). */
package com.litesuits.http.response;

import com.litesuits.http.data.HttpStatus;

public class Response<T> {

    private final HttpStatus httpStatus;

    public Response(HttpStatus httpStatus) {
        this.httpStatus = httpStatus;
    }

    public HttpStatus getHttpStatus() {
        return httpStatus;
    }
}
