package com.evmebex.android.regroup.bean.dbbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The member list version of a group: v is the version the server gave with the last loaded\nmembers, sent back so that an unchanged list is not loaded again.
 */
public class DBGroupMembersRelBean implements Parcelable {

    private String group_id;
    private String v;

    public DBGroupMembersRelBean() {
    }

    public DBGroupMembersRelBean(String group_id, String v) {
        this.group_id = group_id;
        this.v = v;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.group_id);
        dest.writeString(this.v);
    }

    protected DBGroupMembersRelBean(Parcel in) {
        this.group_id = in.readString();
        this.v = in.readString();
    }

    public static final Creator<DBGroupMembersRelBean> CREATOR = new Creator<DBGroupMembersRelBean>() {
        @Override
        public DBGroupMembersRelBean createFromParcel(Parcel source) {
            return new DBGroupMembersRelBean(source);
        }

        @Override
        public DBGroupMembersRelBean[] newArray(int size) {
            return new DBGroupMembersRelBean[size];
        }
    };
}
