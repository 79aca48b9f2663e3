/*
 * Describes a master shown with an order. It holds a user id and name, an update time, an accepted
 * count with its display text, a score and a highest-level text. Implements Parcelable so it can
 * be handed between Android components.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderMasterInfo implements Parcelable {
    private String user_id;
    private String user_name;
    private int update_time;
    private int accept_num;
    private String accept_num_desc;
    /**
     * The score is held as a string, so any numeric use needs parsing.
     */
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

    /**
     * Fields start null or 0 and are filled through the setters.
     */
    public OrderMasterInfo(){

    }
    /**
     * Writes the seven fields in declaration order, and the parcel constructor reads them back in
     * that same order. Moving a field in one method but not the other corrupts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_id);
        dest.writeString(user_name);
        dest.writeInt(update_time);
        dest.writeInt(accept_num);
        dest.writeString(accept_num_desc);
        dest.writeString(score);
        dest.writeString(highest_level_desc);
    }

    protected OrderMasterInfo(Parcel in) {
        user_id = in.readString();
        user_name = in.readString();
        update_time = in.readInt();
        accept_num = in.readInt();
        accept_num_desc = in.readString();
        score = in.readString();
        highest_level_desc = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances. newArray returns an array of nulls.
     */
    public static final Creator<OrderMasterInfo> CREATOR = new Creator<OrderMasterInfo>() {
        @Override
        public OrderMasterInfo createFromParcel(Parcel in) {
            return new OrderMasterInfo(in);
        }

        @Override
        public OrderMasterInfo[] newArray(int size) {
            return new OrderMasterInfo[size];
        }
    };
}
