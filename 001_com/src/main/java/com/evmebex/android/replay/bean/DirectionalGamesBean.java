/*
 * Pairs one int, god_id, with a list of DirectionalGamesEntity items and parcels them with the int
 * first and the list second.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.replay.entity.DirectionalGamesEntity;

import java.util.List;

public class DirectionalGamesBean implements Parcelable {

    public DirectionalGamesBean() {
    }
    private int god_id;

    private List<DirectionalGamesEntity> games;

    public int getGod_id() {
        return god_id;
    }

    public void setGod_id(int god_id) {
        this.god_id = god_id;
    }

    public List<DirectionalGamesEntity> getGames() {
        return games;
    }

    public void setGames(List<DirectionalGamesEntity> games) {
        this.games = games;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeTypedList writes the list size and then each element through that element's own
     * writeToParcel. A null list is recorded as null rather than failing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.god_id);
        dest.writeTypedList(this.games);
    }


    /**
     * Reads in the same order as writeToParcel, and DirectionalGamesEntity.CREATOR builds each
     * element.
     */
    protected DirectionalGamesBean(Parcel in) {
        this.god_id = in.readInt();
        this.games = in.createTypedArrayList(DirectionalGamesEntity.CREATOR);
    }

    public static final Parcelable.Creator<DirectionalGamesBean> CREATOR = new Parcelable.Creator<DirectionalGamesBean>() {
        @Override
        public DirectionalGamesBean createFromParcel(Parcel source) {
            return new DirectionalGamesBean(source);
        }

        @Override
        public DirectionalGamesBean[] newArray(int size) {
            return new DirectionalGamesBean[size];
        }
    };
}
