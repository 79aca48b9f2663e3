package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.evmebex.android.vip.JCTX;
import com.evmebex.android.vip.VipBean;

/**
 * A user entering or leaving the room, with the entry effect of the user's VIP level. The VipBean
 * data goes first in the parcel.
 */
public class ChatRoomIntoOutBean extends VipBean implements Parcelable {

    @SerializedName("room_id")
    private long roomId;
    @SerializedName("user_id")
    private String userId;
    @SerializedName(value = "username", alternate = "nickname")
    private String username;
    private int role;
    @SerializedName("jctx")
    private JCTX jinChangTeXiao;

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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public JCTX getJinChangTeXiao() {
        return jinChangTeXiao;
    }

    public void setJinChangTeXiao(JCTX jinChangTeXiao) {
        this.jinChangTeXiao = jinChangTeXiao;
    }

    public ChatRoomIntoOutBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.roomId);
        dest.writeString(this.userId);
        dest.writeString(this.username);
        dest.writeInt(this.role);
        dest.writeString(this.jinChangTeXiao == null ? null : new Gson().toJson(this.jinChangTeXiao));
    }

    protected ChatRoomIntoOutBean(Parcel in) {
        super(in);
        this.roomId = in.readLong();
        this.userId = in.readString();
        this.username = in.readString();
        this.role = in.readInt();
        String jctx = in.readString();
        this.jinChangTeXiao = jctx == null ? null : new Gson().fromJson(jctx, JCTX.class);
    }

    public static final Creator<ChatRoomIntoOutBean> CREATOR = new Creator<ChatRoomIntoOutBean>() {
        @Override
        public ChatRoomIntoOutBean createFromParcel(Parcel source) {
            return new ChatRoomIntoOutBean(source);
        }

        @Override
        public ChatRoomIntoOutBean[] newArray(int size) {
            return new ChatRoomIntoOutBean[size];
        }
    };
}
