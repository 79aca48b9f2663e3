package com.evmebex.android.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.green.dao.DaoSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Icon section 3 (group user theme) of the synced icon cache. The row keeps only the section hash; its icons are GameIconEntity rows whose
 * game_type equals this row's _id.
 */
public class GameIconGroupThemeEntity implements Parcelable {

    private Long _id;
    private String group_userTheme_hash;
    private List<GameIconEntity> group_userTheme_icon;

    /** Used to resolve the icon list of a stored row. */
    private transient DaoSession daoSession;

    public GameIconGroupThemeEntity() {
    }

    public GameIconGroupThemeEntity(Long _id, String group_userTheme_hash) {
        this._id = _id;
        this.group_userTheme_hash = group_userTheme_hash;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getGroup_userTheme_hash() {
        return group_userTheme_hash;
    }

    public void setGroup_userTheme_hash(String group_userTheme_hash) {
        this.group_userTheme_hash = group_userTheme_hash;
    }

    /**
     * A parsed section returns the list it was given. A stored row loads its icons on first
     * access; a row that is not attached to a session and has no list gives an empty list.
     */
    public List<GameIconEntity> getGroup_userTheme_icon() {
        if (group_userTheme_icon == null) {
            final DaoSession session = this.daoSession;
            if (session == null || _id == null) {
                return new ArrayList<>();
            }
            List<GameIconEntity> icons = session.getGameIconEntityDao().findIconsByType(_id);
            synchronized (this) {
                if (group_userTheme_icon == null) {
                    group_userTheme_icon = icons;
                }
            }
        }
        return group_userTheme_icon;
    }

    public void setGroup_userTheme_icon(List<GameIconEntity> group_userTheme_icon) {
        this.group_userTheme_icon = group_userTheme_icon;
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
        dest.writeString(this.group_userTheme_hash);
        dest.writeTypedList(this.group_userTheme_icon);
    }

    protected GameIconGroupThemeEntity(Parcel in) {
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.group_userTheme_hash = in.readString();
        this.group_userTheme_icon = in.createTypedArrayList(GameIconEntity.CREATOR);
    }

    public static final Creator<GameIconGroupThemeEntity> CREATOR = new Creator<GameIconGroupThemeEntity>() {
        @Override
        public GameIconGroupThemeEntity createFromParcel(Parcel source) {
            return new GameIconGroupThemeEntity(source);
        }

        @Override
        public GameIconGroupThemeEntity[] newArray(int size) {
            return new GameIconGroupThemeEntity[size];
        }
    };
}
