package com.evmebex.android.lib.retrofit;

/**
 * A reply whose errcode is not 0. It keeps the code, the message and the data that came with
 * them.
 */
public class ApiException extends RuntimeException {

    private final int errorCode;
    private final String errorMsg;
    private final Object data;

    public ApiException(int errorCode, String errorMsg) {
        this(errorCode, errorMsg, null);
    }

    public ApiException(int errorCode, String errorMsg, Object data) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg == null ? "" : errorMsg;
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Object getData() {
        return data;
    }
}
