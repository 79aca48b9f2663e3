package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.replay.entity.PlayBannerEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "play_banner_table".
 */
public class PlayBannerEntityDao extends AbstractDao<PlayBannerEntity, Long> {

    public static final String TABLENAME = "play_banner_table";

    /**
     * Properties of entity PlayBannerEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property banners = new Property(1, String.class, "banners", false, "banners");
        public final static Property shangeFenNumber = new Property(2, int.class, "shange_fen_number", false, "shange_fen_number");
    }

    public PlayBannerEntityDao(DaoConfig config) {
        super(config);
    }

    public PlayBannerEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"play_banner_table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"banners\" TEXT," + // 1: banners
                "\"shange_fen_number\" INTEGER NOT NULL);"); // 2: shange_fen_number
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"play_banner_table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayBannerEntity entity) {
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String banners = entity.getBanners();
        if (banners != null) {
            stmt.bindString(2, banners);
        }

        stmt.bindLong(3, entity.getShange_fen_number());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayBannerEntity entity) {
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String banners = entity.getBanners();
        if (banners != null) {
            stmt.bindString(2, banners);
        }

        stmt.bindLong(3, entity.getShange_fen_number());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PlayBannerEntity readEntity(Cursor cursor, int offset) {
        PlayBannerEntity entity = new PlayBannerEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlayBannerEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBanners(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShange_fen_number(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(PlayBannerEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlayBannerEntity entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlayBannerEntity entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
