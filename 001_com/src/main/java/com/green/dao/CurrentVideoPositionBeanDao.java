package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.reyard.bean.dbbean.CurrentVideoPositionBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "current_video_position_table": the last play position of a feed video,
 * keyed by feed and user.
 */
public class CurrentVideoPositionBeanDao extends AbstractDao<CurrentVideoPositionBean, String> {

    public static final String TABLENAME = "current_video_position_table";

    /**
     * Properties of entity CurrentVideoPositionBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property compositeKeys = new Property(0, String.class, "compositeKeys", true, "compositeKeys");
        public final static Property currentPosition = new Property(1, long.class, "currentPosition", false, "currentPosition");
        public final static Property feedId = new Property(2, String.class, "feedId", false, "feedId");
    }

    public CurrentVideoPositionBeanDao(DaoConfig config) {
        super(config);
    }

    public CurrentVideoPositionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"current_video_position_table\" (" + //
                "\"compositeKeys\" TEXT PRIMARY KEY NOT NULL ," + // 0: compositeKeys
                "\"currentPosition\" INTEGER NOT NULL ," + // 1: currentPosition
                "\"feedId\" TEXT);"); // 2: feedId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"current_video_position_table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CurrentVideoPositionBean entity) {
        stmt.clearBindings();

        String compositeKeys = entity.getCompositeKeys();
        if (compositeKeys != null) {
            stmt.bindString(1, compositeKeys);
        }

        stmt.bindLong(2, entity.getCurrentPosition());

        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(3, feedId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CurrentVideoPositionBean entity) {
        stmt.clearBindings();

        String compositeKeys = entity.getCompositeKeys();
        if (compositeKeys != null) {
            stmt.bindString(1, compositeKeys);
        }

        stmt.bindLong(2, entity.getCurrentPosition());

        String feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindString(3, feedId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public CurrentVideoPositionBean readEntity(Cursor cursor, int offset) {
        CurrentVideoPositionBean entity = new CurrentVideoPositionBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CurrentVideoPositionBean entity, int offset) {
        entity.setCompositeKeys(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCurrentPosition(cursor.getLong(offset + 1));
        entity.setFeedId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(CurrentVideoPositionBean entity, long rowId) {
        return entity.getCompositeKeys();
    }

    @Override
    public String getKey(CurrentVideoPositionBean entity) {
        if (entity != null) {
            return entity.getCompositeKeys();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CurrentVideoPositionBean entity) {
        return entity.getCompositeKeys() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
