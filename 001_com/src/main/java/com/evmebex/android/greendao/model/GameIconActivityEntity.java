package com.evmebex.android.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.green.dao.DaoSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Icon section 4 (activity games) of the synced icon cache. The row keeps only the section hash; its icons are GameIconEntity rows whose
 * game_type equals this row's _id.
 */
public class GameIconActivityEntity implements Parcelable {

    private Long _id;
    private String activity_games_hash;
    private List<GameIconEntity> activity_games_icon;

    /** Used to resolve the icon list of a stored row. */
    private transient DaoSession daoSession;

    public GameIconActivityEntity() {
    }

    public GameIconActivityEntity(Long _id, String activity_games_hash) {
        this._id = _id;
        this.activity_games_hash = activity_games_hash;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getActivity_games_hash() {
        return activity_games_hash;
    }

    public void setActivity_games_hash(String activity_games_hash) {
        this.activity_games_hash = activity_games_hash;
    }

    /**
     * A parsed section returns the list it was given. A stored row loads its icons on first
     * access; a row that is not attached to a session and has no list gives an empty list.
     */
    public List<GameIconEntity> getActivity_games_icon() {
        if (activity_games_icon == null) {
            final DaoSession session = this.daoSession;
            if (session == null || _id == null) {
                return new ArrayList<>();
            }
            List<GameIconEntity> icons = session.getGameIconEntityDao().findIconsByType(_id);
            synchronized (this) {
                if (activity_games_icon == null) {
                    activity_games_icon = icons;
                }
            }
        }
        return activity_games_icon;
    }

    public void setActivity_games_icon(List<GameIconEntity> activity_games_icon) {
        this.activity_games_icon = activity_games_icon;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this._id);
        dest.writeString(this.activity_games_hash);
        dest.writeTypedList(this.activity_games_icon);
    }

    protected GameIconActivityEntity(Parcel in) {
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.activity_games_hash = in.readString();
        this.activity_games_icon = in.createTypedArrayList(GameIconEntity.CREATOR);
    }

    public static final Creator<GameIconActivityEntity> CREATOR = new Creator<GameIconActivityEntity>() {
        @Override
        public GameIconActivityEntity createFromParcel(Parcel source) {
            return new GameIconActivityEntity(source);
        }

        @Override
        public GameIconActivityEntity[] newArray(int size) {
            return new GameIconActivityEntity[size];
        }
    };
}
