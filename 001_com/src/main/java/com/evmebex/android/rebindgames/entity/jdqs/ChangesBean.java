package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One point of a mode's rating history: the date and the rating then.
 */
public class ChangesBean implements Parcelable {

    public String date;
    public String rating;

    public ChangesBean() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    protected ChangesBean(Parcel in) {
        date = in.readString();
        rating = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(rating);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChangesBean> CREATOR = new Creator<ChangesBean>() {
        @Override
        public ChangesBean createFromParcel(Parcel in) {
            return new ChangesBean(in);
        }

        @Override
        public ChangesBean[] newArray(int size) {
            return new ChangesBean[size];
        }
    };
}

