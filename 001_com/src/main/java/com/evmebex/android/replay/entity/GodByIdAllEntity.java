/*
 * Pairs a nullable Long row id with a string and makes the pair Parcelable. It writes the id with
 * writeValue and the string with writeString, then reads them back in that order through CREATOR.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文件名：
 *     GodByIdAllEntity
 */

public class GodByIdAllEntity implements Parcelable {

    private Long _id;
    private String god_id;

    public GodByIdAllEntity() {

    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getGod_id() {
        return god_id;
    }

    public void setGod_id(String god_id) {
        this.god_id = god_id;
    }

    public GodByIdAllEntity(Long _id, String god_id) {
        this._id = _id;
        this.god_id = god_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null _id intact, whereas writeLong would need unboxing and would
        // throw NullPointerException on null.
        dest.writeValue(_id);
        dest.writeString(god_id);
    }

    protected GodByIdAllEntity(Parcel in) {
        _id = (Long) in.readValue(Long.class.getClassLoader());
        god_id = in.readString();
    }

    /**
     * Each Creator override forwards to a helper. newArray returns an array of the requested size
     * with every slot null.
     */
    public static final Creator<GodByIdAllEntity> CREATOR = new Creator<GodByIdAllEntity>() {
        @Override
        public GodByIdAllEntity createFromParcel(Parcel in) {
            return createEntity(in);
        }

        @Override
        public GodByIdAllEntity[] newArray(int size) {
            return createEntityArray(size);
        }

        public GodByIdAllEntity createEntity(Parcel in) {
            return new GodByIdAllEntity(in);
        }

        public GodByIdAllEntity[] createEntityArray(int size) {
            return new GodByIdAllEntity[size];
        }
    };
}
