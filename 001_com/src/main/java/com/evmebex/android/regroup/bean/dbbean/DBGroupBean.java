package com.evmebex.android.regroup.bean.dbbean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * A group in a user's group list (table group_table). One row per group and list owner: the key\ngroupIdAndUserId is the group id followed by the owner's user id, and role is the owner's role in\nthe group (2 owner, 1 admin, 0 member, -1 none).
 */
public class DBGroupBean implements Parcelable {

    private String groupIdAndUserId;
    private String group_id;
    private String user_id;
    private String gouhao;
    private String title;
    private int member_num;
    private List<String> admins;
    private String game_id;
    private String game_name;
    private int role;
    private String alias;
    private int mute;
    private String desc;
    private String update_time;
    private String url;

    public DBGroupBean() {
    }

    public DBGroupBean(String groupIdAndUserId, String group_id, String user_id, String gouhao, String title, int member_num, List<String> admins, String game_id, String game_name, int role, String alias, int mute, String desc, String update_time, String url) {
        this.groupIdAndUserId = groupIdAndUserId;
        this.group_id = group_id;
        this.user_id = user_id;
        this.gouhao = gouhao;
        this.title = title;
        this.member_num = member_num;
        this.admins = admins;
        this.game_id = game_id;
        this.game_name = game_name;
        this.role = role;
        this.alias = alias;
        this.mute = mute;
        this.desc = desc;
        this.update_time = update_time;
        this.url = url;
    }

    public String getGroupIdAndUserId() {
        return groupIdAndUserId;
    }

    public void setGroupIdAndUserId(String groupIdAndUserId) {
        this.groupIdAndUserId = groupIdAndUserId;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getGouhao() {
        return gouhao;
    }

    public void setGouhao(String gouhao) {
        this.gouhao = gouhao;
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

    public List<String> getAdmins() {
        return admins;
    }

    public void setAdmins(List<String> admins) {
        this.admins = admins;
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

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getMute() {
        return mute;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupIdAndUserId);
        dest.writeString(this.group_id);
        dest.writeString(this.user_id);
        dest.writeString(this.gouhao);
        dest.writeString(this.title);
        dest.writeInt(this.member_num);
        dest.writeStringList(this.admins);
        dest.writeString(this.game_id);
        dest.writeString(this.game_name);
        dest.writeInt(this.role);
        dest.writeString(this.alias);
        dest.writeInt(this.mute);
        dest.writeString(this.desc);
        dest.writeString(this.update_time);
        dest.writeString(this.url);
    }

    protected DBGroupBean(Parcel in) {
        this.groupIdAndUserId = in.readString();
        this.group_id = in.readString();
        this.user_id = in.readString();
        this.gouhao = in.readString();
        this.title = in.readString();
        this.member_num = in.readInt();
        this.admins = in.createStringArrayList();
        this.game_id = in.readString();
        this.game_name = in.readString();
        this.role = in.readInt();
        this.alias = in.readString();
        this.mute = in.readInt();
        this.desc = in.readString();
        this.update_time = in.readString();
        this.url = in.readString();
    }

    public static final Creator<DBGroupBean> CREATOR = new Creator<DBGroupBean>() {
        @Override
        public DBGroupBean createFromParcel(Parcel source) {
            return new DBGroupBean(source);
        }

        @Override
        public DBGroupBean[] newArray(int size) {
            return new DBGroupBean[size];
        }
    };
}
