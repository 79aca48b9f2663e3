package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A master picked for a dispatched order and the hours booked.
 */
public class ReqGod implements Parcelable {

    private long god_id;
    private int hours;

    public ReqGod() {
    }

    public long getGod_id() {
        return god_id;
    }

    public void setGod_id(long god_id) {
        this.god_id = god_id;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.god_id);
        dest.writeInt(this.hours);
    }

    protected ReqGod(Parcel in) {
        this.god_id = in.readLong();
        this.hours = in.readInt();
    }

    public static final Creator<ReqGod> CREATOR = new Creator<ReqGod>() {
        @Override
        public ReqGod createFromParcel(Parcel source) {
            return new ReqGod(source);
        }

        @Override
        public ReqGod[] newArray(int size) {
            return new ReqGod[size];
        }
    };
}
