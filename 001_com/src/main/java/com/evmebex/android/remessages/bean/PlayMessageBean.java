package com.evmebex.android.remessages.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A companion-play notice among the system messages (type 2010): its title and text, and the page
 * it opens (j_url) when layout is 0.
 */
public class PlayMessageBean implements Parcelable {

    private String title;
    private String content;
    private int layout;
    private String j_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public String getJ_url() {
        return j_url;
    }

    public void setJ_url(String j_url) {
        this.j_url = j_url;
    }

    public PlayMessageBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeInt(this.layout);
        dest.writeString(this.j_url);
    }

    protected PlayMessageBean(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.layout = in.readInt();
        this.j_url = in.readString();
    }

    public static final Creator<PlayMessageBean> CREATOR = new Creator<PlayMessageBean>() {
        @Override
        public PlayMessageBean createFromParcel(Parcel source) {
            return new PlayMessageBean(source);
        }

        @Override
        public PlayMessageBean[] newArray(int size) {
            return new PlayMessageBean[size];
        }
    };
}
