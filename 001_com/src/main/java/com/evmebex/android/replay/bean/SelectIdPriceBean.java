package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The goods of an order: its id, name and unit price in fen.
 */
public class SelectIdPriceBean implements Parcelable {

    private String goods_id;
    private String goods_name;
    private int goods_price;

    public SelectIdPriceBean() {
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public int getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(int goods_price) {
        this.goods_price = goods_price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_name);
        dest.writeInt(this.goods_price);
    }

    protected SelectIdPriceBean(Parcel in) {
        this.goods_id = in.readString();
        this.goods_name = in.readString();
        this.goods_price = in.readInt();
    }

    public static final Creator<SelectIdPriceBean> CREATOR = new Creator<SelectIdPriceBean>() {
        @Override
        public SelectIdPriceBean createFromParcel(Parcel source) {
            return new SelectIdPriceBean(source);
        }

        @Override
        public SelectIdPriceBean[] newArray(int size) {
            return new SelectIdPriceBean[size];
        }
    };
}
