/*
 * Describes a stranger as seen by the logged-in user and stores it through greenDAO. The record is
 * keyed by compositeKeys, built as strangerUserId_currentUserId, so the same stranger is kept as a
 * separate row for each logged-in account. The game icon list is a to-many relation: it is queried
 * through the attached DaoSession by compositeKeys on first access and cached until
 * resetGame_icons clears it. delete, refresh, update and lazy icon loading each throw DaoException
 * until __setDaoSession has attached a session. The Parcel constructor and writeToParcel must keep
 * the same field order.
 */
package com.evmebex.android.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.green.dao.V2StrangerModelDao;
import com.green.dao.DaoSession;
import com.evmebex.base.UserSession;
import com.evmebex.android.greendao.model.val.StringStrangerGameIcon;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * 说明： 陌生人信息
 */
public class V2StrangerModel implements Parcelable {
    //userId_myUserId
    public String compositeKeys;
    //陌生人信息
    private Long userId;
    private String nickName;
    private String avatar;
    private String tag;
    private int gameId;

    /**
     * A null value means not loaded yet, so the next getGame_icons call queries the database for
     * it.
     */
    private List<StringStrangerGameIcon> game_icons;

    private String gouhao;

    private String update_time;

    /**
     * Filled by setUserId with the current user's id, and used as the second half of
     * compositeKeys.
     */
    private String parentId;

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getCompositeKeys() {
        return compositeKeys;
    }

    public void setCompositeKeys(String compositeKeys) {
        this.compositeKeys = compositeKeys;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient V2StrangerModelDao myDao;

    /**
     * Reads fields in exactly the order writeToParcel writes them, with compositeKeys first and
     * lastUpdateTime last.
     */
    protected V2StrangerModel(Parcel in) {

        this.compositeKeys = in.readString();
        // readValue is used instead of readLong so that a null userId survives the round trip.
        this.userId = (Long) in.readValue(Long.class.getClassLoader());
        nickName = in.readString();
        avatar = in.readString();
        tag = in.readString();
        gameId = in.readInt();
        gouhao = in.readString();
        game_icons = in.createTypedArrayList(StringStrangerGameIcon.CREATOR);
        update_time = in.readString();
        parentId = in.readString();
        lastUpdateTime = in.readLong();
    }

    /**
     * The initializer runs before any constructor body, so the Parcel and full constructors still
     * overwrite this value.
     */
    private long lastUpdateTime = 0 ;

    /**
     * Takes the stored columns as given and does not derive compositeKeys or parentId; game_icons
     * is left null so that it loads on demand.
     */
    public V2StrangerModel(String compositeKeys, Long userId, String nickName, String avatar, String tag, int gameId, String gouhao, String update_time, String parentId,
            long lastUpdateTime) {
        this.compositeKeys = compositeKeys;
        this.userId = userId;
        this.nickName = nickName;
        this.avatar = avatar;
        this.tag = tag;
        this.gameId = gameId;
        this.gouhao = gouhao;
        this.update_time = update_time;
        this.parentId = parentId;
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setGame_icons(List<StringStrangerGameIcon> game_icons) {
        this.game_icons = game_icons;
    }

    public V2StrangerModel() {
    }

    public static final Creator<V2StrangerModel> CREATOR = new Creator<V2StrangerModel>() {
        @Override
        public V2StrangerModel createFromParcel(Parcel in) {
            return new V2StrangerModel(in);
        }

        @Override
        public V2StrangerModel[] newArray(int size) {
            return new V2StrangerModel[size];
        }
    };

    public Long getUserId() {
        return userId;
    }

    /**
     * Besides the id, this also overwrites parentId with the current session user and rebuilds the
     * key. For example, userId 42 with current user "7" gives compositeKeys "42_7"; a null userId
     * gives "null_7".
     */
    public void setUserId(Long userId) {
        this.userId = userId;
        this.parentId = UserSession.getCurrentUserId();
        this.compositeKeys = userId + "_" + parentId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Deprecated
    public String getAvatar() {
        return avatar;
    }

    @Deprecated
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getGouhao() {
        return gouhao;
    }

    public void setGouhao(String gouhao) {
        this.gouhao = gouhao;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**重置陌生人游戏图标列表*/
    public synchronized void resetGame_icons() {
        game_icons = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // A DAO is present only after __setDaoSession has been given a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity, after which the DAO operations and lazy loading throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getV2StrangerModelDao() : null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     */
    public List<StringStrangerGameIcon> getGame_icons() {
        // The query runs outside the lock, so two threads may both query. Only the first result is
        // stored, and later callers get that same list.
        if (game_icons == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            final List<StringStrangerGameIcon> game_iconsNew = daoSession.getStringStrangerGameIconDao()._queryV2StrangerModel_Game_icons(compositeKeys);
            synchronized (this) {
                if (game_icons == null) {
                    game_icons = game_iconsNew;
                }
            }
        }
        return game_icons;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        
        dest.writeString(compositeKeys);
        dest.writeValue(this.userId);
        dest.writeString(nickName);
        dest.writeString(avatar);
        dest.writeString(tag);
        dest.writeInt(gameId);
        dest.writeString(gouhao);
        // Writes the field directly rather than calling the getter, so parcelling never triggers a
        // database query.
        dest.writeTypedList(game_icons);
        dest.writeString(update_time);
        dest.writeString(parentId);
        dest.writeLong(lastUpdateTime);
    }
}
