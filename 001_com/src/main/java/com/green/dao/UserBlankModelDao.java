package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.greendao.model.UserBlankModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "UserBlankModel": the blacklist of each account. The key is
 * "blockedId_parentId".
 */
public class UserBlankModelDao extends AbstractDao<UserBlankModel, String> {

    public static final String TABLENAME = "UserBlankModel";

    /**
     * Properties of entity UserBlankModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property CompositeKeys = new Property(0, String.class, "compositeKeys", true, "compositeKeys");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "user_id");
        public final static Property Username = new Property(2, String.class, "username", false, "username");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "avatar");
        public final static Property Gouhao = new Property(4, String.class, "gouhao", false, "gouhao");
        public final static Property Gender = new Property(5, int.class, "gender", false, "gender");
        public final static Property Update_time = new Property(6, String.class, "update_time", false, "update_time");
        public final static Property ParentId = new Property(7, String.class, "parentId", false, "parentId");
    }

    private DaoSession daoSession;

    public UserBlankModelDao(DaoConfig config) {
        super(config);
    }

    public UserBlankModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"UserBlankModel\" (" + //
                "\"compositeKeys\" TEXT PRIMARY KEY NOT NULL ," + // 0: compositeKeys
                "\"user_id\" TEXT," + // 1: user_id
                "\"username\" TEXT," + // 2: username
                "\"avatar\" TEXT," + // 3: avatar
                "\"gouhao\" TEXT," + // 4: gouhao
                "\"gender\" INTEGER NOT NULL ," + // 5: gender
                "\"update_time\" TEXT," + // 6: update_time
                "\"parentId\" TEXT);"); // 7: parentId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UserBlankModel\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserBlankModel entity) {
        stmt.clearBindings();

        String compositeKeys = entity.getCompositeKeys();
        if (compositeKeys != null) {
            stmt.bindString(1, compositeKeys);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }

        String gouhao = entity.getGouhao();
        if (gouhao != null) {
            stmt.bindString(5, gouhao);
        }

        stmt.bindLong(6, entity.getGender());

        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(7, update_time);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(8, parentId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserBlankModel entity) {
        stmt.clearBindings();

        String compositeKeys = entity.getCompositeKeys();
        if (compositeKeys != null) {
            stmt.bindString(1, compositeKeys);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }

        String gouhao = entity.getGouhao();
        if (gouhao != null) {
            stmt.bindString(5, gouhao);
        }

        stmt.bindLong(6, entity.getGender());

        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(7, update_time);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(8, parentId);
        }
    }

    @Override
    protected final void attachEntity(UserBlankModel entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public UserBlankModel readEntity(Cursor cursor, int offset) {
        UserBlankModel entity = new UserBlankModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserBlankModel entity, int offset) {
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompositeKeys(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGouhao(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGender(cursor.getInt(offset + 5));
        entity.setUpdate_time(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setParentId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final String updateKeyAfterInsert(UserBlankModel entity, long rowId) {
        return entity.getCompositeKeys();
    }

    @Override
    public String getKey(UserBlankModel entity) {
        if (entity != null) {
            return entity.getCompositeKeys();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserBlankModel entity) {
        return entity.getCompositeKeys() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
