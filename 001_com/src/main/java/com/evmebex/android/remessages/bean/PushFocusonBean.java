package com.evmebex.android.remessages.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A new-fan notice among the system messages (type 2011): who followed and the text shown.
 */
public class PushFocusonBean implements Parcelable {

    private String user_id;
    private String content;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public PushFocusonBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_id);
        dest.writeString(this.content);
    }

    protected PushFocusonBean(Parcel in) {
        this.user_id = in.readString();
        this.content = in.readString();
    }

    public static final Creator<PushFocusonBean> CREATOR = new Creator<PushFocusonBean>() {
        @Override
        public PushFocusonBean createFromParcel(Parcel source) {
            return new PushFocusonBean(source);
        }

        @Override
        public PushFocusonBean[] newArray(int size) {
            return new PushFocusonBean[size];
        }
    };
}
