/*
 * Pairs an action string with a nested PushFocusonBean body and writes both to a Parcel so they
 * can travel together in an Intent or Bundle. The write order, the string and then the body, must
 * match the read order in the Parcel constructor.
 */
package com.evmebex.android.remessages.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 邀约关注或通知
 */

public class PushFocusonInfoBean implements Parcelable {
    private String action;
    private PushFocusonBean body;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public PushFocusonBean getBody() {
        return body;
    }

    public void setBody(PushFocusonBean body) {
        this.body = body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.action);
        // writeParcelable records the body's class name before its data, so a null body is written
        // as null and read back as null.
        dest.writeParcelable(this.body, 0);
    }

    public PushFocusonInfoBean() {
    }

    protected PushFocusonInfoBean(Parcel in) {
        this.action = in.readString();
        // The body class's loader is passed so the nested type can be resolved while reading. The
        // default loader may not find application classes.
        this.body = in.readParcelable(PushFocusonBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<PushFocusonInfoBean> CREATOR = new Parcelable.Creator<PushFocusonInfoBean>() {
        @Override
        public PushFocusonInfoBean createFromParcel(Parcel source) {
            return new PushFocusonInfoBean(source);
        }

        @Override
        public PushFocusonInfoBean[] newArray(int size) {
            return new PushFocusonInfoBean[size];
        }
    };
}
