/*
 * Holds a room id and a text content, filled by Gson from JSON and written to and read from an
 * Android Parcel as a long and then a String.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatRoomOpenAndKictedReminderBean implements Parcelable
{
    /**
     * Without SerializedName, the JSON keys under Gson's default naming are room_id and content.
     * Renaming a field leaves that value unset when parsing.
     */
    private long room_id;
    private String content;

    public long getRoom_id()
    {
        return room_id;
    }

    public void setRoom_id(long room_id)
    {
        this.room_id = room_id;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public ChatRoomOpenAndKictedReminderBean(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.room_id);
        dest.writeString(this.content);
    }

    protected ChatRoomOpenAndKictedReminderBean(Parcel in) {
        this.room_id = in.readLong();
        this.content = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel, and
     * unparceling this type fails at runtime without it.
     */
    public static final Creator<ChatRoomOpenAndKictedReminderBean> CREATOR = new Creator<ChatRoomOpenAndKictedReminderBean>() {
        @Override
        public ChatRoomOpenAndKictedReminderBean createFromParcel(Parcel source) {
            return new ChatRoomOpenAndKictedReminderBean(source);
        }

        @Override
        public ChatRoomOpenAndKictedReminderBean[] newArray(int size) {
            return new ChatRoomOpenAndKictedReminderBean[size];
        }
    };
}
