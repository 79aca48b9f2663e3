/*
 * Holds one room's match-state message, which Gson decodes from JSON through the SerializedName
 * keys, and copies it across Parcels. The parcel order is roomID, selectInfo, qscgAnimUrl, then
 * the xddxList array, which differs from the field declaration order. The Parcel constructor must
 * read in that same written order. The nested MatchUserSelectInfo and MatchXDDX types supply their
 * own parceling.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatRoom4MatchGBXDBean implements Parcelable {

    @SerializedName("room_id")
    private long roomID;
    @SerializedName("list")
    private MatchXDDX[] xddxList;
    @SerializedName("select_info")
    private MatchUserSelectInfo selectInfo;
    @SerializedName("holding_url")
    private String qscgAnimUrl;

    public long getRoomID() {
        return roomID;
    }

    public void setRoomID(long roomID) {
        this.roomID = roomID;
    }

    public MatchUserSelectInfo getSelectInfo() {
        return selectInfo;
    }

    public void setSelectInfo(MatchUserSelectInfo selectInfo) {
        this.selectInfo = selectInfo;
    }

    public String getQscgAnimUrl() {
        return qscgAnimUrl;
    }

    public void setQscgAnimUrl(String qscgAnimUrl) {
        this.qscgAnimUrl = qscgAnimUrl;
    }

    public MatchXDDX[] getXddxList() {
        return xddxList;
    }

    public void setXddxList(MatchXDDX[] xddxList) {
        this.xddxList = xddxList;
    }

    public ChatRoom4MatchGBXDBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.roomID);
        dest.writeParcelable(this.selectInfo, flags);
        dest.writeString(this.qscgAnimUrl);
        // writeTypedArray records a null array as a length of -1, and createTypedArray turns that
        // back into null rather than an empty array.
        dest.writeTypedArray(this.xddxList, flags);
    }

    protected ChatRoom4MatchGBXDBean(Parcel in) {
        this.roomID = in.readLong();
        // Uses MatchUserSelectInfo's class loader to resolve the stored class name; a null
        // selectInfo written above comes back as null.
        this.selectInfo = in.readParcelable(MatchUserSelectInfo.class.getClassLoader());
        this.qscgAnimUrl = in.readString();
        this.xddxList = in.createTypedArray(MatchXDDX.CREATOR);
    }

    public static final Creator<ChatRoom4MatchGBXDBean> CREATOR = new Creator<ChatRoom4MatchGBXDBean>() {
        @Override
        public ChatRoom4MatchGBXDBean[] newArray(int size) {
            return new ChatRoom4MatchGBXDBean[size];
        }

        @Override
        public ChatRoom4MatchGBXDBean createFromParcel(Parcel source) {
            return new ChatRoom4MatchGBXDBean(source);
        }

    };
}
