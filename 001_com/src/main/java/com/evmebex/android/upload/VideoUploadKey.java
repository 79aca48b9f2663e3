/*
 * Holds an upload access token and its ttl value and makes the pair Parcelable, so it can travel
 * in an Intent or Bundle. The protected Parcel constructor and CREATOR rebuild an instance from
 * what writeToParcel wrote.
 */
package com.evmebex.android.upload;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频上传 Key 实体
 */
public class VideoUploadKey implements Parcelable {

    private String access_token;
    private long ttl;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public long getTtl() {
        return ttl;
    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, string then long, must match the read order in the Parcel constructor,
        // or the token and ttl would be read from the wrong slots.
        dest.writeString(this.access_token);
        dest.writeLong(this.ttl);
    }

    public VideoUploadKey() {
    }

    protected VideoUploadKey(Parcel in) {
        this.access_token = in.readString();
        this.ttl = in.readLong();
    }

    public static final Creator<VideoUploadKey> CREATOR = new Creator<VideoUploadKey>() {
        @Override
        public VideoUploadKey createFromParcel(Parcel source) {
            return new VideoUploadKey(source);
        }

        @Override
        public VideoUploadKey[] newArray(int size) {
            return new VideoUploadKey[size];
        }
    };
}
