/*
 * Stores one user's details (id, name, two counts and three descriptive strings) and parcels all
 * seven fields. Instances are filled either through the no-arg constructor and setters or through
 * CREATOR. CREATOR reads two strings, two ints and then three strings, in the order writeToParcel
 * writes them.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderMasterInfo implements Parcelable {
    private String user_id;
    private String user_name;
    private int update_time;
    private int accept_num;
    private String accept_num_desc;
    private String score;
    private String highest_level_desc;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public int getAccept_num() {
        return accept_num;
    }

    public void setAccept_num(int accept_num) {
        this.accept_num = accept_num;
    }

    public String getAccept_num_desc() {
        return accept_num_desc;
    }

    public void setAccept_num_desc(String accept_num_desc) {
        this.accept_num_desc = accept_num_desc;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getHighest_level_desc() {
        return highest_level_desc;
    }

    public void setHighest_level_desc(String highest_level_desc) {
        this.highest_level_desc = highest_level_desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write must match the read at the same position in the Parcel constructor. A Parcel
        // stores no field names, so swapping two string writes silently puts values in the wrong
        // fields instead of failing.
        dest.writeString(this.user_id);
        dest.writeString(this.user_name);
        dest.writeInt(this.update_time);
        dest.writeInt(this.accept_num);
        dest.writeString(this.accept_num_desc);
        dest.writeString(this.score);
        dest.writeString(this.highest_level_desc);
    }

    /**
     * Strings start as null and ints as 0 until the setters run.
     */
    public OrderMasterInfo() {
    }

    /**
     * Reads back in write order. A string that was null when written comes back null.
     */
    protected OrderMasterInfo(Parcel in) {
        this.user_id = in.readString();
        this.user_name = in.readString();
        this.update_time = in.readInt();
        this.accept_num = in.readInt();
        this.accept_num_desc = in.readString();
        this.score = in.readString();
        this.highest_level_desc = in.readString();
    }

    /**
     * Looked up by name during unparceling. createFromParcel calls the protected constructor, and
     * newArray returns an array of null slots.
     */
    public static final Creator<OrderMasterInfo> CREATOR = new Creator<OrderMasterInfo>() {
        @Override
        public OrderMasterInfo createFromParcel(Parcel source) {
            return new OrderMasterInfo(source);
        }

        @Override
        public OrderMasterInfo[] newArray(int size) {
            return new OrderMasterInfo[size];
        }
    };
}
