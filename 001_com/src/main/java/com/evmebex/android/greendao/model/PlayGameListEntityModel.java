package com.evmebex.android.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A game that a user likes to play, as listed on the user card.
 */
public class PlayGameListEntityModel implements Parcelable {

    private int game_id;
    private String game_name;
    private String game_icon;

    public PlayGameListEntityModel() {
    }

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

    public String getGame_icon() {
        return game_icon;
    }

    public void setGame_icon(String game_icon) {
        this.game_icon = game_icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.game_id);
        dest.writeString(this.game_name);
        dest.writeString(this.game_icon);
    }

    protected PlayGameListEntityModel(Parcel in) {
        this.game_id = in.readInt();
        this.game_name = in.readString();
        this.game_icon = in.readString();
    }

    public static final Creator<PlayGameListEntityModel> CREATOR = new Creator<PlayGameListEntityModel>() {
        @Override
        public PlayGameListEntityModel createFromParcel(Parcel source) {
            return new PlayGameListEntityModel(source);
        }

        @Override
        public PlayGameListEntityModel[] newArray(int size) {
            return new PlayGameListEntityModel[size];
        }
    };
}
