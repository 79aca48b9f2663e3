/*
 * Holds six fields describing one god entry (two ids, a name, an image, a description and a
 * gender) and parcels all of them. writeToParcel writes int, int, three strings, then int, and the
 * Parcel constructor reads them back in that same order. The only other way to fill an instance is
 * the no-arg constructor plus the setters.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayFeedGodEntity implements Parcelable {

    private int god_id;
    private int game_id;
    private String god_name;
    private String img;
    private String desc;
    private int gender;

    public int getGod_id() {
        return god_id;
    }

    public void setGod_id(int god_id) {
        this.god_id = god_id;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public String getGod_name() {
        return god_name;
    }

    public void setGod_name(String god_name) {
        this.god_name = god_name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write lines up with the read at the same position in the Parcel constructor. A new
        // field must be added at the same spot in both methods, or every later value shifts.
        dest.writeInt(this.god_id);
        dest.writeInt(this.game_id);
        dest.writeString(this.god_name);
        dest.writeString(this.img);
        dest.writeString(this.desc);
        dest.writeInt(this.gender);
    }

    /**
     * Ints start at 0 and strings at null until they are set.
     */
    public PlayFeedGodEntity() {
    }

    protected PlayFeedGodEntity(Parcel in) {
        this.god_id = in.readInt();
        this.game_id = in.readInt();
        this.god_name = in.readString();
        this.img = in.readString();
        this.desc = in.readString();
        this.gender = in.readInt();
    }

    /**
     * createFromParcel delegates to the protected constructor, and newArray returns an array of
     * null slots.
     */
    public static final Parcelable.Creator<PlayFeedGodEntity> CREATOR = new Parcelable.Creator<PlayFeedGodEntity>() {
        @Override
        public PlayFeedGodEntity createFromParcel(Parcel source) {
            return new PlayFeedGodEntity(source);
        }

        @Override
        public PlayFeedGodEntity[] newArray(int size) {
            return new PlayFeedGodEntity[size];
        }
    };
}
