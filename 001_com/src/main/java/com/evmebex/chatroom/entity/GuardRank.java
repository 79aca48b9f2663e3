package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One user of a room ranking, with the avatar stamp t.
 */
public class GuardRank implements Parcelable {

    private String id;
    private String nickname;
    private String t;
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public GuardRank() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.nickname);
        dest.writeString(this.t);
        dest.writeString(this.value);
    }

    protected GuardRank(Parcel in) {
        this.id = in.readString();
        this.nickname = in.readString();
        this.t = in.readString();
        this.value = in.readString();
    }

    public static final Creator<GuardRank> CREATOR = new Creator<GuardRank>() {
        @Override
        public GuardRank createFromParcel(Parcel source) {
            return new GuardRank(source);
        }

        @Override
        public GuardRank[] newArray(int size) {
            return new GuardRank[size];
        }
    };
}
