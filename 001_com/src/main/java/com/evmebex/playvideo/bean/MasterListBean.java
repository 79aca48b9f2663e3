/*
 * Carries a list of MasterDetailsEntity items plus an int total, and lets both travel through an
 * Android Parcel. writeToParcel and the Parcel constructor must handle the fields in the same
 * order: the list first, then the total.
 */
package com.evmebex.playvideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.replay.entity.MasterDetailsEntity;

import java.util.List;

public class MasterListBean implements Parcelable {
    private List<MasterDetailsEntity> gods;

    public List<MasterDetailsEntity> getGods() {
        return gods;
    }

    public void setGods(List<MasterDetailsEntity> gods) {
        this.gods = gods;
    }

    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public MasterListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written as a typed list so the reading side can rebuild it with
        // MasterDetailsEntity.CREATOR; a null list is written as a marker and read back as null.
        dest.writeTypedList(this.gods);
        dest.writeInt(this.total);
    }

    protected MasterListBean(Parcel in) {
        this.gods = in.createTypedArrayList(MasterDetailsEntity.CREATOR);
        this.total = in.readInt();
    }

    public static final Parcelable.Creator<MasterListBean> CREATOR = new Parcelable.Creator<MasterListBean>() {
        @Override
        public MasterListBean createFromParcel(Parcel source) {
            return new MasterListBean(source);
        }

        @Override
        public MasterListBean[] newArray(int size) {
            return new MasterListBean[size];
        }
    };
}
