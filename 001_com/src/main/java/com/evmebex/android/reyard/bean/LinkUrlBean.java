package com.evmebex.android.reyard.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A link attached to a new moment: its title, the address typed, and the address to open.
 */
public class LinkUrlBean implements Parcelable {

    private String link_title;
    private String link_url;
    private String open_url;

    public LinkUrlBean() {
    }

    public String getLink_title() {
        return link_title;
    }

    public void setLink_title(String link_title) {
        this.link_title = link_title;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getOpen_url() {
        return open_url;
    }

    public void setOpen_url(String open_url) {
        this.open_url = open_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.link_title);
        dest.writeString(this.link_url);
        dest.writeString(this.open_url);
    }

    protected LinkUrlBean(Parcel in) {
        this.link_title = in.readString();
        this.link_url = in.readString();
        this.open_url = in.readString();
    }

    public static final Creator<LinkUrlBean> CREATOR = new Creator<LinkUrlBean>() {
        @Override
        public LinkUrlBean createFromParcel(Parcel source) {
            return new LinkUrlBean(source);
        }

        @Override
        public LinkUrlBean[] newArray(int size) {
            return new LinkUrlBean[size];
        }
    };
}
