/*
 * Holds one game entry, made of a nullable Long id, an int game id and three strings, and moves it
 * through an Android Parcel. writeToParcel and the protected Parcel constructor must list the five
 * fields in the same order. CREATOR hands the Parcel to that constructor whenever an instance is
 * unparceled.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文件名：
 *     GodAcceptEntity
 *
 * function:
 *     接单游戏. game of god accept
 */

public class GodAcceptEntity implements Parcelable {

    /**
     * Boxed so it can be null, which is why it travels with writeValue and readValue rather than
     * writeLong.
     */
    private Long _id;
    private int game_id;
    private String level1;
    private String region1;
    private String peiwan_price;

    public GodAcceptEntity() {

    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public String getLevel1() {
        return level1;
    }

    public void setLevel1(String level1) {
        this.level1 = level1;
    }

    public String getRegion1() {
        return region1;
    }

    public void setRegion1(String region1) {
        this.region1 = region1;
    }

    public String getPeiwan_price() {
        return peiwan_price;
    }

    public void setPeiwan_price(String peiwan_price) {
        this.peiwan_price = peiwan_price;
    }

    protected GodAcceptEntity(Parcel in) {
        // readValue undoes writeValue, which stores a type tag ahead of the value, so a null _id
        // comes back as null. The Long class loader is passed in for the read.
        _id = (Long) in.readValue(Long.class.getClassLoader());
        game_id = in.readInt();
        level1 = in.readString();
        region1 = in.readString();
        peiwan_price = in.readString();
    }

    public GodAcceptEntity(Long _id, int game_id, String level1, String region1, String peiwan_price) {
        this._id = _id;
        this.game_id = game_id;
        this.level1 = level1;
        this.region1 = region1;
        this.peiwan_price = peiwan_price;
    }

    public static final Creator<GodAcceptEntity> CREATOR = new Creator<GodAcceptEntity>() {
        @Override
        public GodAcceptEntity createFromParcel(Parcel in) {
            return createEntity(in);
        }

        @Override
        public GodAcceptEntity[] newArray(int size) {
            return createEntityArray(size);
        }

        public GodAcceptEntity createEntity(Parcel in) {
            return new GodAcceptEntity(in);
        }

        public GodAcceptEntity[] createEntityArray(int size) {
            return new GodAcceptEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is _id, game_id, level1, region1, peiwan_price. Adding a field means
        // adding it at the same position in the Parcel constructor, or every later field is read
        // from the wrong bytes.
        dest.writeValue(_id);
        dest.writeInt(game_id);
        dest.writeString(level1);
        dest.writeString(region1);
        dest.writeString(peiwan_price);
    }
}
