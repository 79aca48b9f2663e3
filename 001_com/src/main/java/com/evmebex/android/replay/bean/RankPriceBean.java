/*
 * Holds a set of price fields and a discount flag, and carries them between Android components as
 * a Parcel. writeToParcel and the Parcel constructor must handle the same six fields in the same
 * order. CREATOR is the entry point Android uses to rebuild the object from that stream.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RankPriceBean implements Parcelable {

    private int price;
    private int origin_price;
    private String order_name;
    private int discount;
    private int discount_activity;
    private String discount_activity_desc;

    public RankPriceBean() {
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(int origin_price) {
        this.origin_price = origin_price;
    }

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getDiscount_activity() {
        return discount_activity;
    }

    public void setDiscount_activity(int discount_activity) {
        this.discount_activity = discount_activity;
    }

    public String getDiscount_activity_desc() {
        return discount_activity_desc;
    }

    public void setDiscount_activity_desc(String discount_activity_desc) {
        this.discount_activity_desc = discount_activity_desc;
    }

    /**
     * Reads fields strictly in the order writeToParcel writes them: int, int, string, int, int,
     * string. A null string written on one side comes back as null here.
     */
    protected RankPriceBean(Parcel in) {
        this.price = in.readInt();
        this.origin_price = in.readInt();
        this.order_name = in.readString();
        this.discount = in.readInt();
        this.discount_activity = in.readInt();
        this.discount_activity_desc = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.price);
        dest.writeInt(this.origin_price);
        dest.writeString(this.order_name);
        dest.writeInt(this.discount);
        dest.writeInt(this.discount_activity);
        dest.writeString(this.discount_activity_desc);
    }

    /**
     * Android looks up this public static field by name to unmarshal the class, so it must keep
     * this name and these modifiers.
     */
    public static final Creator<RankPriceBean> CREATOR = new Creator<RankPriceBean>() {

        //重写接口中的两个抽象方法
        @Override
        public RankPriceBean createFromParcel(Parcel source) {
            return new RankPriceBean(source);
        }

        @Override
        public RankPriceBean[] newArray(int size) {
            return new RankPriceBean[size];
        }
    };

    public boolean isDiscountAcitivity() {
        // Any nonzero value counts as active, so 1 and -1 both return true and only 0 returns
        // false.
        return discount_activity != 0;
    }
}
