/*
 * Holds one group member's user record, group nickname and role code, and carries them between
 * Android components as a Parcel. writeToParcel and the Parcel constructor have to stay in the
 * same field order (user info, nickname, role), or every field after the first mismatch is read
 * wrongly. The role code stays at -1 until a setter or an unparcelled value replaces it.
 */
package com.evmebex.android.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 说明： 成员实体
 */
public class V2GroupMemberInfoModel implements Parcelable, Serializable {

    /**
     * Nested user record, written as its own Parcelable so that it can round-trip inside this
     * object's Parcel.
     */
    private V2UserInfoModel userinfo;
    //群组的成员昵称
    private String group_nickname;
    //成员角色
    private int role_type;
    /**
     * The no-argument constructor leaves userinfo and group_nickname null and sets role_type to
     * -1, so a value of -1 means no role has been assigned yet.
     */
    public V2GroupMemberInfoModel() {
        role_type = -1;//初始值
    }

    public V2UserInfoModel getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(V2UserInfoModel userinfo) {
        this.userinfo = userinfo;
    }

    public String getGroup_nickname() {
        return group_nickname;
    }

    public void setGroup_nickname(String group_nickname) {
        this.group_nickname = group_nickname;
    }

    public int getRole_type() {
        return role_type;
    }

    public void setRole_type(int role_type) {
        this.role_type = role_type;
    }

    @Override
    public String toString() {
        return "V2GroupMemberInfo{" +
                "userinfo=" + userinfo +
                ", group_nickname='" + group_nickname + '\'' +
                ", role_type=" + role_type +
                '}';
    }

    // 实现 Parcelable
    protected V2GroupMemberInfoModel(Parcel in) {
        role_type = -1;//初始值
        userinfo = in.readParcelable(V2UserInfoModel.class.getClassLoader());
        group_nickname = in.readString();
        // Reads the int written last by writeToParcel, so it always replaces the -1 set just
        // above.
        role_type = in.readInt();
    }

    public static final Creator<V2GroupMemberInfoModel> CREATOR = new Creator<V2GroupMemberInfoModel>() {
        @Override
        public V2GroupMemberInfoModel createFromParcel(Parcel in) {
            return new V2GroupMemberInfoModel(in);
        }

        @Override
        public V2GroupMemberInfoModel[] newArray(int size) {
            return new V2GroupMemberInfoModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(userinfo, flags);
        dest.writeString(group_nickname);
        dest.writeInt(role_type);
    }
}
