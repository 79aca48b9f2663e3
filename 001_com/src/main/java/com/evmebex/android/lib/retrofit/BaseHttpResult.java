package com.evmebex.android.lib.retrofit;

/**
 * The reply envelope of the main API: {"errcode":int,"errmsg":str,"data":...}. errcode 0 (or a
 * missing errcode) means success.
 */
public class BaseHttpResult<T> {

    private int errcode;
    private String errmsg;
    private T data;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return errcode == 0;
    }
}
