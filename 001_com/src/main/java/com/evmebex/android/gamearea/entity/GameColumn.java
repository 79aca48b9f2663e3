package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GameColumn implements Parcelable {

    private String column_name;

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    /**
     * The readParcelable call in DiscountChildBean resolves to this field to rebuild the object.
     */
    public static final Creator<GameColumn> CREATOR = new Creator<GameColumn>() {
        @Override
        public GameColumn createFromParcel(Parcel source) {
            return new GameColumn(source);
        }

        @Override
        public GameColumn[] newArray(int size) {
            return new GameColumn[size];
        }
    };

    public GameColumn() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.column_name);
    }

    protected GameColumn(Parcel in) {
        this.column_name = in.readString();
    }
}
