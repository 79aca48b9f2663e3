/*
 * Links a game_id to a data_type number, with an optional Long _id, and makes all three fields
 * Parcelable.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GamDateType implements Parcelable{

    private Long _id;
    private int game_id;
    private int data_type;

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getData_type() {
        return data_type;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    public GamDateType() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with the value, so a null _id survives the round trip as
        // null instead of failing on unboxing, as writeLong would.
        dest.writeValue(this._id);
        dest.writeInt(this.game_id);
        dest.writeInt(this.data_type);
    }

    protected GamDateType(Parcel in) {
        // readValue returns Object, hence the cast; a null written above comes back as null.
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.game_id = in.readInt();
        this.data_type = in.readInt();
    }

    /**
     * Fills all three fields directly, for callers that already have the _id.
     */
    public GamDateType(Long _id, int game_id, int data_type) {
        this._id = _id;
        this.game_id = game_id;
        this.data_type = data_type;
    }

    public static final Creator<GamDateType> CREATOR = new Creator<GamDateType>() {
        @Override
        public GamDateType createFromParcel(Parcel source) {
            return new GamDateType(source);
        }

        @Override
        public GamDateType[] newArray(int size) {
            return new GamDateType[size];
        }
    };
}
