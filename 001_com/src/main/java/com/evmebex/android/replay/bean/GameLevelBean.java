/*
 * Holds one purchasable game level: a numeric level id, a goods id, a name and an integer price.
 * Through PriceOption, other code can read the name and unit price without knowing this class. As
 * a Parcelable, it can be passed between Android components.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.replay.model.PriceOption;

public class GameLevelBean implements Parcelable, PriceOption {
    private int level_id;
    private String goods_id;
    private String goods_name;
    private int goods_price;

    public int getLevel_id() {
        return level_id;
    }

    public void setLevel_id(int level_id) {
        this.level_id = level_id;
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

    /**
     * Returns the same value as getLevel_id, so either accessor gives the level id.
     */
    public int getId() {
        return level_id;
    }

    @Override
    public String getName() {
        return goods_name;
    }

    @Override
    public int getUnitprice() {
        return goods_price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.level_id);
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_name);
        dest.writeInt(this.goods_price);
    }

    public GameLevelBean() {
    }

    /**
     * Reads back the four values in the order writeToParcel wrote them. For example, level_id
     * comes first, goods_price last.
     */
    protected GameLevelBean(Parcel in) {
        this.level_id = in.readInt();
        this.goods_id = in.readString();
        this.goods_name = in.readString();
        this.goods_price = in.readInt();
    }

    /**
     * Android finds this static field by name to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<GameLevelBean> CREATOR = new Parcelable.Creator<GameLevelBean>() {
        @Override
        public GameLevelBean createFromParcel(Parcel source) {
            return new GameLevelBean(source);
        }

        @Override
        public GameLevelBean[] newArray(int size) {
            return new GameLevelBean[size];
        }
    };
}
