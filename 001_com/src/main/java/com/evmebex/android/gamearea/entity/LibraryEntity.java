/*
 * Pairs a tag used as a section title with either a list of recommendation entries or a single
 * game. Each two-argument constructor fills the title and one of the two payloads, and the other
 * payload stays null. The parcel form writes and reads title, list and game in that order.
 */
package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LibraryEntity implements Parcelable {

    private GameTagEntity title;
    private List<LibraryRecEntity> list;
    private GameEntity gameEntity;

    public GameTagEntity getTitle() {
        return title;
    }

    public void setTitle(GameTagEntity title) {
        this.title = title;
    }

    public List<LibraryRecEntity> getList() {
        return list;
    }

    public void setList(List<LibraryRecEntity> list) {
        this.list = list;
    }

    public GameEntity getGameEntity() {
        return gameEntity;
    }

    public void setGameEntity(GameEntity gameEntity) {
        this.gameEntity = gameEntity;
    }

    public LibraryEntity() {
    }

    /**
     * Single-game form: list stays null.
     */
    public LibraryEntity(GameTagEntity title, GameEntity gameEntity) {
        this.title = title;
        this.gameEntity = gameEntity;
    }

    /**
     * List form: gameEntity stays null.
     */
    public LibraryEntity(GameTagEntity title, List<LibraryRecEntity> list) {
        this.title = title;
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.title, flags);
        dest.writeTypedList(this.list);
        dest.writeParcelable(this.gameEntity, flags);
    }

    /**
     * The list is rebuilt with LibraryRecEntity.CREATOR, so its elements come back as
     * LibraryRecEntity and not as plain GameEntity.
     */
    protected LibraryEntity(Parcel in) {
        this.title = in.readParcelable(GameTagEntity.class.getClassLoader());
        this.list = in.createTypedArrayList(LibraryRecEntity.CREATOR);
        this.gameEntity = in.readParcelable(GameEntity.class.getClassLoader());
    }

    public static final Creator<LibraryEntity> CREATOR = new Creator<LibraryEntity>() {
        @Override
        public LibraryEntity createFromParcel(Parcel source) {
            return new LibraryEntity(source);
        }

        @Override
        public LibraryEntity[] newArray(int size) {
            return new LibraryEntity[size];
        }
    };
}
