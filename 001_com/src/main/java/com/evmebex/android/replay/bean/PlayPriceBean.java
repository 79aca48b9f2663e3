/*
 * Price data whose public fields Gson fills from the JSON keys named in @SerializedName, and which
 * can also be parceled field by field. writeToParcel and the Parcel constructor follow the same
 * six-step order.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PlayPriceBean implements Parcelable {

    @SerializedName("price")
    public String price;         // 价格
    @SerializedName("origin_price")
    public int originPrice;  // 原价
    @SerializedName("order_name")
    public String orderName;
    @SerializedName("discount")
    public int discount;        // 折扣率
    @SerializedName("discount_activity")
    public int discountActivity;
    @SerializedName("discount_activity_desc")
    public String discountActivityDesc; // 折扣活动信息

    public PlayPriceBean() {
    }

    public static final Creator<PlayPriceBean> CREATOR = new Creator<PlayPriceBean>() {
        @Override
        public PlayPriceBean createFromParcel(Parcel source) {
            return new PlayPriceBean(source);
        }

        @Override
        public PlayPriceBean[] newArray(int size) {
            return new PlayPriceBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // price, orderName and discountActivityDesc are Strings, while originPrice, discount and
        // discountActivity are ints. Each value must be read back with the matching readString or
        // readInt in this exact order; the JSON names play no part in parceling.
        dest.writeString(this.price);
        dest.writeInt(this.originPrice);
        dest.writeString(this.orderName);
        dest.writeInt(this.discount);
        dest.writeInt(this.discountActivity);
        dest.writeString(this.discountActivityDesc);
    }

    protected PlayPriceBean(Parcel in) {
        this.price = in.readString();
        this.originPrice = in.readInt();
        this.orderName = in.readString();
        this.discount = in.readInt();
        this.discountActivity = in.readInt();
        this.discountActivityDesc = in.readString();
    }
}
