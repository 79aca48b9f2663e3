package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A banner of the chat room tab: image and the link it opens.
 */
public class PlayChatBanner implements Parcelable {

    private int id;
    private String title;
    private String img;
    private String jump;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getJump() {
        return jump;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    public PlayChatBanner() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.img);
        dest.writeString(this.jump);
    }

    protected PlayChatBanner(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.img = in.readString();
        this.jump = in.readString();
    }

    public static final Creator<PlayChatBanner> CREATOR = new Creator<PlayChatBanner>() {
        @Override
        public PlayChatBanner createFromParcel(Parcel source) {
            return new PlayChatBanner(source);
        }

        @Override
        public PlayChatBanner[] newArray(int size) {
            return new PlayChatBanner[size];
        }
    };
}
