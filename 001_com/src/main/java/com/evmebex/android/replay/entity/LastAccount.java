package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The game account a user last gave for an order.
 */
public class LastAccount implements Parcelable {

    private String user_name;
    private String user_password;

    public LastAccount() {
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_password() {
        return user_password;
    }

    public void setUser_password(String user_password) {
        this.user_password = user_password;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_name);
        dest.writeString(this.user_password);
    }

    protected LastAccount(Parcel in) {
        this.user_name = in.readString();
        this.user_password = in.readString();
    }

    public static final Creator<LastAccount> CREATOR = new Creator<LastAccount>() {
        @Override
        public LastAccount createFromParcel(Parcel source) {
            return new LastAccount(source);
        }

        @Override
        public LastAccount[] newArray(int size) {
            return new LastAccount[size];
        }
    };
}
