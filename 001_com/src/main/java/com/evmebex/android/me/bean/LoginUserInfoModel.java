/*
 * Pairs a userid string with a userInfo string and makes the pair parcelable. The write side and
 * the read side both use the order userid, then userInfo.
 */
package com.evmebex.android.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginUserInfoModel implements Parcelable {

    /**
     * userid
     */
    private String userid;
    /**
     * userInfo
     */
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

    public LoginUserInfoModel() {

    }

    /**
     * Reads back in the order writeToParcel wrote; changing one side without the other would swap
     * userid and userInfo.
     */
    protected LoginUserInfoModel(Parcel in) {
        userid = in.readString();
        userInfo = in.readString();
    }

    /**
     * The second argument, ts, is stored as userInfo, so new LoginUserInfoModel("7", "x") gives
     * getUserid() "7" and getUserInfo() "x".
     */
    public LoginUserInfoModel(String userid, String ts) {
        this.userid = userid;
        this.userInfo = ts;
    }

    public static final Creator<LoginUserInfoModel> CREATOR = new Creator<LoginUserInfoModel>() {
        @Override
        public LoginUserInfoModel createFromParcel(Parcel in) {
            return new LoginUserInfoModel(in);
        }

        @Override
        public LoginUserInfoModel[] newArray(int size) {
            return new LoginUserInfoModel[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userid);
        dest.writeString(userInfo);
    }

}
