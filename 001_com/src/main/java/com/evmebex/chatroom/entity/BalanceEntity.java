/*
 * Carries a user's balance data: three strings, two long counts, and the real-name fields with
 * their application state. The Parcel constructor rebuilds it in the order writeToParcel writes
 * the values, which is not the order the fields are declared in.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @說明: 用户余额信息
 */
public class BalanceEntity implements Parcelable {

    /**
     * favor comes third in the parcel, after balance and gou_liang, even though it is declared
     * first. The reader must follow the parcel order, not the declaration order.
     */
    private String favor;
    private String balance; //赏玉
    private String gou_liang; //狗粮
    /**
     * The long counts are kept apart from the string fields balance and gou_liang. Nothing in this
     * class converts between them, so setting one leaves the other unchanged.
     */
    private long balance_num; //赏玉数量
    private long gou_liang_num; //狗粮数量
    private String name;    //实名认证信息
    private String account;
    private String idcard;
    private int state;     //0=未申请，1=申请中,2=已经通过


    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getGou_liang() {
        return gou_liang;
    }

    public void setGou_liang(String gou_liang) {
        this.gou_liang = gou_liang;
    }

    public String getFavor() {
        return favor;
    }

    public void setFavor(String favor) {
        this.favor = favor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getBalance_num() {
        return balance_num;
    }

    public void setBalance_num(long balance_num) {
        this.balance_num = balance_num;
    }

    public long getGou_liang_num() {
        return gou_liang_num;
    }

    public void setGou_liang_num(long gou_liang_num) {
        this.gou_liang_num = gou_liang_num;
    }

    public BalanceEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.balance);
        dest.writeString(this.gou_liang);
        dest.writeString(this.favor);
        dest.writeString(this.name);
        dest.writeString(this.account);
        dest.writeString(this.idcard);
        // state is written as an int between the six strings and the two longs. Moving it on one
        // side only would make every later value misread.
        dest.writeInt(this.state);
        dest.writeLong(this.balance_num);
        dest.writeLong(this.gou_liang_num);
    }

    /**
     * Reads the six strings, then state, then the two longs, each with the matching readString,
     * readInt or readLong. A null string written by writeString reads back as null.
     */
    protected BalanceEntity(Parcel in) {
        this.balance = in.readString();
        this.gou_liang = in.readString();
        this.favor = in.readString();
        this.name = in.readString();
        this.account = in.readString();
        this.idcard = in.readString();
        this.state = in.readInt();
        this.balance_num = in.readLong();
        this.gou_liang_num = in.readLong();
    }

    public static final Parcelable.Creator<BalanceEntity> CREATOR = new Parcelable.Creator<BalanceEntity>() {
        @Override
        public BalanceEntity createFromParcel(Parcel source) {
            return new BalanceEntity(source);
        }

        @Override
        public BalanceEntity[] newArray(int size) {
            return new BalanceEntity[size];
        }
    };
}
