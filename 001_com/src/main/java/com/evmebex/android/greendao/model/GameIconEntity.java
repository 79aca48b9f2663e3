package com.evmebex.android.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One game icon of an icon section. game_type is the section number (1 to 6) that the icon was
 * cached under; game_id and game_icon come from the server.
 */
public class GameIconEntity implements Parcelable {

    private Long _id;
    private Long game_type;
    private String game_id;
    private String game_icon;

    public GameIconEntity() {
    }

    public GameIconEntity(Long _id, Long game_type, String game_id, String game_icon) {
        this._id = _id;
        this.game_type = game_type;
        this.game_id = game_id;
        this.game_icon = game_icon;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public Long getGame_type() {
        return game_type;
    }

    public void setGame_type(Long game_type) {
        this.game_type = game_type;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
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
        dest.writeValue(this._id);
        dest.writeValue(this.game_type);
        dest.writeString(this.game_id);
        dest.writeString(this.game_icon);
    }

    protected GameIconEntity(Parcel in) {
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.game_type = (Long) in.readValue(Long.class.getClassLoader());
        this.game_id = in.readString();
        this.game_icon = in.readString();
    }

    public static final Creator<GameIconEntity> CREATOR = new Creator<GameIconEntity>() {
        @Override
        public GameIconEntity createFromParcel(Parcel source) {
            return new GameIconEntity(source);
        }

        @Override
        public GameIconEntity[] newArray(int size) {
            return new GameIconEntity[size];
        }
    };
}
