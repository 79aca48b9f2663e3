/*
 * Pairs a display name with an integer cerType and exposes it through NameProvider, so lists of
 * these can be shown by name. getId and getCerType both return cerType, and toString returns the
 * name, which is null on a fresh instance.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.replay.model.NameProvider;

public class CerTypeEntity implements Parcelable,NameProvider {

    private String name;
    private int cerType;

    /**
     * Another way to get cerType; this entity's id is its type number.
     */
    public int getId() {
        return cerType;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCerType() {
        return cerType;
    }

    public void setCerType(int cerType) {
        this.cerType = cerType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // name goes before cerType, and the Parcel constructor reads them in the same order.
        dest.writeString(this.name);
        dest.writeInt(this.cerType);
    }

    public CerTypeEntity() {
    }

    protected CerTypeEntity(Parcel in) {
        this.name = in.readString();
        this.cerType = in.readInt();
    }

    public static final Parcelable.Creator<CerTypeEntity> CREATOR = new Parcelable.Creator<CerTypeEntity>() {
        @Override
        public CerTypeEntity createFromParcel(Parcel source) {
            return new CerTypeEntity(source);
        }

        @Override
        public CerTypeEntity[] newArray(int size) {
            return new CerTypeEntity[size];
        }
    };

    @Override
    public String toString() {
        return name;
    }

}
