/*
 * Holds a default game id and a list of RankGamesEntity games for parceling. Unlike the typed
 * lists in the neighbouring beans, its list goes through writeList/readList, which tag each
 * element with its type.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.replay.entity.RankGamesEntity;

import java.util.ArrayList;
import java.util.List;

public class PlayGamesBean implements Parcelable {

    private int default_game_id;
    private List<RankGamesEntity> games;

    public int getDefault_game_id() {
        return default_game_id;
    }

    public void setDefault_game_id(int default_game_id) {
        this.default_game_id = default_game_id;
    }

    public List<RankGamesEntity> getGames() {
        return games;
    }

    public void setGames(List<RankGamesEntity> games) {
        this.games = games;
    }

    public PlayGamesBean(){}

    public static final Creator<PlayGamesBean> CREATOR = new Creator<PlayGamesBean>() {
        @Override
        public PlayGamesBean createFromParcel(Parcel source) {
            return new PlayGamesBean(source);
        }

        @Override
        public PlayGamesBean[] newArray(int size) {
            return new PlayGamesBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.default_game_id);
        // writeList writes each element with writeValue. readList needs RankGamesEntity's class
        // loader to rebuild the elements and appends into the list it is given, which is why the
        // constructor creates an empty ArrayList first. A null games list is written with a
        // negative count and reads back as that empty list, not as null.
        dest.writeList(this.games);
    }

    protected PlayGamesBean(Parcel in) {
        this.default_game_id = in.readInt();
        this.games = new ArrayList<>();
        in.readList(this.games, RankGamesEntity.class.getClassLoader());
    }
}
