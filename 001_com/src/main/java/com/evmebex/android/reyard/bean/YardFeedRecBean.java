package com.evmebex.android.reyard.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A recommended moment of the yard tab's header: its picture, title and tag.
 */
public class YardFeedRecBean implements Parcelable {

    private String feed_id;
    private String pic;
    private String title;
    private String tag;
    private String url;

    public YardFeedRecBean() {
    }

    public String getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.feed_id);
        dest.writeString(this.pic);
        dest.writeString(this.title);
        dest.writeString(this.tag);
        dest.writeString(this.url);
    }

    protected YardFeedRecBean(Parcel in) {
        this.feed_id = in.readString();
        this.pic = in.readString();
        this.title = in.readString();
        this.tag = in.readString();
        this.url = in.readString();
    }

    public static final Creator<YardFeedRecBean> CREATOR = new Creator<YardFeedRecBean>() {
        @Override
        public YardFeedRecBean createFromParcel(Parcel source) {
            return new YardFeedRecBean(source);
        }

        @Override
        public YardFeedRecBean[] newArray(int size) {
            return new YardFeedRecBean[size];
        }
    };
}
