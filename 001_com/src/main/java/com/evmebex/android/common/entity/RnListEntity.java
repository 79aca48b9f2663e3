/*
 * A Parcelable group of six RnEntity values, each nested as its own Parcelable. The no-arg
 * constructor is private, so code outside this class gets instances from CREATOR, and the setters
 * then replace single entries. writeToParcel passes each entry to writeParcelable, and the Parcel
 * constructor reads them back with readParcelable in the same order.
 */
package com.evmebex.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * projectName：evmebex
 * packageName：com.evmebex.android.common.entity
 */

public class RnListEntity implements Parcelable{
    private RnEntity vip;
    private RnEntity myCollection;
    private RnEntity myWallet;
    private RnEntity myOrder;
    private RnEntity applyGod;
    private RnEntity godAuthentication;

    private RnListEntity(){

    }

    protected RnListEntity(Parcel in) {
        // readParcelable needs a class loader that can find RnEntity, and RnEntity's own loader is
        // used for all six. A null entry written by writeParcelable reads back as null.
        vip = in.readParcelable(RnEntity.class.getClassLoader());
        myCollection = in.readParcelable(RnEntity.class.getClassLoader());
        myWallet = in.readParcelable(RnEntity.class.getClassLoader());
        myOrder = in.readParcelable(RnEntity.class.getClassLoader());
        applyGod = in.readParcelable(RnEntity.class.getClassLoader());
        godAuthentication = in.readParcelable(RnEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each entry's class name before its data, and the same flags pass
        // through to every nested write.
        dest.writeParcelable(vip,flags);
        dest.writeParcelable(myCollection,flags);
        dest.writeParcelable(myWallet,flags);
        dest.writeParcelable(myOrder,flags);
        dest.writeParcelable(applyGod,flags);
        dest.writeParcelable(godAuthentication,flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RnListEntity> CREATOR = new Creator<RnListEntity>() {
        @Override
        public RnListEntity createFromParcel(Parcel in) {
            return new RnListEntity(in);
        }

        @Override
        public RnListEntity[] newArray(int size) {
            return new RnListEntity[size];
        }
    };

    /**
     * Getters return the stored reference, which is null when an entry was never set or was
     * parceled as null.
     */
    public RnEntity getVip() {
        return vip;
    }

    public void setVip(RnEntity vip) {
        this.vip = vip;
    }

    public RnEntity getMyCollection() {
        return myCollection;
    }

    public void setMyCollection(RnEntity myCollection) {
        this.myCollection = myCollection;
    }

    public RnEntity getMyWallet() {
        return myWallet;
    }

    public void setMyWallet(RnEntity myWallet) {
        this.myWallet = myWallet;
    }

    public RnEntity getMyOrder() {
        return myOrder;
    }

    public void setMyOrder(RnEntity myOrder) {
        this.myOrder = myOrder;
    }

    public RnEntity getApplyGod() {
        return applyGod;
    }

    public void setApplyGod(RnEntity applyGod) {
        this.applyGod = applyGod;
    }

    public RnEntity getGodAuthentication() {
        return godAuthentication;
    }

    public void setGodAuthentication(RnEntity godAuthentication) {
        this.godAuthentication = godAuthentication;
    }
}
