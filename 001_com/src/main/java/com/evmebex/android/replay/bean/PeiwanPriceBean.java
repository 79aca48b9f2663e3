/*
 * Holds a level, a unit price id, a list of integer prices and a per-hour price string, and
 * implements Parcelable so the object can cross Android component boundaries. writeToParcel and
 * the Parcel constructor must keep the same field order.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PeiwanPriceBean implements Parcelable{
    private int god_level;
    private int unit_price_id;
    private List<Integer> avalible_price;
    private String price_per_hour;

    public int getGod_level() {
        return god_level;
    }

    public void setGod_level(int god_level) {
        this.god_level = god_level;
    }

    public int getUnit_price_id() {
        return unit_price_id;
    }

    public void setUnit_price_id(int unit_price_id) {
        this.unit_price_id = unit_price_id;
    }

    public List<Integer> getAvalible_price() {
        return avalible_price;
    }

    public void setAvalible_price(List<Integer> avalible_price) {
        this.avalible_price = avalible_price;
    }

    public String getPrice_per_hour() {
        return price_per_hour;
    }

    public void setPrice_per_hour(String price_per_hour) {
        this.price_per_hour = price_per_hour;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.god_level);
        dest.writeInt(this.unit_price_id);
        // writeList tags each element with its type, which is how readList restores the Integer
        // values without a dedicated creator.
        dest.writeList(this.avalible_price);
        dest.writeString(this.price_per_hour);
    }

    /**
     * Leaves both ints at 0 and both references null until the setters are called.
     */
    public PeiwanPriceBean() {
    }

    protected PeiwanPriceBean(Parcel in) {
        this.god_level = in.readInt();
        this.unit_price_id = in.readInt();
        // The list is created before readList fills it, so after unparceling avalible_price is a
        // non-null ArrayList, even though the default constructor and setter allow null.
        this.avalible_price = new ArrayList<Integer>();
        in.readList(this.avalible_price, Integer.class.getClassLoader());
        this.price_per_hour = in.readString();
    }

    public static final Parcelable.Creator<PeiwanPriceBean> CREATOR = new Parcelable.Creator<PeiwanPriceBean>() {
        @Override
        public PeiwanPriceBean createFromParcel(Parcel source) {
            return new PeiwanPriceBean(source);
        }

        @Override
        public PeiwanPriceBean[] newArray(int size) {
            return new PeiwanPriceBean[size];
        }
    };
}
