/*
 * Holds four int counters, month_income, total_income, accept_num and comment_num, and flattens
 * them into an Android Parcel and back. writeToParcel and the Parcel constructor handle them in
 * the same fixed order. CREATOR routes unparceling to that constructor.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MasterBaseInfoBean implements Parcelable {

    /**
     * month_income : 123
     * total_income : 123
     * accept_num : 123
     * comment_num : 123
     */

    private int month_income;
    private int total_income;
    private int accept_num;
    private int comment_num;

    public MasterBaseInfoBean() {
    }

    /**
     * Reads the four ints in write order. Because all four share one type, swapping two lines on
     * only one side raises no error. For example, a bean with month_income 10 and total_income 50
     * would come back with 50 and 10.
     */
    protected MasterBaseInfoBean(Parcel in) {
        this.month_income = in.readInt();
        this.total_income = in.readInt();
        this.accept_num = in.readInt();
        this.comment_num = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeInt adds four bytes, so the whole bean takes sixteen bytes of the Parcel.
        dest.writeInt(this.month_income);
        dest.writeInt(this.total_income);
        dest.writeInt(this.accept_num);
        dest.writeInt(this.comment_num);
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
    /**
     * Parcelable requires this public static CREATOR. The array from newArray starts out with
     * every slot null.
     */
    public static final Creator<MasterBaseInfoBean> CREATOR = new Creator<MasterBaseInfoBean>() {
        @Override
        public MasterBaseInfoBean createFromParcel(Parcel in) {
            return createEntity(in);
        }

        @Override
        public MasterBaseInfoBean[] newArray(int size) {
            return createEntityArray(size);
        }

        public MasterBaseInfoBean createEntity(Parcel in) {
            return new MasterBaseInfoBean(in);
        }

        public MasterBaseInfoBean[] createEntityArray(int size) {
            return new MasterBaseInfoBean[size];
        }
    };
}
