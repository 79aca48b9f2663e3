package com.evmebex.android.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.green.dao.DaoSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Icon section 5 (check update) of the synced icon cache. The row keeps only the section hash; its icons are GameIconEntity rows whose
 * game_type equals this row's _id.
 */
public class GameIconCheckUpdateEntity implements Parcelable {

    private Long _id;
    private String five_checkUpdate_hash;
    private List<GameIconEntity> five_checkUpdate_icon;

    /** Used to resolve the icon list of a stored row. */
    private transient DaoSession daoSession;

    public GameIconCheckUpdateEntity() {
    }

    public GameIconCheckUpdateEntity(Long _id, String five_checkUpdate_hash) {
        this._id = _id;
        this.five_checkUpdate_hash = five_checkUpdate_hash;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getFive_checkUpdate_hash() {
        return five_checkUpdate_hash;
    }

    public void setFive_checkUpdate_hash(String five_checkUpdate_hash) {
        this.five_checkUpdate_hash = five_checkUpdate_hash;
    }

    /**
     * A parsed section returns the list it was given. A stored row loads its icons on first
     * access; a row that is not attached to a session and has no list gives an empty list.
     */
    public List<GameIconEntity> getFive_checkUpdate_icon() {
        if (five_checkUpdate_icon == null) {
            final DaoSession session = this.daoSession;
            if (session == null || _id == null) {
                return new ArrayList<>();
            }
            List<GameIconEntity> icons = session.getGameIconEntityDao().findIconsByType(_id);
            synchronized (this) {
                if (five_checkUpdate_icon == null) {
                    five_checkUpdate_icon = icons;
                }
            }
        }
        return five_checkUpdate_icon;
    }

    public void setFive_checkUpdate_icon(List<GameIconEntity> five_checkUpdate_icon) {
        this.five_checkUpdate_icon = five_checkUpdate_icon;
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
        dest.writeString(this.five_checkUpdate_hash);
        dest.writeTypedList(this.five_checkUpdate_icon);
    }

    protected GameIconCheckUpdateEntity(Parcel in) {
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.five_checkUpdate_hash = in.readString();
        this.five_checkUpdate_icon = in.createTypedArrayList(GameIconEntity.CREATOR);
    }

    public static final Creator<GameIconCheckUpdateEntity> CREATOR = new Creator<GameIconCheckUpdateEntity>() {
        @Override
        public GameIconCheckUpdateEntity createFromParcel(Parcel source) {
            return new GameIconCheckUpdateEntity(source);
        }

        @Override
        public GameIconCheckUpdateEntity[] newArray(int size) {
            return new GameIconCheckUpdateEntity[size];
        }
    };
}
