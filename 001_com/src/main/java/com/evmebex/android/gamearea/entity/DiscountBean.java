package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DiscountBean implements Parcelable {

    private GameTagEntity title;
    private List<GameEntity> list;

    public GameTagEntity getTitle() {
        return title;
    }

    public void setTitle(GameTagEntity title) {
        this.title = title;
    }

    public List<GameEntity> getList() {
        return list;
    }

    public void setList(List<GameEntity> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.title, flags);
        // A null list is written as a -1 count, and createTypedArrayList returns null for it
        // rather than an empty list.
        dest.writeTypedList(this.list);
    }

    public DiscountBean() {
    }

    protected DiscountBean(Parcel in) {
        this.title = in.readParcelable(GameTagEntity.class.getClassLoader());
        // The list is rebuilt with GameEntity.CREATOR, so it comes back as an ArrayList of
        // GameEntity whatever List type was set.
        this.list = in.createTypedArrayList(GameEntity.CREATOR);
    }

    public static final Creator<DiscountBean> CREATOR = new Creator<DiscountBean>() {
        @Override
        public DiscountBean createFromParcel(Parcel source) {
            return new DiscountBean(source);
        }

        @Override
        public DiscountBean[] newArray(int size) {
            return new DiscountBean[size];
        }
    };
}
