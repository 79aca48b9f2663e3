package com.evmebex.android.news.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One recommendation of the recommend list: type 1 a user to follow, 2 a group to join, 3 a user
 * who follows the signed-in user. status is the follow relation for users (1 none, 2 followed,
 * 3 both, 4 follows the user) and 0 or 1 for groups (not joined / applied); verify 0 means the
 * group asks for an application.
 */
public class DBRecommend implements Parcelable {
    private int type;
    private String user_id;
    private String username;
    private String group_id;
    private String title;
    private int member_num;
    private String game_name;
    private String reason;
    private int status;
    private int verify;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public int getMember_num() {
        return member_num;
    }

    public void setMember_num(int member_num) {
        this.member_num = member_num;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getVerify() {
        return verify;
    }

    public void setVerify(int verify) {
        this.verify = verify;
    }

    /**
     * The user or group the recommendation is about.
     */
    public String targetId() {
        return type == 2 ? group_id : user_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.user_id);
        dest.writeString(this.username);
        dest.writeString(this.group_id);
        dest.writeString(this.title);
        dest.writeInt(this.member_num);
        dest.writeString(this.game_name);
        dest.writeString(this.reason);
        dest.writeInt(this.status);
        dest.writeInt(this.verify);
    }

    public DBRecommend() {
    }

    protected DBRecommend(Parcel in) {
        this.type = in.readInt();
        this.user_id = in.readString();
        this.username = in.readString();
        this.group_id = in.readString();
        this.title = in.readString();
        this.member_num = in.readInt();
        this.game_name = in.readString();
        this.reason = in.readString();
        this.status = in.readInt();
        this.verify = in.readInt();
    }

    public static final Parcelable.Creator<DBRecommend> CREATOR = new Parcelable.Creator<DBRecommend>() {
        @Override
        public DBRecommend createFromParcel(Parcel source) {
            return new DBRecommend(source);
        }

        @Override
        public DBRecommend[] newArray(int size) {
            return new DBRecommend[size];
        }
    };
}
