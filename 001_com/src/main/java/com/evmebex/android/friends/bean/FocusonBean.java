package com.evmebex.android.friends.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a fans or follows list: the user (mid), how the user shows, and the relation of the
 * signed-in user to them (state: 1 none, 2 following, 3 each other, 4 followed by them).
 */
public class FocusonBean implements Parcelable {

    private String mid;
    private String nickname;
    private String avatar;
    private String state;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public FocusonBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mid);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.state);
    }

    protected FocusonBean(Parcel in) {
        this.mid = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.state = in.readString();
    }

    public static final Creator<FocusonBean> CREATOR = new Creator<FocusonBean>() {
        @Override
        public FocusonBean createFromParcel(Parcel source) {
            return new FocusonBean(source);
        }

        @Override
        public FocusonBean[] newArray(int size) {
            return new FocusonBean[size];
        }
    };
}
