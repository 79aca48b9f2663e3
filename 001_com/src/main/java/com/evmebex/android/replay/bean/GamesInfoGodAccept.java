/*
 * Groups three lists from one response: level entries, region entries and price entries. Each list
 * is parcelled whole so the group can move between components as one Parcelable.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GamesInfoGodAccept implements Parcelable {
    private List<Level1Bean> level1;
    private List<Region1Bean> region1;
    private List<PeiwanPriceBean> peiwan_price;

    public GamesInfoGodAccept() {
    }

    public List<Level1Bean> getLevel1() {
        return level1;
    }

    public void setLevel1(List<Level1Bean> level1) {
        this.level1 = level1;
    }

    public List<Region1Bean> getRegion1() {
        return region1;
    }

    public void setRegion1(List<Region1Bean> region1) {
        this.region1 = region1;
    }

    public List<PeiwanPriceBean> getPeiwan_price() {
        return peiwan_price;
    }

    public void setPeiwan_price(List<PeiwanPriceBean> peiwan_price) {
        this.peiwan_price = peiwan_price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.level1);
        dest.writeTypedList(this.region1);
        dest.writeTypedList(this.peiwan_price);
    }

    /**
     * Lists must be read in the order they were written: level1, region1, then peiwan_price. Each
     * element is rebuilt by its own type's CREATOR.
     */
    protected GamesInfoGodAccept(Parcel in) {
        this.level1 = in.createTypedArrayList(Level1Bean.CREATOR);
        this.region1 = in.createTypedArrayList(Region1Bean.CREATOR);
        this.peiwan_price = in.createTypedArrayList(PeiwanPriceBean.CREATOR);
    }

    public static final Parcelable.Creator<GamesInfoGodAccept> CREATOR = new Parcelable.Creator<GamesInfoGodAccept>() {
        @Override
        public GamesInfoGodAccept createFromParcel(Parcel source) {
            return new GamesInfoGodAccept(source);
        }

        @Override
        public GamesInfoGodAccept[] newArray(int size) {
            return new GamesInfoGodAccept[size];
        }
    };
}
