package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.vip.VipBean;

/**
 * A master taking part in a dispatched order, with the hours booked and the unit price.
 */
public class GodInOrder extends VipBean implements Parcelable {

    private long id;
    private String nickname;
    private String t;
    private String gender;
    private int age;
    private int times = 1;
    private String uniprice;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getUniprice() {
        return uniprice;
    }

    public void setUniprice(String uniprice) {
        this.uniprice = uniprice;
    }

    public GodInOrder() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.id);
        dest.writeString(this.nickname);
        dest.writeString(this.t);
        dest.writeString(this.gender);
        dest.writeInt(this.age);
        dest.writeInt(this.times);
        dest.writeString(this.uniprice);
    }

    protected GodInOrder(Parcel in) {
        super(in);
        this.id = in.readLong();
        this.nickname = in.readString();
        this.t = in.readString();
        this.gender = in.readString();
        this.age = in.readInt();
        this.times = in.readInt();
        this.uniprice = in.readString();
    }

    public static final Creator<GodInOrder> CREATOR = new Creator<GodInOrder>() {
        @Override
        public GodInOrder createFromParcel(Parcel source) {
            return new GodInOrder(source);
        }

        @Override
        public GodInOrder[] newArray(int size) {
            return new GodInOrder[size];
        }
    };
}
