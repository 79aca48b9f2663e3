/*
 * A Parcelable holding an int id, an amount kept as a String and an order name. writeToParcel
 * writes rId, money and orderName in that order, and the Parcel constructor reads them back in the
 * same order, so a new field must go at the same position in both.
 */
package com.evmebex.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * projectName：evmebex
 * packageName：com.evmebex.android.common.entity
 * describe：苹果支付实体
 */

public class ApplePay implements Parcelable {
    private int rId;
    private String money;
    private String orderName;

    /**
     * Private, so outside this class new instances come only from CREATOR.
     */
    private ApplePay(){

    }

    protected ApplePay(Parcel in) {
        rId = in.readInt();
        money = in.readString();
        orderName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rId);
        dest.writeString(money);
        dest.writeString(orderName);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    public static final Creator<ApplePay> CREATOR = new Creator<ApplePay>() {
        @Override
        public ApplePay createFromParcel(Parcel in) {
            return new ApplePay(in);
        }

        @Override
        public ApplePay[] newArray(int size) {
            return new ApplePay[size];
        }
    };

    public int getrId() {
        return rId;
    }

    public void setrId(int rId) {
        this.rId = rId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }
}
