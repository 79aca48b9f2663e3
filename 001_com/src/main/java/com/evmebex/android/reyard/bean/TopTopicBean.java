package com.evmebex.android.reyard.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A moment pinned to the top of a yard.
 */
public class TopTopicBean implements Parcelable {

    private String feed_id;
    private String feed_title;

    public TopTopicBean() {
    }

    public String getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public String getFeed_title() {
        return feed_title;
    }

    public void setFeed_title(String feed_title) {
        this.feed_title = feed_title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.feed_id);
        dest.writeString(this.feed_title);
    }

    protected TopTopicBean(Parcel in) {
        this.feed_id = in.readString();
        this.feed_title = in.readString();
    }

    public static final Creator<TopTopicBean> CREATOR = new Creator<TopTopicBean>() {
        @Override
        public TopTopicBean createFromParcel(Parcel source) {
            return new TopTopicBean(source);
        }

        @Override
        public TopTopicBean[] newArray(int size) {
            return new TopTopicBean[size];
        }
    };
}
