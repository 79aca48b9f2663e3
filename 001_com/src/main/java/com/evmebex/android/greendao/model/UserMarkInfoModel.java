package com.evmebex.android.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One mark (label) shown beside a user name: its text and its colour.
 */
public class UserMarkInfoModel implements Parcelable {

    private String text;
    private String color;

    public UserMarkInfoModel() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeString(this.color);
    }

    protected UserMarkInfoModel(Parcel in) {
        this.text = in.readString();
        this.color = in.readString();
    }

    public static final Creator<UserMarkInfoModel> CREATOR = new Creator<UserMarkInfoModel>() {
        @Override
        public UserMarkInfoModel createFromParcel(Parcel source) {
            return new UserMarkInfoModel(source);
        }

        @Override
        public UserMarkInfoModel[] newArray(int size) {
            return new UserMarkInfoModel[size];
        }
    };
}
