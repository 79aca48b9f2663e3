/*
 * Holds a count and a list of MasterDetailsEntity items, and passes them between Android
 * components as a Parcelable.
 */
package com.evmebex.voice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.replay.entity.MasterDetailsEntity;

import java.util.List;

public class VoiceMastersEntity implements Parcelable {
    /**
     * Kept apart from items and never compared with the list's size, so the two values can differ.
     */
    private int count;
    private List<MasterDetailsEntity> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<MasterDetailsEntity> getItems() {
        return items;
    }

    public void setItems(List<MasterDetailsEntity> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        // writeTypedList writes the list size and then each item, and it writes a null list as -1.
        dest.writeTypedList(this.items);
    }

    public VoiceMastersEntity() {
    }

    protected VoiceMastersEntity(Parcel in) {
        this.count = in.readInt();
        // createTypedArrayList builds items with MasterDetailsEntity.CREATOR and returns null for
        // the -1 marker, so a null list stays null.
        this.items = in.createTypedArrayList(MasterDetailsEntity.CREATOR);
    }

    public static final Parcelable.Creator<VoiceMastersEntity> CREATOR = new Parcelable.Creator<VoiceMastersEntity>() {
        @Override
        public VoiceMastersEntity createFromParcel(Parcel source) {
            return new VoiceMastersEntity(source);
        }

        @Override
        public VoiceMastersEntity[] newArray(int size) {
            return new VoiceMastersEntity[size];
        }
    };
}
