/*
 * Carries the data for a chat room close reminder, which Gson fills from JSON by the serialized
 * names and which can be written to and rebuilt from an Android Parcel. writeToParcel and the
 * Parcel constructor must handle the same five fields in the same order: roomId, onlineNum, caz,
 * shb, isForceClose. If the order differs anywhere, every value after that point is read into the
 * wrong field.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.chatroom.ChatRoomUserEntity;

import java.util.ArrayList;

public class ChatRoomCloseReminderBean implements Parcelable {

    @SerializedName("room_id")
    private long roomId;
    /**
     * Gson reads this from the online_num key and also accepts online_cnt, and when both appear
     * the one processed later in the JSON wins.
     */
    @SerializedName(value="online_num", alternate = "online_cnt")
    private String onlineNum;
    /**
     * caz and shb have no SerializedName, so under Gson's default naming their JSON keys are the
     * field names themselves.
     */
    private String caz;
    private ArrayList<ChatRoomUserEntity> shb;
    /**
     * 1：强制关闭
     */
    @SerializedName("is_force")
    private int isForceClose;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(String onlineNum) {
        this.onlineNum = onlineNum;
    }

    public String getCaz() {
        return caz;
    }

    public void setCaz(String caz) {
        this.caz = caz;
    }

    public ArrayList<ChatRoomUserEntity> getShb() {
        return shb;
    }

    public void setShb(ArrayList<ChatRoomUserEntity> shb) {
        this.shb = shb;
    }

    public int getIsForceClose() {
        return isForceClose;
    }

    public void setIsForceClose(int isForceClose) {
        this.isForceClose = isForceClose;
    }

    /**
     * True only for 1. The default 0, used when is_force is absent, and any other value such as 2
     * both give false.
     */
    public boolean isForceClose(){
        return isForceClose == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.roomId);
        dest.writeString(this.onlineNum);
        dest.writeString(this.caz);
        // A null list is written as a length of -1, and createTypedArrayList in the constructor
        // turns that back into null rather than an empty list.
        dest.writeTypedList(this.shb);
        dest.writeInt(this.isForceClose);
    }

    public ChatRoomCloseReminderBean() {
    }

    protected ChatRoomCloseReminderBean(Parcel in) {
        this.roomId = in.readLong();
        this.onlineNum = in.readString();
        this.caz = in.readString();
        this.shb = in.createTypedArrayList(ChatRoomUserEntity.CREATOR);
        this.isForceClose = in.readInt();
    }

    public static final Creator<ChatRoomCloseReminderBean> CREATOR = new Creator<ChatRoomCloseReminderBean>() {
        @Override
        public ChatRoomCloseReminderBean createFromParcel(Parcel source) {
            return new ChatRoomCloseReminderBean(source);
        }

        @Override
        public ChatRoomCloseReminderBean[] newArray(int size) {
            return new ChatRoomCloseReminderBean[size];
        }
    };
}
