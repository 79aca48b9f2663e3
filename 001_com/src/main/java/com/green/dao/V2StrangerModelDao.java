package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.greendao.model.V2StrangerModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "StrangerModel": the strangers that each account has talked to. The key is
 * "strangerId_parentId".
 */
public class V2StrangerModelDao extends AbstractDao<V2StrangerModel, String> {

    public static final String TABLENAME = "StrangerModel";

    /**
     * Properties of entity V2StrangerModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property CompositeKeys = new Property(0, String.class, "compositeKeys", true, "compositeKeys");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "userId");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "nickName");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "avatar");
        public final static Property Tag = new Property(4, String.class, "tag", false, "tag");
        public final static Property GameId = new Property(5, int.class, "gameId", false, "gameId");
        public final static Property Gouhao = new Property(6, String.class, "gouhao", false, "gouhao");
        public final static Property Update_time = new Property(7, String.class, "update_time", false, "update_time");
        public final static Property ParentId = new Property(8, String.class, "parentId", false, "parentId");
        public final static Property LastUpdateTime = new Property(9, long.class, "lastUpdateTime", false, "lastUpdateTime");
    }

    private DaoSession daoSession;

    public V2StrangerModelDao(DaoConfig config) {
        super(config);
    }

    public V2StrangerModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"StrangerModel\" (" + //
                "\"compositeKeys\" TEXT PRIMARY KEY NOT NULL ," + // 0: compositeKeys
                "\"userId\" INTEGER," + // 1: userId
                "\"nickName\" TEXT," + // 2: nickName
                "\"avatar\" TEXT," + // 3: avatar
                "\"tag\" TEXT," + // 4: tag
                "\"gameId\" INTEGER NOT NULL ," + // 5: gameId
                "\"gouhao\" TEXT," + // 6: gouhao
                "\"update_time\" TEXT," + // 7: update_time
                "\"parentId\" TEXT," + // 8: parentId
                "\"lastUpdateTime\" INTEGER NOT NULL);"); // 9: lastUpdateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"StrangerModel\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, V2StrangerModel entity) {
        stmt.clearBindings();

        String compositeKeys = entity.getCompositeKeys();
        if (compositeKeys != null) {
            stmt.bindString(1, compositeKeys);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(5, tag);
        }

        stmt.bindLong(6, entity.getGameId());

        String gouhao = entity.getGouhao();
        if (gouhao != null) {
            stmt.bindString(7, gouhao);
        }

        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(8, update_time);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(9, parentId);
        }

        stmt.bindLong(10, entity.getLastUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, V2StrangerModel entity) {
        stmt.clearBindings();

        String compositeKeys = entity.getCompositeKeys();
        if (compositeKeys != null) {
            stmt.bindString(1, compositeKeys);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(5, tag);
        }

        stmt.bindLong(6, entity.getGameId());

        String gouhao = entity.getGouhao();
        if (gouhao != null) {
            stmt.bindString(7, gouhao);
        }

        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(8, update_time);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(9, parentId);
        }

        stmt.bindLong(10, entity.getLastUpdateTime());
    }

    @Override
    protected final void attachEntity(V2StrangerModel entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public V2StrangerModel readEntity(Cursor cursor, int offset) {
        V2StrangerModel entity = new V2StrangerModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, V2StrangerModel entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCompositeKeys(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTag(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGameId(cursor.getInt(offset + 5));
        entity.setGouhao(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdate_time(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setParentId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLastUpdateTime(cursor.getLong(offset + 9));
    }

    @Override
    protected final String updateKeyAfterInsert(V2StrangerModel entity, long rowId) {
        return entity.getCompositeKeys();
    }

    @Override
    public String getKey(V2StrangerModel entity) {
        if (entity != null) {
            return entity.getCompositeKeys();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(V2StrangerModel entity) {
        return entity.getCompositeKeys() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
