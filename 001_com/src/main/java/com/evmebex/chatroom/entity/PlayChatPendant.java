package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pendant shown in a room: image and the link it opens.
 */
public class PlayChatPendant implements Parcelable {

    private int id;
    private String img;
    private String jump_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public PlayChatPendant() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.img);
        dest.writeString(this.jump_url);
    }

    protected PlayChatPendant(Parcel in) {
        this.id = in.readInt();
        this.img = in.readString();
        this.jump_url = in.readString();
    }

    public static final Creator<PlayChatPendant> CREATOR = new Creator<PlayChatPendant>() {
        @Override
        public PlayChatPendant createFromParcel(Parcel source) {
            return new PlayChatPendant(source);
        }

        @Override
        public PlayChatPendant[] newArray(int size) {
            return new PlayChatPendant[size];
        }
    };
}
