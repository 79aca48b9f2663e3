package com.evmebex.android.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.green.dao.DaoSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Icon section 6 (friend list) of the synced icon cache. The row keeps only the section hash; its icons are GameIconEntity rows whose
 * game_type equals this row's _id.
 */
public class GameIconFriendListEntity implements Parcelable {

    private Long _id;
    private String friend_list_hash;
    private List<GameIconEntity> friend_list_icon;

    /** Used to resolve the icon list of a stored row. */
    private transient DaoSession daoSession;

    public GameIconFriendListEntity() {
    }

    public GameIconFriendListEntity(Long _id, String friend_list_hash) {
        this._id = _id;
        this.friend_list_hash = friend_list_hash;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getFriend_list_hash() {
        return friend_list_hash;
    }

    public void setFriend_list_hash(String friend_list_hash) {
        this.friend_list_hash = friend_list_hash;
    }

    /**
     * A parsed section returns the list it was given. A stored row loads its icons on first
     * access; a row that is not attached to a session and has no list gives an empty list.
     */
    public List<GameIconEntity> getFriend_list_icon() {
        if (friend_list_icon == null) {
            final DaoSession session = this.daoSession;
            if (session == null || _id == null) {
                return new ArrayList<>();
            }
            List<GameIconEntity> icons = session.getGameIconEntityDao().findIconsByType(_id);
            synchronized (this) {
                if (friend_list_icon == null) {
                    friend_list_icon = icons;
                }
            }
        }
        return friend_list_icon;
    }

    public void setFriend_list_icon(List<GameIconEntity> friend_list_icon) {
        this.friend_list_icon = friend_list_icon;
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
        dest.writeString(this.friend_list_hash);
        dest.writeTypedList(this.friend_list_icon);
    }

    protected GameIconFriendListEntity(Parcel in) {
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.friend_list_hash = in.readString();
        this.friend_list_icon = in.createTypedArrayList(GameIconEntity.CREATOR);
    }

    public static final Creator<GameIconFriendListEntity> CREATOR = new Creator<GameIconFriendListEntity>() {
        @Override
        public GameIconFriendListEntity createFromParcel(Parcel source) {
            return new GameIconFriendListEntity(source);
        }

        @Override
        public GameIconFriendListEntity[] newArray(int size) {
            return new GameIconFriendListEntity[size];
        }
    };
}
