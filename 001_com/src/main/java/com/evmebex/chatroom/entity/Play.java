/*
 * Holds three stream address strings, rtmp, hls and hdl, and moves them through a Parcel. With no
 * accessors declared, the values are set by Gson reflection or by the Parcel constructor.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Play implements Parcelable {

    /**
     * This field has no annotation, so Gson matches it by its own name, rtmp.
     */
    private String rtmp;
    @SerializedName("hls")
    private String hls;
    @SerializedName("hdl")
    private String hdl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rtmp);
        dest.writeString(this.hls);
        dest.writeString(this.hdl);
    }

    public Play() {
    }

    protected Play(Parcel in) {
        this.rtmp = in.readString();
        this.hls = in.readString();
        this.hdl = in.readString();
    }

    public static final Parcelable.Creator<Play> CREATOR = new Parcelable.Creator<Play>() {
        @Override
        public Play createFromParcel(Parcel source) {
            return new Play(source);
        }

        @Override
        public Play[] newArray(int size) {
            return new Play[size];
        }
    };
}
