/*
 * Holds one entry that links a user id to a yard name and a yard id under a type string, with an
 * optional row id, and can travel through an Android Parcel. Every field is written and read back
 * in one fixed order. The id uses the boxed-value calls so that an absent id survives the trip.
 */
package com.evmebex.android.reyard.bean.dbbean;

import android.os.Parcel;
import android.os.Parcelable;

public class DbYearBean implements Parcelable {

    /**
     * Boxed Long, so it can be null, for example for an entry that has no row id yet.
     */
    private Long id;
    /*收藏类型 */
    private String type;
    //用户id
    private String userid;
    //游戏名称
    private String yard;
    //游戏id
    private String yardid;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public DbYearBean() {

    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getYard() {
        return yard;
    }

    public void setYard(String yard) {
        this.yard = yard;
    }

    public String getYardid() {
        return yardid;
    }

    public void setYardid(String yardid) {
        this.yardid = yardid;
    }

    /**
     * Returns the same shared CREATOR as the public field below.
     */
    public static Parcelable.Creator<DbYearBean> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, so a null id is preserved; writeLong could not
        // carry null.
        dest.writeValue(this.id);
        dest.writeString(this.type);
        dest.writeString(this.userid);
        dest.writeString(this.yard);
        dest.writeString(this.yardid);
    }

    protected DbYearBean(Parcel in) {
        // readValue returns Object, so the result is cast back to Long, and null stays null. The
        // order of these reads must match writeToParcel.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.type = in.readString();
        this.userid = in.readString();
        this.yard = in.readString();
        this.yardid = in.readString();
    }

    public DbYearBean(Long id, String type, String userid, String yard, String yardid) {
        this.id = id;
        this.type = type;
        this.userid = userid;
        this.yard = yard;
        this.yardid = yardid;
    }

    public static final Creator<DbYearBean> CREATOR = new Creator<DbYearBean>() {
        @Override
        public DbYearBean createFromParcel(Parcel source) {
            return new DbYearBean(source);
        }

        @Override
        public DbYearBean[] newArray(int size) {
            return new DbYearBean[size];
        }
    };
}
