package com.evmebex.android.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A group as listed on a user card: id, title, avatar, member count, game and theme.
 */
public class V2CreateGroupInfoModel implements Parcelable {

    private String group_id;
    private String title;
    private String avatar;
    private int member_num;
    private String game_id;
    private String game_name;
    private String theme;
    private String theme_id;

    public V2CreateGroupInfoModel() {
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getMember_num() {
        return member_num;
    }

    public void setMember_num(int member_num) {
        this.member_num = member_num;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getTheme_id() {
        return theme_id;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.group_id);
        dest.writeString(this.title);
        dest.writeString(this.avatar);
        dest.writeInt(this.member_num);
        dest.writeString(this.game_id);
        dest.writeString(this.game_name);
        dest.writeString(this.theme);
        dest.writeString(this.theme_id);
    }

    protected V2CreateGroupInfoModel(Parcel in) {
        this.group_id = in.readString();
        this.title = in.readString();
        this.avatar = in.readString();
        this.member_num = in.readInt();
        this.game_id = in.readString();
        this.game_name = in.readString();
        this.theme = in.readString();
        this.theme_id = in.readString();
    }

    public static final Creator<V2CreateGroupInfoModel> CREATOR = new Creator<V2CreateGroupInfoModel>() {
        @Override
        public V2CreateGroupInfoModel createFromParcel(Parcel source) {
            return new V2CreateGroupInfoModel(source);
        }

        @Override
        public V2CreateGroupInfoModel[] newArray(int size) {
            return new V2CreateGroupInfoModel[size];
        }
    };
}
