package com.evmebex.android.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.green.dao.DaoSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Icon section 1 (profile query) of the synced icon cache. The row keeps only the section hash; its icons are GameIconEntity rows whose
 * game_type equals this row's _id.
 */
public class GameIconProfileQueryEntity implements Parcelable {

    private Long _id;
    private String profile_query_hash;
    private List<GameIconEntity> profile_query_icon;

    /** Used to resolve the icon list of a stored row. */
    private transient DaoSession daoSession;

    public GameIconProfileQueryEntity() {
    }

    public GameIconProfileQueryEntity(Long _id, String profile_query_hash) {
        this._id = _id;
        this.profile_query_hash = profile_query_hash;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getProfile_query_hash() {
        return profile_query_hash;
    }

    public void setProfile_query_hash(String profile_query_hash) {
        this.profile_query_hash = profile_query_hash;
    }

    /**
     * A parsed section returns the list it was given. A stored row loads its icons on first
     * access; a row that is not attached to a session and has no list gives an empty list.
     */
    public List<GameIconEntity> getProfile_query_icon() {
        if (profile_query_icon == null) {
            final DaoSession session = this.daoSession;
            if (session == null || _id == null) {
                return new ArrayList<>();
            }
            List<GameIconEntity> icons = session.getGameIconEntityDao().findIconsByType(_id);
            synchronized (this) {
                if (profile_query_icon == null) {
                    profile_query_icon = icons;
                }
            }
        }
        return profile_query_icon;
    }

    public void setProfile_query_icon(List<GameIconEntity> profile_query_icon) {
        this.profile_query_icon = profile_query_icon;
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
        dest.writeString(this.profile_query_hash);
        dest.writeTypedList(this.profile_query_icon);
    }

    protected GameIconProfileQueryEntity(Parcel in) {
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.profile_query_hash = in.readString();
        this.profile_query_icon = in.createTypedArrayList(GameIconEntity.CREATOR);
    }

    public static final Creator<GameIconProfileQueryEntity> CREATOR = new Creator<GameIconProfileQueryEntity>() {
        @Override
        public GameIconProfileQueryEntity createFromParcel(Parcel source) {
            return new GameIconProfileQueryEntity(source);
        }

        @Override
        public GameIconProfileQueryEntity[] newArray(int size) {
            return new GameIconProfileQueryEntity[size];
        }
    };
}
