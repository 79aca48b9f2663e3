package com.evmebex.android.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A group found by a search: its id and title, the name and group number with the matched words
 * marked (<lyg-hl>), its description, avatar and last update time.
 */
public class GroupInfoBean implements Parcelable {
    private String group_id;
    private String title;
    private String name_hl;
    private String gouhao_hl;
    private String desc;
    private String avatar;
    private int update_time;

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

    public String getName_hl() {
        return name_hl;
    }

    public void setName_hl(String name_hl) {
        this.name_hl = name_hl;
    }

    public String getGouhao_hl() {
        return gouhao_hl;
    }

    public void setGouhao_hl(String gouhao_hl) {
        this.gouhao_hl = gouhao_hl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.group_id);
        dest.writeString(this.title);
        dest.writeString(this.name_hl);
        dest.writeString(this.gouhao_hl);
        dest.writeString(this.desc);
        dest.writeString(this.avatar);
        dest.writeInt(this.update_time);
    }

    public GroupInfoBean() {
    }

    protected GroupInfoBean(Parcel in) {
        this.group_id = in.readString();
        this.title = in.readString();
        this.name_hl = in.readString();
        this.gouhao_hl = in.readString();
        this.desc = in.readString();
        this.avatar = in.readString();
        this.update_time = in.readInt();
    }

    public static final Parcelable.Creator<GroupInfoBean> CREATOR = new Parcelable.Creator<GroupInfoBean>() {
        @Override
        public GroupInfoBean createFromParcel(Parcel source) {
            return new GroupInfoBean(source);
        }

        @Override
        public GroupInfoBean[] newArray(int size) {
            return new GroupInfoBean[size];
        }
    };
}
