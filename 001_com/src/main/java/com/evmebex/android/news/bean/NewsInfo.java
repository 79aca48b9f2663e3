/*
 * Carries a news item's id together with its tag id and tag name, and lets it pass between Android
 * components as a Parcelable.
 */
package com.evmebex.android.news.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsInfo implements Parcelable{

    private String information_id;

    private String tag_id;

    private String tag_name;

    public String getInformation_id() {
        return information_id;
    }

    public void setInformation_id(String information_id) {
        this.information_id = information_id;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three strings are written in this order and the Parcel constructor reads them back
        // in the same order, so reordering either side mixes up the fields. Null fields survive,
        // since writeString and readString carry null.
        dest.writeString(this.information_id);
        dest.writeString(this.tag_id);
        dest.writeString(this.tag_name);
    }


    public NewsInfo() {
    }

    protected NewsInfo(Parcel in) {
        this.information_id = in.readString();
        this.tag_id = in.readString();
        this.tag_name = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to create arrays of them.
     */
    public static final Parcelable.Creator<NewsInfo> CREATOR = new Parcelable.Creator<NewsInfo>() {
        @Override
        public NewsInfo createFromParcel(Parcel source) {
            return new NewsInfo(source);
        }

        @Override
        public NewsInfo[] newArray(int size) {
            return new NewsInfo[size];
        }
    };

}
