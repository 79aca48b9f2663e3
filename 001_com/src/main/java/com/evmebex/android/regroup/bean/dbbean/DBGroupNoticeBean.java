package com.evmebex.android.regroup.bean.dbbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The last notice of a group: groupIdParentId is the group id, status 1 while unread, 0 once read;\nuser_id and username are the author's.
 */
public class DBGroupNoticeBean implements Parcelable {

    private String groupIdParentId;
    private String content;
    private String date;
    private int status;
    private String user_id;
    private String username;

    public DBGroupNoticeBean() {
    }

    public DBGroupNoticeBean(String groupIdParentId, String content, String date, int status, String user_id, String username) {
        this.groupIdParentId = groupIdParentId;
        this.content = content;
        this.date = date;
        this.status = status;
        this.user_id = user_id;
        this.username = username;
    }

    public String getGroupIdParentId() {
        return groupIdParentId;
    }

    public void setGroupIdParentId(String groupIdParentId) {
        this.groupIdParentId = groupIdParentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupIdParentId);
        dest.writeString(this.content);
        dest.writeString(this.date);
        dest.writeInt(this.status);
        dest.writeString(this.user_id);
        dest.writeString(this.username);
    }

    protected DBGroupNoticeBean(Parcel in) {
        this.groupIdParentId = in.readString();
        this.content = in.readString();
        this.date = in.readString();
        this.status = in.readInt();
        this.user_id = in.readString();
        this.username = in.readString();
    }

    public static final Creator<DBGroupNoticeBean> CREATOR = new Creator<DBGroupNoticeBean>() {
        @Override
        public DBGroupNoticeBean createFromParcel(Parcel source) {
            return new DBGroupNoticeBean(source);
        }

        @Override
        public DBGroupNoticeBean[] newArray(int size) {
            return new DBGroupNoticeBean[size];
        }
    };
}
