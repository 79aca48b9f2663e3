/*
 * Groups the price-related data for one game: the game id, four lists of SelectIdBean options and
 * one list of GoodsPriceBean entries. The Parcel constructor and writeToParcel handle the six
 * values in one shared order, and each list is decoded through its element type's CREATOR.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PriceBean implements Parcelable{

    private int game_id;
    private List<SelectIdBean> god_accept_level;
    private List<SelectIdBean> god_highest_level;
    private List<SelectIdBean> level;
    /**
     * The only list here that holds GoodsPriceBean; the other four hold SelectIdBean.
     */
    private List<GoodsPriceBean> goods_price;
    private List<SelectIdBean> region;

    public PriceBean() {
    }

    /**
     * Read order must match writeToParcel: game_id, god_accept_level, god_highest_level, level,
     * goods_price, region. Four lists share SelectIdBean, so moving one of them on only one side
     * would not fail but would hand one list's values to another. goods_price sits fifth and needs
     * GoodsPriceBean.CREATOR.
     */
    protected PriceBean(Parcel in) {
        this.game_id = in.readInt();
        this.god_accept_level = in.createTypedArrayList(SelectIdBean.CREATOR);
        this.god_highest_level = in.createTypedArrayList(SelectIdBean.CREATOR);
        this.level = in.createTypedArrayList(SelectIdBean.CREATOR);
        this.goods_price = in.createTypedArrayList(GoodsPriceBean.CREATOR);
        this.region = in.createTypedArrayList(SelectIdBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.game_id);
        // Each writeTypedList writes a count, or -1 for null, and then the elements. A null list
        // here therefore reads back as null in the constructor rather than as an empty list.
        dest.writeTypedList(this.god_accept_level);
        dest.writeTypedList(this.god_highest_level);
        dest.writeTypedList(this.level);
        dest.writeTypedList(this.goods_price);
        dest.writeTypedList(this.region);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PriceBean> CREATOR = new Creator<PriceBean>() {
        @Override
        public PriceBean createFromParcel(Parcel source) {
            return new PriceBean(source);
        }

        @Override
        public PriceBean[] newArray(int size) {
            return new PriceBean[size];
        }
    };

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public List<SelectIdBean> getGod_accept_level() {
        return god_accept_level;
    }

    public void setGod_accept_level(List<SelectIdBean> god_accept_level) {
        this.god_accept_level = god_accept_level;
    }

    public List<SelectIdBean> getGod_highest_level() {
        return god_highest_level;
    }

    public void setGod_highest_level(List<SelectIdBean> god_highest_level) {
        this.god_highest_level = god_highest_level;
    }

    public List<SelectIdBean> getLevel() {
        return level;
    }

    public void setLevel(List<SelectIdBean> level) {
        this.level = level;
    }

    public List<GoodsPriceBean> getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(List<GoodsPriceBean> goods_price) {
        this.goods_price = goods_price;
    }

    public List<SelectIdBean> getRegion() {
        return region;
    }

    public void setRegion(List<SelectIdBean> region) {
        this.region = region;
    }
}
