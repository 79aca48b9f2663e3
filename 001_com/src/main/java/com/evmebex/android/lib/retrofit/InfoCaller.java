package com.evmebex.android.lib.retrofit;

/**
 * The code and message of a reply, for callers that act on both success and refusal.
 */
public class InfoCaller {

    private int errorCode;
    private String errorMsg;
    private Object data;

    public InfoCaller() {
    }

    public InfoCaller(BaseHttpResult<?> result) {
        if (result != null) {
            this.errorCode = result.getErrcode();
            this.errorMsg = result.getErrmsg();
            this.data = result.getData();
        }
    }

    public InfoCaller(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg == null ? "" : errorMsg;
    }

    public Object getData() {
        return data;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
