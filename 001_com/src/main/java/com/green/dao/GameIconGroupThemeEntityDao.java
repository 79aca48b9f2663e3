package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.greendao.model.GameIconGroupThemeEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GameIconGroupTheme": the hash of icon section 3 (group user theme). The row id is the section
 * number, so each section keeps one row.
 */
public class GameIconGroupThemeEntityDao extends AbstractDao<GameIconGroupThemeEntity, Long> {

    public static final String TABLENAME = "GameIconGroupTheme";

    /**
     * Properties of entity GameIconGroupThemeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property groupUserThemeHash = new Property(1, String.class, "group_userTheme_hash", false, "group_userTheme_hash");
    }

    private DaoSession daoSession;

    public GameIconGroupThemeEntityDao(DaoConfig config) {
        super(config);
    }

    public GameIconGroupThemeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GameIconGroupTheme\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"group_userTheme_hash\" TEXT);"); // 1: group_userTheme_hash
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GameIconGroupTheme\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GameIconGroupThemeEntity entity) {
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String group_userTheme_hash = entity.getGroup_userTheme_hash();
        if (group_userTheme_hash != null) {
            stmt.bindString(2, group_userTheme_hash);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GameIconGroupThemeEntity entity) {
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String group_userTheme_hash = entity.getGroup_userTheme_hash();
        if (group_userTheme_hash != null) {
            stmt.bindString(2, group_userTheme_hash);
        }
    }

    @Override
    protected final void attachEntity(GameIconGroupThemeEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GameIconGroupThemeEntity readEntity(Cursor cursor, int offset) {
        GameIconGroupThemeEntity entity = new GameIconGroupThemeEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GameIconGroupThemeEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroup_userTheme_hash(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(GameIconGroupThemeEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GameIconGroupThemeEntity entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GameIconGroupThemeEntity entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
