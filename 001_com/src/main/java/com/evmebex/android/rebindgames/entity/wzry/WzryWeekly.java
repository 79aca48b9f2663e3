package com.evmebex.android.rebindgames.entity.wzry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The weekly report banner: its image and link.
 */
public class WzryWeekly implements Parcelable {

    public String img;
    public String url;

    public WzryWeekly() {
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    protected WzryWeekly(Parcel in) {
        img = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(img);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WzryWeekly> CREATOR = new Creator<WzryWeekly>() {
        @Override
        public WzryWeekly createFromParcel(Parcel in) {
            return new WzryWeekly(in);
        }

        @Override
        public WzryWeekly[] newArray(int size) {
            return new WzryWeekly[size];
        }
    };
}

