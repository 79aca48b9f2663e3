package com.evmebex.android.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A group of a user card with the user's role in it (1 is the owner).
 */
public class V2QueryUserGroupDetailModel implements Parcelable {

    private int role_type = -1;
    private V2CreateGroupInfoModel groupinfo;

    public V2QueryUserGroupDetailModel() {
    }

    public int getRole_type() {
        return role_type;
    }

    public void setRole_type(int role_type) {
        this.role_type = role_type;
    }

    public V2CreateGroupInfoModel getGroupinfo() {
        return groupinfo;
    }

    public void setGroupinfo(V2CreateGroupInfoModel groupinfo) {
        this.groupinfo = groupinfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.role_type);
        dest.writeParcelable(this.groupinfo, flags);
    }

    protected V2QueryUserGroupDetailModel(Parcel in) {
        this.role_type = in.readInt();
        this.groupinfo = in.readParcelable(V2CreateGroupInfoModel.class.getClassLoader());
    }

    public static final Creator<V2QueryUserGroupDetailModel> CREATOR = new Creator<V2QueryUserGroupDetailModel>() {
        @Override
        public V2QueryUserGroupDetailModel createFromParcel(Parcel source) {
            return new V2QueryUserGroupDetailModel(source);
        }

        @Override
        public V2QueryUserGroupDetailModel[] newArray(int size) {
            return new V2QueryUserGroupDetailModel[size];
        }
    };
}
