/*
 * Parcelable pair of a user id and a user info string, sent through a Parcel as two strings.
 */
package com.evmebex.android.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginUserInfoModel implements Parcelable {


    private String userid;
    private String userInfo;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * The empty constructor leaves both fields null until the setters run.
     */
    public LoginUserInfoModel() {
    }

    /**
     * Reads userid and then userInfo, the same order in which writeToParcel writes them. Changing
     * one side without the other swaps the two fields.
     */
    protected LoginUserInfoModel(Parcel in) {
        this.userid = in.readString();
        this.userInfo = in.readString();
    }

    public LoginUserInfoModel(String userid, String userInfo) {
        this.userid = userid;
        this.userInfo = userInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userid);
        dest.writeString(this.userInfo);
    }

    /**
     * Required static creator that Android uses to rebuild instances, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<LoginUserInfoModel> CREATOR = new Creator<LoginUserInfoModel>() {
        @Override
        public LoginUserInfoModel createFromParcel(Parcel source) {
            return new LoginUserInfoModel(source);
        }

        @Override
        public LoginUserInfoModel[] newArray(int size) {
            return new LoginUserInfoModel[size];
        }
    };
}
