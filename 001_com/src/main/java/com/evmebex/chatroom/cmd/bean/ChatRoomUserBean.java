/*
 * Carries one chat-room user's id, gouhao, nickname and time. Gson fills it from JSON, where the
 * key "t" maps to time, and it moves between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the four strings in the same order, and CREATOR rebuilds
 * instances through that constructor. Equality and hashing depend on id alone.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class ChatRoomUserBean  implements Parcelable {
    private String id;//用户ID
    private String gouhao;//用户勾号
    private String nickname;
    @SerializedName("t")
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGouhao() {
        return gouhao;
    }

    public void setGouhao(String gouhao) {
        this.gouhao = gouhao;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ChatRoomUserBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order id, gouhao, nickname, time is the read order the Parcel constructor expects.
     * Reordering only one side would not fail, because every field is a string; the values would
     * just land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.gouhao);
        dest.writeString(this.nickname);
        dest.writeString(this.time);
    }

    protected ChatRoomUserBean(Parcel in) {
        this.id = in.readString();
        this.gouhao = in.readString();
        this.nickname = in.readString();
        this.time = in.readString();
    }

    public static final Parcelable.Creator<ChatRoomUserBean> CREATOR = new Parcelable.Creator<ChatRoomUserBean>() {
        @Override
        public ChatRoomUserBean createFromParcel(Parcel source) {
            return new ChatRoomUserBean(source);
        }

        @Override
        public ChatRoomUserBean[] newArray(int size) {
            return new ChatRoomUserBean[size];
        }
    };

    /**
     * Two beans with the same id are equal even if nickname or time differ, and two beans whose
     * ids are both null are equal too.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChatRoomUserBean that = (ChatRoomUserBean) o;

        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        // Hashes only id, so it stays consistent with equals; a null id hashes to 0.
        int result = id != null ? id.hashCode() : 0;
        return result;
    }
}
