/*
 * Holds wallet figures and passes them between Android components as a Parcel: a long gou_liang
 * value with its string form, an amount string, a coupon amount and two favor strings.
 * writeToParcel and the Parcel constructor share one fixed order of six fields.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletDataBean implements Parcelable {

    /**
     * The only long field. It is written with writeLong and must be read with readLong, since the
     * parcel stores it as eight bytes where an int takes four; a mismatch would shift every later
     * field.
     */
    private long gou_liang;
    private String amount_str;
    private String gou_liang_str;
    private int coupon_amount;
    private String favor;
    private String favor_str;

    public long getGou_liang() {
        return gou_liang;
    }

    public void setGou_liang(long gou_liang) {
        this.gou_liang = gou_liang;
    }

    public String getAmount_str() {
        return amount_str;
    }

    public void setAmount_str(String amount_str) {
        this.amount_str = amount_str;
    }

    public int getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(int coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public String getGou_liang_str() {
        return gou_liang_str;
    }

    public void setGou_liang_str(String gou_liang_str) {
        this.gou_liang_str = gou_liang_str;
    }

    public String getFavor() {
        return favor;
    }

    public void setFavor(String favor) {
        this.favor = favor;
    }

    public String getFavor_str() {
        return favor_str;
    }

    public void setFavor_str(String favor_str) {
        this.favor_str = favor_str;
    }

    public WalletDataBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is long, two strings, int, two strings, and the constructor reads in exactly
        // this sequence.
        dest.writeLong(this.gou_liang);
        dest.writeString(this.amount_str);
        dest.writeString(this.gou_liang_str);
        dest.writeInt(this.coupon_amount);
        dest.writeString(this.favor);
        dest.writeString(this.favor_str);
    }

    protected WalletDataBean(Parcel in) {
        // A null favor or favor_str written by writeString comes back as null here, so callers of
        // the getters must allow for null.
        this.gou_liang = in.readLong();
        this.amount_str = in.readString();
        this.gou_liang_str = in.readString();
        this.coupon_amount = in.readInt();
        this.favor = in.readString();
        this.favor_str = in.readString();
    }

    public static final Creator<WalletDataBean> CREATOR = new Creator<WalletDataBean>() {

        //重写接口中的两个抽象方法
        @Override
        public WalletDataBean createFromParcel(Parcel source) {
            return new WalletDataBean(source);
        }

        @Override
        public WalletDataBean[] newArray(int size) {
            return new WalletDataBean[size];
        }
    };
}
