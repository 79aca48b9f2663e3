package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DiscountChildBean implements Parcelable{

    private GameColumn column;
    private List<GameEntity> list;

    public GameColumn getColumn() {
        return column;
    }

    public void setColumn(GameColumn column) {
        this.column = column;
    }

    public List<GameEntity> getList() {
        return list;
    }

    public void setList(List<GameEntity> list) {
        this.list = list;
    }

    public static final Creator<DiscountChildBean> CREATOR = new Creator<DiscountChildBean>() {
        @Override
        public DiscountChildBean createFromParcel(Parcel source) {
            return new DiscountChildBean(source);
        }

        @Override
        public DiscountChildBean[] newArray(int size) {
            return new DiscountChildBean[size];
        }
    };

    public DiscountChildBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null column is written as a null marker, and readParcelable returns null for it.
        dest.writeParcelable(this.column, flags);
        dest.writeTypedList(this.list);
    }

    protected DiscountChildBean(Parcel in) {
        this.column = in.readParcelable(GameColumn.class.getClassLoader());
        // The read order must mirror writeToParcel. A null list, written as count -1, comes back
        // as null, and any other list comes back as an ArrayList.
        this.list = in.createTypedArrayList(GameEntity.CREATOR);
    }
}
