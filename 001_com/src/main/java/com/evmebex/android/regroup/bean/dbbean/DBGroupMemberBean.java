package com.evmebex.android.regroup.bean.dbbean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * A member of a group as the signed-in user (cur_user_id) last loaded it. role 2 owner, 1 admin,\n0 member; name_cn is the name's sort letters for the alphabetic index.
 */
public class DBGroupMemberBean implements Parcelable {

    private Long id;
    private String user_id;
    private String cur_user_id;
    private String group_id;
    private String gouhao;
    private String username;
    private List<String> game_ids;
    private String update_time;
    private int gender;
    private int role;
    private String alias;
    private String join_date;
    private String name_cn;

    public DBGroupMemberBean() {
    }

    public DBGroupMemberBean(Long id, String user_id, String cur_user_id, String group_id, String gouhao, String username, List<String> game_ids, String update_time, int gender, int role, String alias, String join_date, String name_cn) {
        this.id = id;
        this.user_id = user_id;
        this.cur_user_id = cur_user_id;
        this.group_id = group_id;
        this.gouhao = gouhao;
        this.username = username;
        this.game_ids = game_ids;
        this.update_time = update_time;
        this.gender = gender;
        this.role = role;
        this.alias = alias;
        this.join_date = join_date;
        this.name_cn = name_cn;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCur_user_id() {
        return cur_user_id;
    }

    public void setCur_user_id(String cur_user_id) {
        this.cur_user_id = cur_user_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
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

    public List<String> getGame_ids() {
        return game_ids;
    }

    public void setGame_ids(List<String> game_ids) {
        this.game_ids = game_ids;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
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

    public String getJoin_date() {
        return join_date;
    }

    public void setJoin_date(String join_date) {
        this.join_date = join_date;
    }

    public String getName_cn() {
        return name_cn;
    }

    public void setName_cn(String name_cn) {
        this.name_cn = name_cn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.user_id);
        dest.writeString(this.cur_user_id);
        dest.writeString(this.group_id);
        dest.writeString(this.gouhao);
        dest.writeString(this.username);
        dest.writeStringList(this.game_ids);
        dest.writeString(this.update_time);
        dest.writeInt(this.gender);
        dest.writeInt(this.role);
        dest.writeString(this.alias);
        dest.writeString(this.join_date);
        dest.writeString(this.name_cn);
    }

    protected DBGroupMemberBean(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.user_id = in.readString();
        this.cur_user_id = in.readString();
        this.group_id = in.readString();
        this.gouhao = in.readString();
        this.username = in.readString();
        this.game_ids = in.createStringArrayList();
        this.update_time = in.readString();
        this.gender = in.readInt();
        this.role = in.readInt();
        this.alias = in.readString();
        this.join_date = in.readString();
        this.name_cn = in.readString();
    }

    public static final Creator<DBGroupMemberBean> CREATOR = new Creator<DBGroupMemberBean>() {
        @Override
        public DBGroupMemberBean createFromParcel(Parcel source) {
            return new DBGroupMemberBean(source);
        }

        @Override
        public DBGroupMemberBean[] newArray(int size) {
            return new DBGroupMemberBean[size];
        }
    };
}
