package com.evmebex.android.redpacket.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a global red packet gave: type "1" dog food (value is the amount), "2" a gift (value is the
 * gift id), "0" nothing (value is the message).
 */
public class GlobalRedPackageDetail implements Parcelable {
    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public GlobalRedPackageDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.value);
    }

    protected GlobalRedPackageDetail(Parcel in) {
        this.type = in.readString();
        this.value = in.readString();
    }

    public static final Creator<GlobalRedPackageDetail> CREATOR = new Creator<GlobalRedPackageDetail>() {
        @Override
        public GlobalRedPackageDetail createFromParcel(Parcel source) {
            return new GlobalRedPackageDetail(source);
        }

        @Override
        public GlobalRedPackageDetail[] newArray(int size) {
            return new GlobalRedPackageDetail[size];
        }
    };
}
