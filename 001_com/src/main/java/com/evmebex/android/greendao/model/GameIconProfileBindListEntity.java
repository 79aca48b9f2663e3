package com.evmebex.android.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.green.dao.DaoSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Icon section 2 (profile bind list) of the synced icon cache. The row keeps only the section hash; its icons are GameIconEntity rows whose
 * game_type equals this row's _id.
 */
public class GameIconProfileBindListEntity implements Parcelable {

    private Long _id;
    private String profile_bindlist_hash;
    private List<GameIconEntity> profile_bindlist_icon;

    /** Used to resolve the icon list of a stored row. */
    private transient DaoSession daoSession;

    public GameIconProfileBindListEntity() {
    }

    public GameIconProfileBindListEntity(Long _id, String profile_bindlist_hash) {
        this._id = _id;
        this.profile_bindlist_hash = profile_bindlist_hash;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getProfile_bindlist_hash() {
        return profile_bindlist_hash;
    }

    public void setProfile_bindlist_hash(String profile_bindlist_hash) {
        this.profile_bindlist_hash = profile_bindlist_hash;
    }

    /**
     * A parsed section returns the list it was given. A stored row loads its icons on first
     * access; a row that is not attached to a session and has no list gives an empty list.
     */
    public List<GameIconEntity> getProfile_bindlist_icon() {
        if (profile_bindlist_icon == null) {
            final DaoSession session = this.daoSession;
            if (session == null || _id == null) {
                return new ArrayList<>();
            }
            List<GameIconEntity> icons = session.getGameIconEntityDao().findIconsByType(_id);
            synchronized (this) {
                if (profile_bindlist_icon == null) {
                    profile_bindlist_icon = icons;
                }
            }
        }
        return profile_bindlist_icon;
    }

    public void setProfile_bindlist_icon(List<GameIconEntity> profile_bindlist_icon) {
        this.profile_bindlist_icon = profile_bindlist_icon;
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
        dest.writeString(this.profile_bindlist_hash);
        dest.writeTypedList(this.profile_bindlist_icon);
    }

    protected GameIconProfileBindListEntity(Parcel in) {
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.profile_bindlist_hash = in.readString();
        this.profile_bindlist_icon = in.createTypedArrayList(GameIconEntity.CREATOR);
    }

    public static final Creator<GameIconProfileBindListEntity> CREATOR = new Creator<GameIconProfileBindListEntity>() {
        @Override
        public GameIconProfileBindListEntity createFromParcel(Parcel source) {
            return new GameIconProfileBindListEntity(source);
        }

        @Override
        public GameIconProfileBindListEntity[] newArray(int size) {
            return new GameIconProfileBindListEntity[size];
        }
    };
}
