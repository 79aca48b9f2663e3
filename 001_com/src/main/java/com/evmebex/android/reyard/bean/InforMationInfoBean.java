package com.evmebex.android.reyard.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A news article shown in a yard's feed.
 */
public class InforMationInfoBean implements Parcelable {

    private String id;
    private String title;
    private String pic;
    private String url;
    private String source;
    private String show_time;
    private String comments_count;

    public InforMationInfoBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getShow_time() {
        return show_time;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    public String getComments_count() {
        return comments_count;
    }

    public void setComments_count(String comments_count) {
        this.comments_count = comments_count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.pic);
        dest.writeString(this.url);
        dest.writeString(this.source);
        dest.writeString(this.show_time);
        dest.writeString(this.comments_count);
    }

    protected InforMationInfoBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.pic = in.readString();
        this.url = in.readString();
        this.source = in.readString();
        this.show_time = in.readString();
        this.comments_count = in.readString();
    }

    public static final Creator<InforMationInfoBean> CREATOR = new Creator<InforMationInfoBean>() {
        @Override
        public InforMationInfoBean createFromParcel(Parcel source) {
            return new InforMationInfoBean(source);
        }

        @Override
        public InforMationInfoBean[] newArray(int size) {
            return new InforMationInfoBean[size];
        }
    };
}
