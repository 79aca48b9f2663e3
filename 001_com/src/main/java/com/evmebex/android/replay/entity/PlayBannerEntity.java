/*
 * Holds a banners string, an int count and an optional Long _id, but parcels only the string and
 * the count. The Parcel constructor reads those two in the same order writeToParcel writes them.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayBannerEntity implements Parcelable{

    private String banners;
    private int shange_fen_number;
    /**
     * A boxed Long, so it can be null. Only the three-argument constructor or set_id sets it. It
     * is not written to the parcel, so an instance rebuilt from a parcel has a null _id.
     */
    private Long _id;

    public PlayBannerEntity() {
    }

    /**
     * Reads the string first and then the int, matching writeToParcel.
     */
    protected PlayBannerEntity(Parcel in) {
        banners = in.readString();
        shange_fen_number = in.readInt();
    }

    public PlayBannerEntity(Long _id, String banners, int shange_fen_number){
        this._id = _id;
        this.banners = banners;
        this.shange_fen_number = shange_fen_number;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(banners);
        dest.writeInt(shange_fen_number);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBanners() {
        return banners;
    }

    public void setBanners(String banners) {
        this.banners = banners;
    }

    public int getShange_fen_number() {
        return shange_fen_number;
    }

    public void setShange_fen_number(int shange_fen_number) {
        this.shange_fen_number = shange_fen_number;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    /**
     * createFromParcel delegates to the protected constructor; newArray returns null slots.
     */
    public static final Parcelable.Creator<PlayBannerEntity> CREATOR = new Parcelable.Creator<PlayBannerEntity>() {
        @Override
        public PlayBannerEntity createFromParcel(Parcel in) {
            return new PlayBannerEntity(in);
        }

        @Override
        public PlayBannerEntity[] newArray(int size) {
            return new PlayBannerEntity[size];
        }
    };

}
