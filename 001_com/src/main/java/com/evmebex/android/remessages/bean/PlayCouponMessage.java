/*
 * Holds a play coupon's id, validity value and all-types flag, and writes them to and reads them
 * from an Android Parcel so the object can be passed between components. writeToParcel and the
 * Parcel constructor must use the same order: an int, then a long, then one byte for the flag.
 */
package com.evmebex.android.remessages.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 陪玩优惠券实体
 */

public class PlayCouponMessage implements Parcelable {
    private int coupon_id;//优惠券id
    private long validity;//过期时间
    private boolean is_all;//是否全部类型

    public int getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }

    public long getValidity() {
        return validity;
    }

    public void setValidity(long validity) {
        this.validity = validity;
    }

    public boolean isIs_all() {
        return is_all;
    }

    public void setIs_all(boolean is_all) {
        this.is_all = is_all;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.coupon_id);
        dest.writeLong(this.validity);
        // The flag takes one byte, 1 for true and 0 for false. Reading treats any nonzero byte as
        // true.
        dest.writeByte(this.is_all ? (byte) 1 : (byte) 0);
    }

    public PlayCouponMessage() {
    }

    protected PlayCouponMessage(Parcel in) {
        this.coupon_id = in.readInt();
        this.validity = in.readLong();
        this.is_all = in.readByte() != 0;
    }

    /**
     * The Parcel framework looks up this static field to rebuild instances. createFromParcel hands
     * the parcel to the protected constructor, so fields are read in the order they were written.
     */
    public static final Parcelable.Creator<PlayCouponMessage> CREATOR = new Parcelable.Creator<PlayCouponMessage>() {
        @Override
        public PlayCouponMessage createFromParcel(Parcel source) {
            return new PlayCouponMessage(source);
        }

        @Override
        public PlayCouponMessage[] newArray(int size) {
            return new PlayCouponMessage[size];
        }
    };
}
