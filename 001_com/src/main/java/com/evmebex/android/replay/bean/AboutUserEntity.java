package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user who ordered from the master, as listed on the "people about me" page.
 */
public class AboutUserEntity implements Parcelable {

    private String user_id;
    private String user_name;
    private String avatar;
    private String desc;

    public AboutUserEntity() {
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_id);
        dest.writeString(this.user_name);
        dest.writeString(this.avatar);
        dest.writeString(this.desc);
    }

    protected AboutUserEntity(Parcel in) {
        this.user_id = in.readString();
        this.user_name = in.readString();
        this.avatar = in.readString();
        this.desc = in.readString();
    }

    public static final Creator<AboutUserEntity> CREATOR = new Creator<AboutUserEntity>() {
        @Override
        public AboutUserEntity createFromParcel(Parcel source) {
            return new AboutUserEntity(source);
        }

        @Override
        public AboutUserEntity[] newArray(int size) {
            return new AboutUserEntity[size];
        }
    };
}
