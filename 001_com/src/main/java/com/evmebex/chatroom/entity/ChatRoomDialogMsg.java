/*
 * Carries the values a chat room user dialog is opened with: room id, user id, the Seat involved,
 * a subscription int, two boolean flags, the isFrom case and a display string. These can be
 * rebuilt from a Parcel. The getters and setters only copy values; no field is checked or derived
 * from another.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatRoomDialogMsg implements Parcelable {

    private long roomId;
    private String userId;
    private Seat seat;
    /**
     * Kept as an int rather than a boolean and parcelled with writeInt; no range is enforced here.
     */
    private int subscribed;
    private boolean isEight;//是否为占位的八个号码别
    private boolean isBoss;//是否是boss位,体验认证

    /**
     * 弹出自己或者别人的dialog
     * 0->自己点自己
     * 1->自己点别人
     * 2->别人点自己
     * 3->别人点别人
     */
    private int isFrom;

    //弹出ChatRoomDialogUserFragment显示的字段
    private String showStr;//如果在嘉宾位上显示的是 挂件、体验认证 资料卡

    public ChatRoomDialogMsg() {
    }

    /**
     * Reads in the same order writeToParcel writes: roomId, userId, seat, subscribed, the two
     * flag bytes, isFrom and showStr. Both sides must change together.
     */
    public ChatRoomDialogMsg(Parcel in) {
        roomId = in.readLong();
        userId = in.readString();
        seat = in.readParcelable(Seat.class.getClassLoader());
        subscribed = in.readInt();
        // Each flag was written as one byte of 1 or 0, and any non-zero byte reads back as true.
        isEight = in.readByte() != 0;
        isBoss = in.readByte() != 0;
        isFrom = in.readInt();
        showStr = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(roomId);
        parcel.writeString(userId);
        // writeParcelable records the Seat's class name before its data, which is why the reader
        // passes Seat's class loader. A null seat is written as a null marker and comes back null.
        parcel.writeParcelable(seat, i);
        parcel.writeInt(subscribed);
        parcel.writeByte((byte) (isEight ? 1 : 0));
        parcel.writeByte((byte) (isBoss ? 1 : 0));
        parcel.writeInt(isFrom);
        parcel.writeString(showStr);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Seat getSeat() {
        return seat;
    }

    public void setSeat(Seat seat) {
        this.seat = seat;
    }

    public int getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(int subscribed) {
        this.subscribed = subscribed;
    }

    /**
     * The boolean accessors are named isEight/setEight and isBoss/setBoss, following the JavaBean
     * pattern for fields that already start with "is".
     */
    public boolean isEight() {
        return isEight;
    }

    public void setEight(boolean eight) {
        isEight = eight;
    }

    public static final Creator<ChatRoomDialogMsg> CREATOR = new Creator<ChatRoomDialogMsg>() {
        @Override
        public ChatRoomDialogMsg createFromParcel(Parcel in) {
            return new ChatRoomDialogMsg(in);
        }

        @Override
        public ChatRoomDialogMsg[] newArray(int size) {
            return new ChatRoomDialogMsg[size];
        }
    };

    public boolean isBoss() {
        return isBoss;
    }

    public void setBoss(boolean boss) {
        isBoss = boss;
    }

    public int getIsFrom() {
        return isFrom;
    }

    public void setIsFrom(int isFrom) {
        this.isFrom = isFrom;
    }

    public String getShowStr() {
        return showStr;
    }

    public void setShowStr(String showStr) {
        this.showStr = showStr;
    }
}
