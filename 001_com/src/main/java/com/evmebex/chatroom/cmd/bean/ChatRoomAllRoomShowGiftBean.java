/*
 * Holds two room ids and names (room_id and gift_room_id), the gift room's template, a gift id,
 * the sender's id and name, the receiver's name and a combo count. Gson maps the JSON keys through
 * SerializedName. The Parcel methods copy all ten fields in declaration order.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatRoomAllRoomShowGiftBean implements Parcelable {

    @SerializedName("room_id")
    private long roomID;
    @SerializedName("room_name")
    private String roomName;

    @SerializedName("gift_room_id")
    private long giftRoomID;
    @SerializedName("gift_room_name")
    private String giftRoomName;
    /**
     * The JSON key is template, but the value is stored with the gift room fields and exposed as
     * giftRoomTemplate.
     */
    @SerializedName("template")
    private int giftRoomTemplate;
    @SerializedName("gift_id")
    private int giftID;

    /**
     * The sender is carried with a numeric id and a name, while the receiver is carried by name
     * only.
     */
    @SerializedName("sender_id")
    private long senderID;
    @SerializedName("sender_name")
    private String senderName;
    @SerializedName("receiver_name")
    private String receiverName;
    /**
     * Has no SerializedName, so Gson reads the key combo under default naming; an absent key
     * leaves it at 0.
     */
    private int combo;

    public long getRoomID() {
        return roomID;
    }

    public void setRoomID(long roomID) {
        this.roomID = roomID;
    }

    public int getGiftRoomTemplate() {
        return giftRoomTemplate;
    }

    public void setGiftRoomTemplate(int giftRoomTemplate) {
        this.giftRoomTemplate = giftRoomTemplate;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public long getGiftRoomID() {
        return giftRoomID;
    }

    public void setGiftRoomID(long giftRoomID) {
        this.giftRoomID = giftRoomID;
    }

    public String getGiftRoomName() {
        return giftRoomName;
    }

    public void setGiftRoomName(String giftRoomName) {
        this.giftRoomName = giftRoomName;
    }

    public int getGiftID() {
        return giftID;
    }

    public void setGiftID(int giftID) {
        this.giftID = giftID;
    }

    public long getSenderID() {
        return senderID;
    }

    public void setSenderID(long senderID) {
        this.senderID = senderID;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public int getCombo() {
        return combo;
    }

    public void setCombo(int combo) {
        this.combo = combo;
    }

    /**
     * Leaves names null and ids, template, gift id and combo at 0.
     */
    public ChatRoomAllRoomShowGiftBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Longs, strings and ints are interleaved here. Each write has a matching read at the same
        // position in the Parcel constructor, so adding a field means editing both places at the
        // same index.
        dest.writeLong(this.roomID);
        dest.writeString(this.roomName);
        dest.writeLong(this.giftRoomID);
        dest.writeString(this.giftRoomName);
        dest.writeInt(this.giftRoomTemplate);
        dest.writeInt(this.giftID);
        dest.writeLong(this.senderID);
        dest.writeString(this.senderName);
        dest.writeString(this.receiverName);
        dest.writeInt(this.combo);
    }

    /**
     * For example, reading giftID before giftRoomTemplate would still succeed, because both are
     * ints, but the two values would be swapped.
     */
    protected ChatRoomAllRoomShowGiftBean(Parcel in) {
        this.roomID = in.readLong();
        this.roomName = in.readString();
        this.giftRoomID = in.readLong();
        this.giftRoomName = in.readString();
        this.giftRoomTemplate = in.readInt();
        this.giftID = in.readInt();
        this.senderID = in.readLong();
        this.senderName = in.readString();
        this.receiverName = in.readString();
        this.combo = in.readInt();
    }

    public static final Creator<ChatRoomAllRoomShowGiftBean> CREATOR = new Creator<ChatRoomAllRoomShowGiftBean>() {
        @Override
        public ChatRoomAllRoomShowGiftBean createFromParcel(Parcel source) {
            return new ChatRoomAllRoomShowGiftBean(source);
        }

        @Override
        public ChatRoomAllRoomShowGiftBean[] newArray(int size) {
            return new ChatRoomAllRoomShowGiftBean[size];
        }
    };
}
