/*
 * Pairs a user's role in a group, held as an int code, with that group's V2CreateGroupInfo. It can
 * be parceled or serialized. writeToParcel sends role_type and then the nested group, and the
 * Parcel constructor reads them back in that order.
 */
package com.evmebex.android.core.parse.entity.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class V2QueryUserGroupDetail implements Parcelable, Serializable {

    private static final long serialVersionUID = 497015212295580100L;
    /**
     * -1 by default, so an unset role is distinct from a role set to 0.
     */
    private int role_type = -1;
    private V2CreateGroupInfo groupinfo;

    public int getRole_type() {
        return role_type;
    }

    public void setRole_type(int role_type) {
        this.role_type = role_type;
    }

    public V2CreateGroupInfo getGroupinfo() {
        return groupinfo;
    }

    public void setGroupinfo(V2CreateGroupInfo groupinfo) {
        this.groupinfo = groupinfo;
    }

    @Override
    public String toString() {
        return "V2QueryUserGroupDetail{" +
                "role_type=" + role_type +
                ", groupinfo=" + groupinfo +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.role_type);
        // writeParcelable records the class name along with the object, which is why the reader
        // passes V2CreateGroupInfo's class loader; a null group is written as null and read back
        // as null.
        dest.writeParcelable(this.groupinfo, flags);
    }

    public V2QueryUserGroupDetail() {
    }

    protected V2QueryUserGroupDetail(Parcel in) {
        this.role_type = in.readInt();
        this.groupinfo = in.readParcelable(V2CreateGroupInfo.class.getClassLoader());
    }

    public static final Creator<V2QueryUserGroupDetail> CREATOR = new Creator<V2QueryUserGroupDetail>() {
        @Override
        public V2QueryUserGroupDetail createFromParcel(Parcel source) {
            return new V2QueryUserGroupDetail(source);
        }

        @Override
        public V2QueryUserGroupDetail[] newArray(int size) {
            return new V2QueryUserGroupDetail[size];
        }
    };
}
