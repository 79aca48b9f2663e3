/*
 * Holds two GodsBean lists, rec and gods, and parcels both as typed lists decoded through
 * GodsBean.CREATOR.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PlayPeiLianGodsBean implements Parcelable{

    private List<GodsBean> rec;
    private List<GodsBean> gods;

    public PlayPeiLianGodsBean() {
    }

    public List<GodsBean> getGods() {
        return gods;
    }

    public void setGods(List<GodsBean> gods) {
        this.gods = gods;
    }

    public List<GodsBean> getRec() {
        return rec;
    }

    public void setRec(List<GodsBean> rec) {
        this.rec = rec;
    }

    public static final Creator<PlayPeiLianGodsBean> CREATOR = new Creator<PlayPeiLianGodsBean>() {
        @Override
        public PlayPeiLianGodsBean createFromParcel(Parcel source) {
            return new PlayPeiLianGodsBean(source);
        }

        @Override
        public PlayPeiLianGodsBean[] newArray(int size) {
            return new PlayPeiLianGodsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is gods then rec, the reverse of the field declarations, and the
        // constructor reads in that same order. Both lists share one element type, so swapping the
        // order on only one side would not fail but would silently exchange the two lists.
        dest.writeTypedList(this.gods);
        dest.writeTypedList(this.rec);
    }

    protected PlayPeiLianGodsBean(Parcel in) {
        this.gods = in.createTypedArrayList(GodsBean.CREATOR);
        this.rec = in.createTypedArrayList(GodsBean.CREATOR);
    }
}
