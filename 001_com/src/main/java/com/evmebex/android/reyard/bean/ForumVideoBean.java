package com.evmebex.android.reyard.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The video of a moment: its address, cover and length in seconds.
 */
public class ForumVideoBean implements Parcelable {

    private String video_url;
    private String video_pic;
    private String video_time;
    private int width;
    private int height;

    public ForumVideoBean() {
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_pic() {
        return video_pic;
    }

    public void setVideo_pic(String video_pic) {
        this.video_pic = video_pic;
    }

    public String getVideo_time() {
        return video_time;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.video_url);
        dest.writeString(this.video_pic);
        dest.writeString(this.video_time);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    protected ForumVideoBean(Parcel in) {
        this.video_url = in.readString();
        this.video_pic = in.readString();
        this.video_time = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Creator<ForumVideoBean> CREATOR = new Creator<ForumVideoBean>() {
        @Override
        public ForumVideoBean createFromParcel(Parcel source) {
            return new ForumVideoBean(source);
        }

        @Override
        public ForumVideoBean[] newArray(int size) {
            return new ForumVideoBean[size];
        }
    };
}
