/*
 * Holds a session_id, a token, timeTickInterval and freeTime, filled by Gson from JSON, and passes
 * them between Android components as a Parcelable. writeToParcel and the Parcel constructor share
 * one fixed field order.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GrabcallBean implements Parcelable{
    private String session_id;
    private String token;
    /**
     * Gson fills this field from the JSON key "i" rather than from the field name, so renaming the
     * field does not change the key it reads.
     */
    @SerializedName("i")
    private int timeTickInterval;
    /**
     * Gson reads this from the JSON key "free". It is a long, so the Parcel carries it with
     * writeLong and readLong, not as an int.
     */
    @SerializedName("free")
    private long freeTime;

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getTimeTickInterval() {
        return timeTickInterval;
    }

    public void setTimeTickInterval(int timeTickInterval) {
        this.timeTickInterval = timeTickInterval;
    }

    public long getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(long freeTime) {
        this.freeTime = freeTime;
    }

    public GrabcallBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.session_id);
        dest.writeString(this.token);
        dest.writeInt(this.timeTickInterval);
        dest.writeLong(this.freeTime);
    }

    /**
     * Reads in the writer's order: two strings, an int, then a long.
     */
    protected GrabcallBean(Parcel in) {
        this.session_id = in.readString();
        this.token = in.readString();
        this.timeTickInterval = in.readInt();
        this.freeTime = in.readLong();
    }

    public static final Creator<GrabcallBean> CREATOR = new Creator<GrabcallBean>() {
        @Override
        public GrabcallBean createFromParcel(Parcel source) {
            return new GrabcallBean(source);
        }

        @Override
        public GrabcallBean[] newArray(int size) {
            return new GrabcallBean[size];
        }
    };
}
