/*
 * Combines a status int, a default game id, a list of RankGamesEntity games and a list of
 * PlayTypeEntity entries into one Parcelable. writeToParcel and the Parcel constructor process
 * them in the same order, using each element type's CREATOR for the two typed lists.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.replay.entity.RankGamesEntity;

import java.util.List;

public class PlaySyncBean implements Parcelable {

    private int god_status;
    /**
     * Stored as a long here and parceled with writeLong/readLong. Changing its type requires
     * changing both parcel calls together, or every later value is read misaligned.
     */
    private long default_game_id;
    private List<RankGamesEntity> games;
    private List<PlayTypeEntity> ss;

    public List<PlayTypeEntity> getSs() {
        return ss;
    }

    public void setSs(List<PlayTypeEntity> ss) {
        this.ss = ss;
    }

    public PlaySyncBean() {
    }

    public int getGod_status() {
        return god_status;
    }

    public void setGod_status(int god_status) {
        this.god_status = god_status;
    }

    public long getDefault_game_id() {
        return default_game_id;
    }

    public void setDefault_game_id(long default_game_id) {
        this.default_game_id = default_game_id;
    }

    public List<RankGamesEntity> getGames() {
        return games;
    }

    public void setGames(List<RankGamesEntity> games) {
        this.games = games;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PlaySyncBean> CREATOR = new Creator<PlaySyncBean>() {
        @Override
        public PlaySyncBean createFromParcel(Parcel source) {
            return new PlaySyncBean(source);
        }

        @Override
        public PlaySyncBean[] newArray(int size) {
            return new PlaySyncBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.god_status);
        dest.writeLong(this.default_game_id);
        // games uses the typed-list format with RankGamesEntity.CREATOR, not the writeList format
        // that PlayGamesBean uses, so parcels from the two beans are not interchangeable. Null
        // lists are written as -1 and read back as null.
        dest.writeTypedList(this.games);
        dest.writeTypedList(this.ss);
    }

    protected PlaySyncBean(Parcel in) {
        this.god_status = in.readInt();
        this.default_game_id = in.readLong();
        this.games = in.createTypedArrayList(RankGamesEntity.CREATOR);
        this.ss = in.createTypedArrayList(PlayTypeEntity.CREATOR);
    }
}
