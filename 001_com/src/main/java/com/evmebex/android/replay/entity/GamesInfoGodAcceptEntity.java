/*
 * Carries a game id, a version string and one more string between Android components by flattening
 * them into a Parcel. writeToParcel writes the long and then the two strings. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Both sides must stay
 * in step, since a Parcel holds no field names.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文件名：
 *     GamesInfoGodAcceptEntity
 *
 * function:
 *     接单实体对象
 */

public class GamesInfoGodAcceptEntity implements Parcelable {

    private long game_id;
    private String version;
    private String games_info_batch_god_accept;

    public GamesInfoGodAcceptEntity(){
    }

    public GamesInfoGodAcceptEntity(long game_id, String version, String games_info_batch_god_accept) {
        this.game_id = game_id;
        this.version = version;
        this.games_info_batch_god_accept = games_info_batch_god_accept;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: long, string, string.
     * readString gives back null wherever a null was written.
     */
    protected GamesInfoGodAcceptEntity(Parcel in) {
        game_id = in.readLong();
        version =in.readString();
        games_info_batch_god_accept =in.readString();
    }

    public long getGame_id() {
        return game_id;
    }

    public void setGame_id(long game_id) {
        this.game_id = game_id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getGames_info_batch_god_accept() {
        return games_info_batch_god_accept;
    }

    public void setGames_info_batch_god_accept(String games_info_batch_god_accept) {
        this.games_info_batch_god_accept = games_info_batch_god_accept;
    }


    /**
     * Android finds this static field by name to rebuild instances. Both overrides only delegate
     * to the helper methods below.
     */
    public static final Creator<GamesInfoGodAcceptEntity> CREATOR = new Creator<GamesInfoGodAcceptEntity>() {
        @Override
        public GamesInfoGodAcceptEntity createFromParcel(Parcel in) {
            return createEntity(in);
        }

        @Override
        public GamesInfoGodAcceptEntity[] newArray(int size) {
            return createEntityArray(size);
        }

        public GamesInfoGodAcceptEntity createEntity(Parcel in) {
            return new GamesInfoGodAcceptEntity(in);
        }

        public GamesInfoGodAcceptEntity[] createEntityArray(int size) {
            return new GamesInfoGodAcceptEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(game_id);
        dest.writeString(version);
        dest.writeString(games_info_batch_god_accept);
    }

    @Override
    public int describeContents() {
        // Zero means the Parcel carries no file descriptors or other special objects.
        return 0;
    }
}
