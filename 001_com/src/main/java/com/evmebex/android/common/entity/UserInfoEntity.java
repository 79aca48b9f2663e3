package com.evmebex.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Xiaomi account's profile as returned after Xiaomi sign-in: user id, nickname and avatar.
 */
public class UserInfoEntity implements Parcelable {
    private String userId;
    private String miliaoNick;
    private String miliaoIcon_90;

    public UserInfoEntity() {
    }

    protected UserInfoEntity(Parcel in) {
        userId = in.readString();
        miliaoNick = in.readString();
        miliaoIcon_90 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(miliaoNick);
        dest.writeString(miliaoIcon_90);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserInfoEntity> CREATOR = new Creator<UserInfoEntity>() {
        @Override
        public UserInfoEntity createFromParcel(Parcel in) {
            return new UserInfoEntity(in);
        }

        @Override
        public UserInfoEntity[] newArray(int size) {
            return new UserInfoEntity[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMiliaoNick() {
        return miliaoNick;
    }

    public void setMiliaoNick(String miliaoNick) {
        this.miliaoNick = miliaoNick;
    }

    public String getMiliaoIcon_90() {
        return miliaoIcon_90;
    }

    public void setMiliaoIcon_90(String miliaoIcon_90) {
        this.miliaoIcon_90 = miliaoIcon_90;
    }
}
