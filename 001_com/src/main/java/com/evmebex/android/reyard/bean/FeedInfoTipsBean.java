package com.evmebex.android.reyard.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tip shown with a moment (a label such as "essence" or "hot").
 */
public class FeedInfoTipsBean implements Parcelable {

    private String text;
    private String color;

    public FeedInfoTipsBean() {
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

    protected FeedInfoTipsBean(Parcel in) {
        this.text = in.readString();
        this.color = in.readString();
    }

    public static final Creator<FeedInfoTipsBean> CREATOR = new Creator<FeedInfoTipsBean>() {
        @Override
        public FeedInfoTipsBean createFromParcel(Parcel source) {
            return new FeedInfoTipsBean(source);
        }

        @Override
        public FeedInfoTipsBean[] newArray(int size) {
            return new FeedInfoTipsBean[size];
        }
    };
}
