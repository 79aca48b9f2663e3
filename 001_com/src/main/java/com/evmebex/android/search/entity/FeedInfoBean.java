package com.evmebex.android.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A moment found by a search: its id, its text with the matched words marked (<lyg-hl>) and its
 * first picture.
 */
public class FeedInfoBean implements Parcelable {
    private String feed_id;
    private String name_hl;
    private String bg_img;

    public String getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public String getName_hl() {
        return name_hl;
    }

    public void setName_hl(String name_hl) {
        this.name_hl = name_hl;
    }

    public String getBg_img() {
        return bg_img;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.feed_id);
        dest.writeString(this.name_hl);
        dest.writeString(this.bg_img);
    }

    public FeedInfoBean() {
    }

    protected FeedInfoBean(Parcel in) {
        this.feed_id = in.readString();
        this.name_hl = in.readString();
        this.bg_img = in.readString();
    }

    public static final Parcelable.Creator<FeedInfoBean> CREATOR = new Parcelable.Creator<FeedInfoBean>() {
        @Override
        public FeedInfoBean createFromParcel(Parcel source) {
            return new FeedInfoBean(source);
        }

        @Override
        public FeedInfoBean[] newArray(int size) {
            return new FeedInfoBean[size];
        }
    };
}
