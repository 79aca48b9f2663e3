/*
 * Carries the top-level fields of a group push message, with its nested extension info, as a
 * Parcelable. The nested object is written first and restored with its own class loader. The id,
 * time, type and text fields follow it in a fixed order, which the writer and the Parcel
 * constructor must share.
 */
package com.evmebex.android.receiver.extras;

import android.os.Parcel;
import android.os.Parcelable;

public class JPushPullGroupExtras implements Parcelable {

    /**
     * ext starts as an empty object and type as -1. Unparcelling replaces ext with whatever was
     * written, which can be null.
     */
    private JPushPullGroupExtInfo ext = new JPushPullGroupExtInfo();
    private String id = "";
    private long create_time = 0;
    private int type = -1;
    private String content = "";
    private String default_title = "";
    private String default_content = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDefault_title() {
        return default_title;
    }

    public void setDefault_title(String default_title) {
        this.default_title = default_title;
    }

    public String getDefault_content() {
        return default_content;
    }

    public void setDefault_content(String default_content) {
        this.default_content = default_content;
    }

    public JPushPullGroupExtInfo getExt() {
        return ext;
    }

    public void setExt(JPushPullGroupExtInfo ext) {
        this.ext = ext;
    }




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the data, so that readParcelable can find
        // JPushPullGroupExtInfo's CREATOR; a null ext is written as a null marker.
        dest.writeParcelable(this.ext, flags);
        dest.writeString(this.id);
        dest.writeLong(this.create_time);
        dest.writeInt(this.type);
        dest.writeString(this.content);
        dest.writeString(this.default_title);
        dest.writeString(this.default_content);
    }

    public JPushPullGroupExtras() {
    }

    protected JPushPullGroupExtras(Parcel in) {
        // The nested object is read first, matching its position in writeToParcel; its class
        // loader is passed so that its class can be resolved when the object is rebuilt.
        this.ext = in.readParcelable(JPushPullGroupExtInfo.class.getClassLoader());
        this.id = in.readString();
        this.create_time = in.readLong();
        this.type = in.readInt();
        this.content = in.readString();
        this.default_title = in.readString();
        this.default_content = in.readString();
    }

    /**
     * Android looks up this creator by name when it rebuilds an instance from a Parcel.
     */
    public static final Parcelable.Creator<JPushPullGroupExtras> CREATOR = new Parcelable.Creator<JPushPullGroupExtras>() {
        @Override
        public JPushPullGroupExtras createFromParcel(Parcel source) {
            return new JPushPullGroupExtras(source);
        }

        @Override
        public JPushPullGroupExtras[] newArray(int size) {
            return new JPushPullGroupExtras[size];
        }
    };
}
