/*
 * Carries only a room id and a seat id, filled by Gson and copied through an Android Parcel as a
 * long followed by a String.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatRoomHoldeDownWheatBean implements Parcelable {

    /**
     * With no SerializedName, the JSON keys under Gson's default naming are room_id and seat_id
     * exactly, so renaming these fields changes the keys Gson looks for.
     */
    private long room_id;
    private String seat_id;


    public long getRoom_id() {
        return room_id;
    }

    public void setRoom_id(long room_id) {
        this.room_id = room_id;
    }

    public String getSeat_id() {
        return seat_id;
    }

    public void setSeat_id(String seat_id) {
        this.seat_id = seat_id;
    }

    public ChatRoomHoldeDownWheatBean(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.room_id);
        dest.writeString(this.seat_id);
    }

    /**
     * Reads the long before the String to match writeToParcel, because a Parcel holds no field
     * names, only values in order.
     */
    protected ChatRoomHoldeDownWheatBean(Parcel in) {
        this.room_id = in.readLong();
        this.seat_id = in.readString();
    }

    public static final Creator<ChatRoomHoldeDownWheatBean> CREATOR = new Creator<ChatRoomHoldeDownWheatBean>() {
        @Override
        public ChatRoomHoldeDownWheatBean createFromParcel(Parcel source) {
            return new ChatRoomHoldeDownWheatBean(source);
        }

        @Override
        public ChatRoomHoldeDownWheatBean[] newArray(int size) {
            return new ChatRoomHoldeDownWheatBean[size];
        }
    };
}
