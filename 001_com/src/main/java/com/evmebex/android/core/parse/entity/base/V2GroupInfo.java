/*
 * Describes a chat group or discussion group: its id, name, description, avatar, a note type and a
 * chat-room flag. It can be passed either as an Android Parcelable or through Java serialization.
 * writeToParcel and the Parcel constructor move the seven fields in one fixed order, and CREATOR
 * is what the platform calls to rebuild an instance from a Parcel. Getters and setters do no
 * checking.
 */
package com.evmebex.android.core.parse.entity.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class V2GroupInfo implements Parcelable, Serializable {

    private static final long serialVersionUID = 7638972034138707247L;

    private String group_id = "";// 群或讨论组id
    private String title = "";// 群或讨论组名称
    private String desc = "";
    private String gouhao = "";
    private String note_type = "";
    private String avatar = "";
    /**
     * Int flag, 0 by default; any int is stored and parceled as given.
     */
    private int is_chat_room = 0;

    public String getNote_type() {
        return note_type;
    }

    public void setNote_type(String note_type) {
        this.note_type = note_type;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGouhao() {
        return gouhao;
    }

    public void setGouhao(String gouhao) {
        this.gouhao = gouhao;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public int getIs_chat_room() {
		return is_chat_room;
	}

	public void setIs_chat_room(int is_chat_room) {
		this.is_chat_room = is_chat_room;
	}

    @Override
    public String toString() {
        return "V2GroupInfo{" +
                "group_id='" + group_id + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", gouhao='" + gouhao + '\'' +
                ", avatar='" + avatar + '\'' +
                ", is_chat_room=" + is_chat_room +
                '}';
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.group_id);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.gouhao);
        dest.writeString(this.note_type);
        dest.writeString(this.avatar);
        dest.writeInt(this.is_chat_room);
    }

    public V2GroupInfo() {
    }

    /**
     * Reads fields back in write order. If a null string was written, readString returns null, so
     * fields can come back null despite their empty-string defaults.
     */
    protected V2GroupInfo(Parcel in) {
        this.group_id = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.gouhao = in.readString();
        this.note_type = in.readString();
        this.avatar = in.readString();
        this.is_chat_room = in.readInt();
    }

    /**
     * The platform looks up this static field by the name CREATOR to unparcel the class, and
     * newArray allocates typed arrays for parceled arrays.
     */
    public static final Creator<V2GroupInfo> CREATOR = new Creator<V2GroupInfo>() {
        @Override
        public V2GroupInfo createFromParcel(Parcel source) {
            return new V2GroupInfo(source);
        }

        @Override
        public V2GroupInfo[] newArray(int size) {
            return new V2GroupInfo[size];
        }
    };
}
