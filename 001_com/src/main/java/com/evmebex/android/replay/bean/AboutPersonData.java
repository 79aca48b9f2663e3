/*
 * Holds a list of AboutUserEntity items together with two int values and lets the whole object be
 * passed between Android components as a Parcel. A Parcel carries no field names, so writeToParcel
 * and the Parcel constructor must handle the fields in the same order: the list first, then
 * time_stamp, then order_num.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AboutPersonData implements Parcelable {
    private List<AboutUserEntity> tome_users;
    private int time_stamp;
    private int order_num;
    /**
     * Android finds this field by the name CREATOR to unparcel the class, so it must stay public
     * static final.
     */
    public static final Creator<AboutPersonData> CREATOR = new Creator<AboutPersonData>() {
        @Override
        public AboutPersonData createFromParcel(Parcel source) {
            return new AboutPersonData(source);
        }

        @Override
        public AboutPersonData[] newArray(int size) {
            return new AboutPersonData[size];
        }
    };

    public List<AboutUserEntity> getTome_users() {
        return tome_users;
    }

    public void setTome_users(List<AboutUserEntity> tome_users) {
        this.tome_users = tome_users;
    }

    public int getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(int time_stamp) {
        this.time_stamp = time_stamp;
    }

    public int getOrder_num() {
        return order_num;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.tome_users);
        dest.writeInt(this.time_stamp);
        dest.writeInt(this.order_num);
    }

    public AboutPersonData() {
    }

    protected AboutPersonData(Parcel in) {
        // AboutUserEntity.CREATOR rebuilds each element, and a list that was written as null comes
        // back as null rather than empty.
        this.tome_users = in.createTypedArrayList(AboutUserEntity.CREATOR);
        this.time_stamp = in.readInt();
        this.order_num = in.readInt();
    }


}
