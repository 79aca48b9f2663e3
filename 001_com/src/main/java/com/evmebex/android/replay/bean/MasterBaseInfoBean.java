/*
 * Holds four integer counters for a master (month income, total income, accepted count and comment
 * count) and carries them across Android Parcels.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MasterBaseInfoBean implements Parcelable {
    private int month_income;
    private int total_income;
    private int accept_num;
    private int comment_num;

    /**
     * Reads the four ints in the same order writeToParcel writes them. Changing one order without
     * the other would put values into the wrong fields.
     */
    protected MasterBaseInfoBean(Parcel in) {
        month_income = in.readInt();
        total_income = in.readInt();
        accept_num = in.readInt();
        comment_num = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(month_income);
        dest.writeInt(total_income);
        dest.writeInt(accept_num);
        dest.writeInt(comment_num);
    }

    @Override
    public int describeContents() {
        // Only plain ints are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel. newArray only allocates an array of
     * nulls.
     */
    public static final Creator<MasterBaseInfoBean> CREATOR = new Creator<MasterBaseInfoBean>() {
        @Override
        public MasterBaseInfoBean createFromParcel(Parcel in) {
            return new MasterBaseInfoBean(in);
        }

        @Override
        public MasterBaseInfoBean[] newArray(int size) {
            return new MasterBaseInfoBean[size];
        }
    };

    public int getMonth_income() {
        return month_income;
    }

    public void setMonth_income(int month_income) {
        this.month_income = month_income;
    }

    public int getTotal_income() {
        return total_income;
    }

    public void setTotal_income(int total_income) {
        this.total_income = total_income;
    }

    public int getAccept_num() {
        return accept_num;
    }

    public void setAccept_num(int accept_num) {
        this.accept_num = accept_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public MasterBaseInfoBean() {
    }
}
