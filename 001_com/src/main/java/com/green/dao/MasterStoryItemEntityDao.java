package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.replay.entity.MasterStoryItemEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MASTER_STORY_ITEM_ENTITY": the cached master stories of the play pages.
 */
public class MasterStoryItemEntityDao extends AbstractDao<MasterStoryItemEntity, Void> {

    public static final String TABLENAME = "MASTER_STORY_ITEM_ENTITY";

    /**
     * Properties of entity MasterStoryItemEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Name = new Property(0, String.class, "name", false, "NAME");
        public final static Property SexStr = new Property(1, String.class, "sexStr", false, "SEX_STR");
        public final static Property Age = new Property(2, int.class, "age", false, "AGE");
        public final static Property Constellation = new Property(3, String.class, "constellation", false, "CONSTELLATION");
        public final static Property Job = new Property(4, String.class, "job", false, "JOB");
        public final static Property Says = new Property(5, String.class, "says", false, "SAYS");
        public final static Property Avatar = new Property(6, String.class, "avatar", false, "AVATAR");
    }

    public MasterStoryItemEntityDao(DaoConfig config) {
        super(config);
    }

    public MasterStoryItemEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MASTER_STORY_ITEM_ENTITY\" (" + //
                "\"NAME\" TEXT," + // 0: name
                "\"SEX_STR\" TEXT," + // 1: sexStr
                "\"AGE\" INTEGER NOT NULL ," + // 2: age
                "\"CONSTELLATION\" TEXT," + // 3: constellation
                "\"JOB\" TEXT," + // 4: job
                "\"SAYS\" TEXT," + // 5: says
                "\"AVATAR\" TEXT);"); // 6: avatar
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MASTER_STORY_ITEM_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MasterStoryItemEntity entity) {
        stmt.clearBindings();

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }

        String sexStr = entity.getSexStr();
        if (sexStr != null) {
            stmt.bindString(2, sexStr);
        }

        stmt.bindLong(3, entity.getAge());

        String constellation = entity.getConstellation();
        if (constellation != null) {
            stmt.bindString(4, constellation);
        }

        String job = entity.getJob();
        if (job != null) {
            stmt.bindString(5, job);
        }

        String says = entity.getSays();
        if (says != null) {
            stmt.bindString(6, says);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MasterStoryItemEntity entity) {
        stmt.clearBindings();

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }

        String sexStr = entity.getSexStr();
        if (sexStr != null) {
            stmt.bindString(2, sexStr);
        }

        stmt.bindLong(3, entity.getAge());

        String constellation = entity.getConstellation();
        if (constellation != null) {
            stmt.bindString(4, constellation);
        }

        String job = entity.getJob();
        if (job != null) {
            stmt.bindString(5, job);
        }

        String says = entity.getSays();
        if (says != null) {
            stmt.bindString(6, says);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public MasterStoryItemEntity readEntity(Cursor cursor, int offset) {
        MasterStoryItemEntity entity = new MasterStoryItemEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MasterStoryItemEntity entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSexStr(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAge(cursor.getInt(offset + 2));
        entity.setConstellation(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setJob(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSays(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAvatar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Void updateKeyAfterInsert(MasterStoryItemEntity entity, long rowId) {
        // Rows of this table have no key.
        return null;
    }

    @Override
    public Void getKey(MasterStoryItemEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(MasterStoryItemEntity entity) {
        // Rows of this table have no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
