/*
 * Holds a chat room data change for a user and a room, with the caz value and two GuardRank lists,
 * built by Gson from JSON and carried through Android Parcels. The Parcel constructor rebuilds
 * each list with GuardRank.CREATOR, so GuardRank must stay Parcelable, and its own write and read
 * order must agree as well.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.chatroom.entity.GuardRank;

import java.util.List;

public class ChatRoomDataChangedBean implements Parcelable {

    @SerializedName("user_id")
    private String userId;
    @SerializedName("room_id")
    private long roomId;
    /**
     * The JSON key is caz although the field is named congAiZhi, so renaming the field keeps the
     * mapping, while changing the annotation changes which key Gson reads.
     */
    @SerializedName("caz")
    private String congAiZhi;
    /**
     * These lists are public as well as reachable through getters and setters, so callers can
     * assign them directly. With no annotation, their JSON keys under Gson's default naming are
     * shyb and shzb.
     */
    public List<GuardRank> shyb;
    public List<GuardRank> shzb;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getCongAiZhi() {
        return congAiZhi;
    }

    public void setCongAiZhi(String congAiZhi) {
        this.congAiZhi = congAiZhi;
    }

    public List<GuardRank> getShyb() {
        return shyb;
    }

    public void setShyb(List<GuardRank> shyb) {
        this.shyb = shyb;
    }

    public List<GuardRank> getShzb() {
        return shzb;
    }

    public void setShzb(List<GuardRank> shzb) {
        this.shzb = shzb;
    }

    public ChatRoomDataChangedBean(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is userId, roomId, congAiZhi, shyb, then shzb. The Parcel constructor below
        // must read in this same order.
        dest.writeString(this.userId);
        dest.writeLong(this.roomId);
        dest.writeString(this.congAiZhi);
        dest.writeTypedList(this.shyb);
        dest.writeTypedList(this.shzb);
    }

    protected ChatRoomDataChangedBean(Parcel in) {
        this.userId = in.readString();
        this.roomId = in.readLong();
        this.congAiZhi = in.readString();
        // createTypedArrayList gives an ArrayList, or null if null was written, whatever List type
        // was set before parceling.
        this.shyb = in.createTypedArrayList(GuardRank.CREATOR);
        this.shzb = in.createTypedArrayList(GuardRank.CREATOR);
    }

    public static final Creator<ChatRoomDataChangedBean> CREATOR = new Creator<ChatRoomDataChangedBean>() {
        @Override
        public ChatRoomDataChangedBean createFromParcel(Parcel source) {
            return new ChatRoomDataChangedBean(source);
        }

        @Override
        public ChatRoomDataChangedBean[] newArray(int size) {
            return new ChatRoomDataChangedBean[size];
        }
    };
}
