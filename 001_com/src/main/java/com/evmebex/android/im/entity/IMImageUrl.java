package com.evmebex.android.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of a chat, shown in the full-screen viewer: a local path or a remote URL.
 */
public class IMImageUrl implements Parcelable {

    private String url;
    private String fileName;
    private String mimeType;
    private boolean local;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public IMImageUrl() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.fileName);
        dest.writeString(this.mimeType);
        dest.writeByte(this.local ? (byte) 1 : (byte) 0);
    }

    protected IMImageUrl(Parcel in) {
        this.url = in.readString();
        this.fileName = in.readString();
        this.mimeType = in.readString();
        this.local = in.readByte() != 0;
    }

    public static final Creator<IMImageUrl> CREATOR = new Creator<IMImageUrl>() {
        @Override
        public IMImageUrl createFromParcel(Parcel source) {
            return new IMImageUrl(source);
        }

        @Override
        public IMImageUrl[] newArray(int size) {
            return new IMImageUrl[size];
        }
    };
}
