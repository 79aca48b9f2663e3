package com.evmebex.android.lib.retrofit;

import android.os.Parcel;

/**
 * The envelope fields for entities that are the whole reply; they travel first in a Parcel.
 */
public class HttpResult {

    private int errcode;
    private String errmsg;

    public HttpResult() {
    }

    protected HttpResult(Parcel in) {
        this.errcode = in.readInt();
        this.errmsg = in.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.errcode);
        dest.writeString(this.errmsg);
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
