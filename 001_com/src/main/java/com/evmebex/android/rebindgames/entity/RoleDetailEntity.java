/*
 * Holds one role record: a game id, a role id, a data string and two long time values, plus a
 * nullable Long id. Only the five non-id fields go into the parcel, as three strings followed by
 * two longs, so an object rebuilt from a parcel always has a null id. Otherwise the class is plain
 * getters and setters with no checking.
 */
package com.evmebex.android.rebindgames.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RoleDetailEntity implements Parcelable {

    /**
     * A boxed Long, so it can be null; it is not written to or read from the parcel.
     */
    private Long id;

    private String game_id;

    private String role_id;

    private String data;

    /**
     * query_time and updatetime are primitive longs, so they default to 0 rather than null when
     * never set.
     */
    private long query_time;

    private long updatetime;




    /**
     * Reads in the same order writeToParcel writes: game_id, role_id, data, query_time,
     * updatetime; id stays null.
     */
    protected RoleDetailEntity(Parcel in) {
        game_id = in.readString();
        role_id = in.readString();
        data = in.readString();
        query_time = in.readLong();
        updatetime = in.readLong();
    }



    public static final Creator<RoleDetailEntity> CREATOR = new Creator<RoleDetailEntity>() {
        @Override
        public RoleDetailEntity createFromParcel(Parcel in) {
            return new RoleDetailEntity(in);
        }

        @Override
        public RoleDetailEntity[] newArray(int size) {
            return new RoleDetailEntity[size];
        }
    };

    public RoleDetailEntity() {
    }

    /**
     * Sets all six fields, including id, which is the only way, besides setId, to give id a value.
     */
    public RoleDetailEntity(Long id, String game_id, String role_id, String data, long query_time, long updatetime) {
        this.id = id;
        this.game_id = game_id;
        this.role_id = role_id;
        this.data = data;
        this.query_time = query_time;
        this.updatetime = updatetime;
    }

    /**
     * id is left out here, so it does not survive parcelling; for example, an object with id 5
     * comes back with id null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(game_id);
        dest.writeString(role_id);
        dest.writeString(data);
        dest.writeLong(query_time);
        dest.writeLong(updatetime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * May return null, both for objects built with the no-argument constructor and for those
     * recreated from a parcel.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getQuery_time() {
        return query_time;
    }

    public void setQuery_time(long query_time) {
        this.query_time = query_time;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }
}
