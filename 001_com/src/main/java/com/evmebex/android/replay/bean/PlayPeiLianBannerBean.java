/*
 * Holds an int value and a list of BannerBean entries, parceled as the int followed by a typed
 * list. The Parcel constructor reads them in that same order, with BannerBean.CREATOR decoding
 * each banner.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PlayPeiLianBannerBean implements Parcelable{

    /**
     * First value in the parcel layout, so it must stay ahead of banners in both writeToParcel and
     * the Parcel constructor.
     */
    private int shange_fen_number;
    private List<BannerBean> banners;

    public PlayPeiLianBannerBean() {
    }

    public int getShange_fen_number() {
        return shange_fen_number;
    }

    public void setShange_fen_number(int shange_fen_number) {
        this.shange_fen_number = shange_fen_number;
    }

    public List<BannerBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerBean> banners) {
        this.banners = banners;
    }

    protected PlayPeiLianBannerBean(Parcel in) {
        this.shange_fen_number = in.readInt();
        this.banners = in.createTypedArrayList(BannerBean.CREATOR);
    }

    public static final Creator<PlayPeiLianBannerBean> CREATOR = new Creator<PlayPeiLianBannerBean>() {
        @Override
        public PlayPeiLianBannerBean createFromParcel(Parcel source) {
            return new PlayPeiLianBannerBean(source);
        }

        @Override
        public PlayPeiLianBannerBean[] newArray(int size) {
            return new PlayPeiLianBannerBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.shange_fen_number);
        // A null banners list is written as a count of -1 and comes back null from
        // createTypedArrayList.
        dest.writeTypedList(this.banners);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
