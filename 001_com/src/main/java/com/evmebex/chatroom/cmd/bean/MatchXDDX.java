/*
 * Holds the two user ids of a match, bound by Gson from the "ann_id" and "fav_id" keys, and passes
 * them through a Parcel.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MatchXDDX implements Parcelable {


    /**
     * ann_id : 发布者ID
     * fav_id : 心仪者ID
     */

    @SerializedName("ann_id")
    private String publishedUserId;
    @SerializedName("fav_id")
    private String loveUserId;

    public String getPublishedUserId() {
        return publishedUserId;
    }

    public void setPublishedUserId(String publishedUserId) {
        this.publishedUserId = publishedUserId;
    }

    public String getLoveUserId() {
        return loveUserId;
    }

    public void setLoveUserId(String loveUserId) {
        this.loveUserId = loveUserId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the published id first, then the love id. MatchXDDX(Parcel) reads in that same
        // order, and swapping either side would swap the two ids.
        dest.writeString(this.publishedUserId);
        dest.writeString(this.loveUserId);
    }

    public MatchXDDX() {
    }

    protected MatchXDDX(Parcel in) {
        this.publishedUserId = in.readString();
        this.loveUserId = in.readString();
    }

    /**
     * Static CREATOR that Android uses to rebuild MatchXDDX objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<MatchXDDX> CREATOR = new Parcelable.Creator<MatchXDDX>() {
        @Override
        public MatchXDDX createFromParcel(Parcel source) {
            return new MatchXDDX(source);
        }

        @Override
        public MatchXDDX[] newArray(int size) {
            return new MatchXDDX[size];
        }
    };
}
