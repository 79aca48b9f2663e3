package com.evmebex.chatroom.entity.msglist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.vip.VipBean;

/**
 * A chat line of the room: type 1 text, type 2 big expression, whose content is the expression id
 * and, once resolved, its animation.
 */
public class ChatRoomMsgBean extends VipBean implements Parcelable {

    @SerializedName("user_id")
    private long userId;
    private String username;
    private String avatar;
    private String gouhao;
    private String ut;
    @SerializedName("cr_s_role")
    private int role;
    private String content;
    private int type;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getUt() {
        return ut;
    }

    public void setUt(String ut) {
        this.ut = ut;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ChatRoomMsgBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.userId);
        dest.writeString(this.username);
        dest.writeString(this.avatar);
        dest.writeString(this.gouhao);
        dest.writeString(this.ut);
        dest.writeInt(this.role);
        dest.writeString(this.content);
        dest.writeInt(this.type);
    }

    protected ChatRoomMsgBean(Parcel in) {
        super(in);
        this.userId = in.readLong();
        this.username = in.readString();
        this.avatar = in.readString();
        this.gouhao = in.readString();
        this.ut = in.readString();
        this.role = in.readInt();
        this.content = in.readString();
        this.type = in.readInt();
    }

    public static final Creator<ChatRoomMsgBean> CREATOR = new Creator<ChatRoomMsgBean>() {
        @Override
        public ChatRoomMsgBean createFromParcel(Parcel source) {
            return new ChatRoomMsgBean(source);
        }

        @Override
        public ChatRoomMsgBean[] newArray(int size) {
            return new ChatRoomMsgBean[size];
        }
    };
}
