/*
 * Describes one game a user has applied for: its id, name, avatar, status code and status text,
 * plus a nullable Long _id. The five game fields go through a Parcel in a fixed order, but _id is
 * neither written nor read there, so a parcelled copy has a null _id. Only the six-argument
 * constructor or set_id fills it.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ApplyGameEntity implements Parcelable {
    /**
     * A boxed Long, so a missing value is null, unlike the primitive fields, which default to 0.
     */
    private Long _id;

    private int game_id;
    private String game_name;
    private String game_avatar;
    private String status_desc;
    private int status;

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGame_avatar() {
        return game_avatar;
    }

    public void setGame_avatar(String game_avatar) {
        this.game_avatar = game_avatar;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.game_id);
        dest.writeString(this.game_name);
        dest.writeString(this.game_avatar);
        dest.writeString(this.status_desc);
        dest.writeInt(this.status);
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public ApplyGameEntity() {
    }

    /**
     * Mirrors writeToParcel: game_id, game_name, game_avatar, status_desc, status, with readInt
     * and readString in exactly the positions they were written.
     */
    protected ApplyGameEntity(Parcel in) {
        this.game_id = in.readInt();
        this.game_name = in.readString();
        this.game_avatar = in.readString();
        this.status_desc = in.readString();
        this.status = in.readInt();
    }

    /**
     * Sets all six fields at once, including _id, which the Parcel constructor does not restore.
     */
    public ApplyGameEntity(Long _id, int game_id, String game_name,
                           String game_avatar, String status_desc, int status) {
        this._id = _id;
        this.game_id = game_id;
        this.game_name = game_name;
        this.game_avatar = game_avatar;
        this.status_desc = status_desc;
        this.status = status;
    }

    public static final Creator<ApplyGameEntity> CREATOR = new Creator<ApplyGameEntity>() {
        @Override
        public ApplyGameEntity createFromParcel(Parcel source) {
            return new ApplyGameEntity(source);
        }

        @Override
        public ApplyGameEntity[] newArray(int size) {
            return new ApplyGameEntity[size];
        }
    };
}
