package com.evmebex.android.share;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The card of something shared into a moment or message: its title, text and picture, and what a
 * tap opens (click_type, with ext as the moment id, topic id, page URL or news id).
 */
public class ShareInfoBean implements Parcelable {
    private int click_type;
    private String title;
    private String content;
    private String pic;
    private String ext;

    public ShareInfoBean() {
    }

    protected ShareInfoBean(Parcel in) {
        this.click_type = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.pic = in.readString();
        this.ext = in.readString();
    }

    public int getClick_type() {
        return click_type;
    }

    public void setClick_type(int click_type) {
        this.click_type = click_type;
    }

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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.click_type);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.pic);
        dest.writeString(this.ext);
    }

    public static final Creator<ShareInfoBean> CREATOR = new Creator<ShareInfoBean>() {
        @Override
        public ShareInfoBean createFromParcel(Parcel source) {
            return new ShareInfoBean(source);
        }

        @Override
        public ShareInfoBean[] newArray(int size) {
            return new ShareInfoBean[size];
        }
    };
}
