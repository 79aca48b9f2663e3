/*
 * Holds an access token and its ttl for video upload, and carries both across a Parcel.
 * writeToParcel writes the string and then the long. The Parcel constructor reads them in that
 * same order, and the two must stay matched.
 */
package com.evmebex.android.videoupload.bean;

import android.os.Parcel;
import android.os.Parcelable;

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
        // The token is written first and the ttl second. Swapping either side alone would read the
        // long's bytes as a string.
        dest.writeString(this.access_token);
        dest.writeLong(this.ttl);
    }

    public VideoUploadKey() {
    }

    protected VideoUploadKey(Parcel in) {
        this.access_token = in.readString();
        this.ttl = in.readLong();
    }

    public static final Parcelable.Creator<VideoUploadKey> CREATOR = new Parcelable.Creator<VideoUploadKey>() {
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
