/*
 * Bundles a PayTextBean with region and level lists and parcels them in the order pay_text,
 * region1, level1.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GamesInfoPayBean implements Parcelable {

    private PayTextBean pay_text;
    private List<RegionBean> region1;
    private List<LevelBean> level1;

    public GamesInfoPayBean() {
    }

    protected GamesInfoPayBean(Parcel in) {
        // readParcelable reads the class name that writeParcelable stored and resolves it with
        // PayTextBean's class loader. A pay_text that was written as null comes back as null.
        this.pay_text = in.readParcelable(PayTextBean.class.getClassLoader());
        this.region1 = in.createTypedArrayList(RegionBean.CREATOR);
        this.level1 = in.createTypedArrayList(LevelBean.CREATOR);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Unlike the lists, the nested object goes through writeParcelable, which records its
        // class name before its contents. The caller's flags are passed on to it.
        dest.writeParcelable(this.pay_text, flags);
        dest.writeTypedList(this.region1);
        dest.writeTypedList(this.level1);
    }

    @Override
    public int describeContents() {
        return 0;
    }







    public static final Creator<GamesInfoPayBean> CREATOR = new Creator<GamesInfoPayBean>() {
        @Override
        public GamesInfoPayBean createFromParcel(Parcel source) {
            return new GamesInfoPayBean(source);
        }

        @Override
        public GamesInfoPayBean[] newArray(int size) {
            return new GamesInfoPayBean[size];
        }
    };

    public PayTextBean getPay_text() {
        return pay_text;
    }

    public void setPay_text(PayTextBean pay_text) {
        this.pay_text = pay_text;
    }

    public List<RegionBean> getRegion1() {
        return region1;
    }

    public void setRegion1(List<RegionBean> region1) {
        this.region1 = region1;
    }

    public List<LevelBean> getLevel1() {
        return level1;
    }

    public void setLevel1(List<LevelBean> level1) {
        this.level1 = level1;
    }
}
