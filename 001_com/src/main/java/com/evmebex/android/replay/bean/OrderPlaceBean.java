/*
 * Holds the goods as a nested SelectIdPriceBean, together with price and discount values kept both
 * as ints and as display strings, and implements Parcelable so it can move between Android
 * components. writeToParcel and the Parcel constructor handle the ten fields in the same order.
 * isDiscount derives a flag from discount alone.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 下单接口返回内容
 */

public class OrderPlaceBean implements Parcelable {

    /**
     * 商品信息
     */
    private SelectIdPriceBean goods;
    /**
     * 游币价格
     */
    private int price;
    /**
     * 游币价格字符串
     */
    private String price_str;
    /**
     * 游币折扣
     */
    private int discount;
    /**
     * 折扣活动
     */
    private int discount_activity;
    /**
     * 折扣活动描述
     */
    private String discount_activity_desc;
    /**
     * 游币折扣字符串
     */
    private String discount_str;
    /**
     * 商品名称描述
     */
    private String goods_desc;
    /**
     * 游币原价
     */
    private String oririn_price;
    /**
     * 游币原价字符串
     */
    private String origin_price_str;

    /**
     * Leaves price, discount and discount_activity at 0 and every reference null, so isDiscount on
     * a new bean returns false.
     */
    public OrderPlaceBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. goods comes first and needs
     * SelectIdPriceBean's class loader so its CREATOR can be found.
     */
    protected OrderPlaceBean(Parcel in) {
        this.goods = in.readParcelable(SelectIdPriceBean.class.getClassLoader());
        this.price = in.readInt();
        this.price_str = in.readString();
        this.discount = in.readInt();
        this.discount_activity = in.readInt();
        this.discount_activity_desc = in.readString();
        this.discount_str = in.readString();
        this.goods_desc = in.readString();
        // oririn_price is held and parcelled as a String, unlike price and discount, so it must be
        // read with readString to keep the later reads aligned.
        this.oririn_price = in.readString();
        this.origin_price_str = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ten values are written: one nested parcelable, three ints and six strings. Adding a
        // field means adding a write here and a read at the same position in the Parcel
        // constructor.
        dest.writeParcelable(this.goods, flags);
        dest.writeInt(this.price);
        dest.writeString(this.price_str);
        dest.writeInt(this.discount);
        dest.writeInt(this.discount_activity);
        dest.writeString(this.discount_activity_desc);
        dest.writeString(this.discount_str);
        dest.writeString(this.goods_desc);
        dest.writeString(this.oririn_price);
        dest.writeString(this.origin_price_str);
    }

    /**
     * Returning 0 declares that the written contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android reads this static field by name to unparcel. createFromParcel calls the protected
     * constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<OrderPlaceBean> CREATOR = new Creator<OrderPlaceBean>() {
        @Override
        public OrderPlaceBean createFromParcel(Parcel source) {
            return new OrderPlaceBean(source);
        }

        @Override
        public OrderPlaceBean[] newArray(int size) {
            return new OrderPlaceBean[size];
        }
    };

    /**
     * Returns the stored SelectIdPriceBean itself, so changes made to it through this reference
     * affect this bean.
     */
    public SelectIdPriceBean getGoods() {
        return goods;
    }

    public void setGoods(SelectIdPriceBean goods) {
        this.goods = goods;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getPrice_str() {
        return price_str;
    }

    public void setPrice_str(String price_str) {
        this.price_str = price_str;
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

    public String getDiscount_str() {
        return discount_str;
    }

    public void setDiscount_str(String discount_str) {
        this.discount_str = discount_str;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public void setGoods_desc(String goods_desc) {
        this.goods_desc = goods_desc;
    }

    public String getOririn_price() {
        return oririn_price;
    }

    public void setOririn_price(String oririn_price) {
        this.oririn_price = oririn_price;
    }

    public String getOrigin_price_str() {
        return origin_price_str;
    }

    public void setOrigin_price_str(String origin_price_str) {
        this.origin_price_str = origin_price_str;
    }

    /**
     * Looks only at discount: 0 or any negative value gives false, and any positive value gives
     * true. For example, discount 0 gives false and discount 5 gives true. discount_activity and
     * discount_str are not consulted.
     */
    public boolean isDiscount() {
        if (this.discount > 0) {
            return true;
        }
        return false;
    }


}
