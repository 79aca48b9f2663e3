package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A play type of the order page (rank boosting, entertainment, ...) by id and name.
 */
public class PlayTypeEntity implements Parcelable {

    private int id;
    private String name;

    public PlayTypeEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    protected PlayTypeEntity(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Creator<PlayTypeEntity> CREATOR = new Creator<PlayTypeEntity>() {
        @Override
        public PlayTypeEntity createFromParcel(Parcel source) {
            return new PlayTypeEntity(source);
        }

        @Override
        public PlayTypeEntity[] newArray(int size) {
            return new PlayTypeEntity[size];
        }
    };
}
