/*
 * Pairs a list of GiftEntity objects with a creation-time string and carries both through an
 * Android Parcel.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GiftListEntity implements Parcelable {


    private String createdtime;

    private List<GiftEntity> gifts;

    public String getCreatedtime() {
        return createdtime;
    }

    public void setCreatedtime(String createdtime) {
        this.createdtime = createdtime;
    }

    public List<GiftEntity> getGifts() {
        return gifts;
    }

    public void setGifts(List<GiftEntity> gifts) {
        this.gifts = gifts;
    }

    public GiftListEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.createdtime);
        // writeTypedList writes each gift through its own writeToParcel, so GiftEntity's field
        // order applies inside this stream too. A null list is written as a marker and read back
        // as null.
        dest.writeTypedList(this.gifts);
    }

    protected GiftListEntity(Parcel in) {
        this.createdtime = in.readString();
        // Rebuilds the list as an ArrayList, using GiftEntity.CREATOR for each element. It must
        // come after createdtime because that string was written first.
        this.gifts = in.createTypedArrayList(GiftEntity.CREATOR);
    }

    public static final Parcelable.Creator<GiftListEntity> CREATOR = new Parcelable.Creator<GiftListEntity>() {
        @Override
        public GiftListEntity createFromParcel(Parcel source) {
            return new GiftListEntity(source);
        }

        @Override
        public GiftListEntity[] newArray(int size) {
            return new GiftListEntity[size];
        }
    };
}
