/*
 * Holds one system message about a group request in thirteen fields. They cover a user, that
 * user's game icons, a reason, a group, an invite id and username, and a creation time; all are
 * strings except the icon list. Values go in through setters after the no-arg constructor, or come
 * back from a Parcel. writeToParcel and the Parcel constructor must keep the same field order for
 * a round trip to restore each field.
 */
package com.evmebex.android.main.systemmsg;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GroupApplyMsg implements Parcelable {
    private String        user_avatar;
    private String        invite_id;
    private String        invite_username;
    private String        user_username;
    private String        user_gouhao;
    private String        user_id;
    private ArrayList<String>  game_icons;
    private String        reason;
    private String        group_id;
    private String        group_gouhao;
    private String        group_title;
    private String        group_avatar;
    /**
     * Kept as a string here, unlike the long creation time in QuitGroupMsg.
     */
    private String        create_time;

    public String getInvite_id() {
        return invite_id;
    }

    public void setInvite_id(String invite_id) {
        this.invite_id = invite_id;
    }

    public String getInvite_username() {
        return invite_username;
    }

    public void setInvite_username(String invite_username) {
        this.invite_username = invite_username;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getUser_username() {
        return user_username;
    }

    public void setUser_username(String user_username) {
        this.user_username = user_username;
    }

    public String getUser_gouhao() {
        return user_gouhao;
    }

    public void setUser_gouhao(String user_gouhao) {
        this.user_gouhao = user_gouhao;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public ArrayList<String> getGame_icons() {
        return game_icons;
    }

    public void setGame_icons(ArrayList<String> game_icons) {
        this.game_icons = game_icons;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_gouhao() {
        return group_gouhao;
    }

    public void setGroup_gouhao(String group_gouhao) {
        this.group_gouhao = group_gouhao;
    }

    public String getGroup_title() {
        return group_title;
    }

    public void setGroup_title(String group_title) {
        this.group_title = group_title;
    }

    public String getGroup_avatar() {
        return group_avatar;
    }

    public void setGroup_avatar(String group_avatar) {
        this.group_avatar = group_avatar;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_avatar);
        dest.writeString(this.user_username);
        dest.writeString(this.user_gouhao);
        dest.writeString(this.user_id);
        // writeStringList records a null list as a negative length, which createStringArrayList
        // turns back into null, so a missing icon list survives the round trip.
        dest.writeStringList(this.game_icons);
        dest.writeString(this.reason);
        dest.writeString(this.group_id);
        dest.writeString(this.group_gouhao);
        dest.writeString(this.group_title);
        dest.writeString(this.group_avatar);
        dest.writeString(this.create_time);
        dest.writeString(this.invite_id);
        dest.writeString(this.invite_username);
    }

    /**
     * Leaves every field null until setters fill them.
     */
    public GroupApplyMsg() {
    }

    /**
     * Mirrors writeToParcel step for step; reading one value out of place would shift every later
     * field into the wrong member.
     */
    protected GroupApplyMsg(Parcel in) {
        this.user_avatar = in.readString();
        this.user_username = in.readString();
        this.user_gouhao = in.readString();
        this.user_id = in.readString();
        this.game_icons = in.createStringArrayList();
        this.reason = in.readString();
        this.group_id = in.readString();
        this.group_gouhao = in.readString();
        this.group_title = in.readString();
        this.group_avatar = in.readString();
        this.create_time = in.readString();
        this.invite_id = in.readString();
        this.invite_username = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel, for example
     * from Intent extras. newArray only allocates a null-filled array of the requested size.
     */
    public static final Creator<GroupApplyMsg> CREATOR = new Creator<GroupApplyMsg>() {
        @Override
        public GroupApplyMsg createFromParcel(Parcel source) {
            return new GroupApplyMsg(source);
        }

        @Override
        public GroupApplyMsg[] newArray(int size) {
            return new GroupApplyMsg[size];
        }
    };
}
