/*
 * Holds one seat-related event for a room: the seat ids (current, from and to), the mute and event
 * codes, the affected and operating user ids, a username, a role, a time string and a nested
 * ChatRoomChangedExtBean. Gson fills it through the SerializedName keys. The Parcel methods copy
 * twelve values, ending with the nested ext through its own Parcelable code. The boolean array is
 * carried only in memory, for callers that set it after decoding.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatRoomChangeWheatBean implements Parcelable {

    @SerializedName("room_id")
    private long roomId;
    @SerializedName("seat_id")
    private String seatId;
    @SerializedName("from_seat")
    private String fromSeat;
    @SerializedName("to_seat")
    private String toSeat;
    /**
     * A long here, unlike the int mute in ChatRoomBannedAndOutBean; it is parceled with writeLong
     * to match.
     */
    @SerializedName("mute")
    private long mute;
    @SerializedName("event")
    private int event;
    @SerializedName("user_id")
    private long userId;
    /**
     * The JSON key from_id lands in operateUserId, which is kept separate from user_id.
     */
    @SerializedName("from_id")
    private long operateUserId;
    @SerializedName("username")
    private String username;
    /**
     * Has no SerializedName, so Gson reads the key role under default naming.
     */
    private int role;
    /**
     * Holds the t value as a string; it is not parsed into a number.
     */
    @SerializedName("t")
    private String time;

    // Not serialized and not parceled
    private transient boolean[] isHasSeatBossOrNormal;

    /**
     * Public and also reachable through getExt and setExt, so callers may assign it directly; it
     * may be null, which writeParcelable and readParcelable carry through as null.
     */
    public ChatRoomChangedExtBean ext;

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getSeatId() {
        return seatId;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public String getFromSeat() {
        return fromSeat;
    }

    public void setFromSeat(String fromSeat) {
        this.fromSeat = fromSeat;
    }

    public String getToSeat() {
        return toSeat;
    }

    public void setToSeat(String toSeat) {
        this.toSeat = toSeat;
    }

    public long getMute() {
        return mute;
    }

    public void setMute(long mute) {
        this.mute = mute;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getOperateUserId() {
        return operateUserId;
    }

    public void setOperateUserId(long operateUserId) {
        this.operateUserId = operateUserId;
    }


    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ChatRoomChangedExtBean getExt() {
        return ext;
    }

    public void setExt(ChatRoomChangedExtBean ext) {
        this.ext = ext;
    }


    public boolean[] getIsHasSeatBossOrNormal() {
        return isHasSeatBossOrNormal;
    }

    /**
     * Stores the caller's array reference as given. The field is transient and writeToParcel skips
     * it, so it is null again on any instance rebuilt from a Parcel or from JSON.
     */
    public void setIsHasSeatBossOrNormal(boolean[] isHasSeatBossOrNormal) {
        this.isHasSeatBossOrNormal = isHasSeatBossOrNormal;
    }

    public ChatRoomChangeWheatBean() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.roomId);
        dest.writeString(this.seatId);
        dest.writeString(this.fromSeat);
        dest.writeString(this.toSeat);
        dest.writeLong(this.mute);
        dest.writeInt(this.event);
        dest.writeLong(this.userId);
        dest.writeLong(this.operateUserId);
        dest.writeString(this.username);
        // time is written before role, the reverse of their declaration order; the Parcel
        // constructor follows this written order.
        dest.writeString(this.time);
        dest.writeInt(this.role);
        dest.writeParcelable(this.ext, flags);
    }

    protected ChatRoomChangeWheatBean(Parcel in) {
        this.roomId = in.readLong();
        this.seatId = in.readString();
        this.fromSeat = in.readString();
        this.toSeat = in.readString();
        this.mute = in.readLong();
        this.event = in.readInt();
        this.userId = in.readLong();
        this.operateUserId = in.readLong();
        this.username = in.readString();
        this.time = in.readString();
        this.role = in.readInt();
        // Resolves the nested bean with ChatRoomChangedExtBean's class loader; it is read last
        // because it was written last.
        this.ext = in.readParcelable(ChatRoomChangedExtBean.class.getClassLoader());
    }

    public static final Creator<ChatRoomChangeWheatBean> CREATOR = new Creator<ChatRoomChangeWheatBean>() {
        @Override
        public ChatRoomChangeWheatBean createFromParcel(Parcel source) {
            return new ChatRoomChangeWheatBean(source);
        }

        @Override
        public ChatRoomChangeWheatBean[] newArray(int size) {
            return new ChatRoomChangeWheatBean[size];
        }
    };
}
