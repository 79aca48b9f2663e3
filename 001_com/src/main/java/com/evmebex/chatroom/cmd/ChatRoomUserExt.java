/*
 * Carries a chat-room user's extra profile values on top of the inherited VipBean state, and moves
 * them across Android Parcels. writeToParcel first lets VipBean write its part, then appends nine
 * fields. The Parcel constructor calls super(in) and reads the same fields back in exactly that
 * order, so the two sequences must always change together. CREATOR is what the platform uses to
 * rebuild single instances and arrays from a Parcel.
 */
package com.evmebex.chatroom.cmd;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.vip.VipBean;

public class ChatRoomUserExt extends VipBean implements Parcelable {

    private String avatar;
    private String gouhao;
    private String username;
    private String tag;
    private String ut;
    private int cr_s_role;
    private long roomId;
    private int sid;
    private int loop;

    public String getUt() {
        return ut;
    }

    public int getCr_s_role() {
        return cr_s_role;
    }

    public void setCr_s_role(int cr_s_role) {
        this.cr_s_role = cr_s_role;
    }

    public void setUt(String ut) {
        this.ut = ut;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGouhao() {
        return gouhao;
    }

    public void setGouhao(String gouhao) {
        this.gouhao = gouhao;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getLoop() {
        return loop;
    }

    public void setLoop(int loop) {
        this.loop = loop;
    }

    /**
     * Leaves every field at its Java default, with null strings and zero numbers, so a fresh
     * instance parcels nulls and zeros.
     */
    public ChatRoomUserExt() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass data must come first because the Parcel constructor hands the stream to
        // super(in) before it reads any field here; writing these fields first would shift every
        // later read.
        super.writeToParcel(dest, flags);
        dest.writeString(this.avatar);
        dest.writeString(this.gouhao);
        dest.writeString(this.username);
        dest.writeString(this.tag);
        dest.writeString(this.ut);
        // The three ints and the one long follow the five strings; moving the long among the ints
        // here without mirroring the change below would misread all of them.
        dest.writeInt(this.cr_s_role);
        dest.writeLong(this.roomId);
        dest.writeInt(this.sid);
        dest.writeInt(this.loop);
    }

    protected ChatRoomUserExt(Parcel in) {
        // Consumes VipBean's share of the stream and leaves the read position at avatar.
        super(in);
        this.avatar = in.readString();
        this.gouhao = in.readString();
        this.username = in.readString();
        this.tag = in.readString();
        this.ut = in.readString();
        this.cr_s_role = in.readInt();
        this.roomId = in.readLong();
        this.sid = in.readInt();
        this.loop = in.readInt();
    }

    public static final Creator<ChatRoomUserExt> CREATOR = new Creator<ChatRoomUserExt>() {

        @Override
        public ChatRoomUserExt[] newArray(int size) {
            return new ChatRoomUserExt[size];
        }

        @Override
        public ChatRoomUserExt createFromParcel(Parcel source) {
            return new ChatRoomUserExt(source);
        }

    };
}
