package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.replay.entity.PlayGodsEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "play_gods_table".
 */
public class PlayGodsEntityDao extends AbstractDao<PlayGodsEntity, Long> {

    public static final String TABLENAME = "play_gods_table";

    /**
     * Properties of entity PlayGodsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property gameId = new Property(1, int.class, "game_id", false, "game_id");
        public final static Property gameName = new Property(2, String.class, "game_name", false, "game_name");
        public final static Property godId = new Property(3, int.class, "god_id", false, "god_id");
        public final static Property godName = new Property(4, String.class, "god_name", false, "god_name");
        public final static Property uniprice = new Property(5, int.class, "uniprice", false, "uniprice");
        public final static Property sex = new Property(6, int.class, "sex", false, "sex");
        public final static Property age = new Property(7, int.class, "age", false, "age");
        public final static Property status = new Property(8, int.class, "status", false, "status");
        public final static Property statusDesc = new Property(9, String.class, "status_desc", false, "status_desc");
        public final static Property voice = new Property(10, String.class, "voice", false, "voice");
        public final static Property aac = new Property(11, String.class, "aac", false, "aac");
        public final static Property voiceDuration = new Property(12, int.class, "voice_duration", false, "voice_duration");
        public final static Property imgs = new Property(13, String.class, "imgs", false, "imgs");
    }

    public PlayGodsEntityDao(DaoConfig config) {
        super(config);
    }

    public PlayGodsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"play_gods_table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"game_id\" INTEGER NOT NULL ," + // 1: game_id
                "\"game_name\" TEXT," + // 2: game_name
                "\"god_id\" INTEGER NOT NULL ," + // 3: god_id
                "\"god_name\" TEXT," + // 4: god_name
                "\"uniprice\" INTEGER NOT NULL ," + // 5: uniprice
                "\"sex\" INTEGER NOT NULL ," + // 6: sex
                "\"age\" INTEGER NOT NULL ," + // 7: age
                "\"status\" INTEGER NOT NULL ," + // 8: status
                "\"status_desc\" TEXT," + // 9: status_desc
                "\"voice\" TEXT," + // 10: voice
                "\"aac\" TEXT," + // 11: aac
                "\"voice_duration\" INTEGER NOT NULL ," + // 12: voice_duration
                "\"imgs\" TEXT);"); // 13: imgs
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"play_gods_table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayGodsEntity entity) {
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindLong(2, entity.getGame_id());

        String game_name = entity.getGame_name();
        if (game_name != null) {
            stmt.bindString(3, game_name);
        }

        stmt.bindLong(4, entity.getGod_id());

        String god_name = entity.getGod_name();
        if (god_name != null) {
            stmt.bindString(5, god_name);
        }

        stmt.bindLong(6, entity.getUniprice());

        stmt.bindLong(7, entity.getSex());

        stmt.bindLong(8, entity.getAge());

        stmt.bindLong(9, entity.getStatus());

        String status_desc = entity.getStatus_desc();
        if (status_desc != null) {
            stmt.bindString(10, status_desc);
        }

        String voice = entity.getVoice();
        if (voice != null) {
            stmt.bindString(11, voice);
        }

        String aac = entity.getAac();
        if (aac != null) {
            stmt.bindString(12, aac);
        }

        stmt.bindLong(13, entity.getVoice_duration());

        String imgs = entity.getImgs();
        if (imgs != null) {
            stmt.bindString(14, imgs);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayGodsEntity entity) {
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindLong(2, entity.getGame_id());

        String game_name = entity.getGame_name();
        if (game_name != null) {
            stmt.bindString(3, game_name);
        }

        stmt.bindLong(4, entity.getGod_id());

        String god_name = entity.getGod_name();
        if (god_name != null) {
            stmt.bindString(5, god_name);
        }

        stmt.bindLong(6, entity.getUniprice());

        stmt.bindLong(7, entity.getSex());

        stmt.bindLong(8, entity.getAge());

        stmt.bindLong(9, entity.getStatus());

        String status_desc = entity.getStatus_desc();
        if (status_desc != null) {
            stmt.bindString(10, status_desc);
        }

        String voice = entity.getVoice();
        if (voice != null) {
            stmt.bindString(11, voice);
        }

        String aac = entity.getAac();
        if (aac != null) {
            stmt.bindString(12, aac);
        }

        stmt.bindLong(13, entity.getVoice_duration());

        String imgs = entity.getImgs();
        if (imgs != null) {
            stmt.bindString(14, imgs);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PlayGodsEntity readEntity(Cursor cursor, int offset) {
        PlayGodsEntity entity = new PlayGodsEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlayGodsEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGame_id(cursor.getInt(offset + 1));
        entity.setGame_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGod_id(cursor.getInt(offset + 3));
        entity.setGod_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUniprice(cursor.getInt(offset + 5));
        entity.setSex(cursor.getInt(offset + 6));
        entity.setAge(cursor.getInt(offset + 7));
        entity.setStatus(cursor.getInt(offset + 8));
        entity.setStatus_desc(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVoice(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAac(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setVoice_duration(cursor.getInt(offset + 12));
        entity.setImgs(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(PlayGodsEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlayGodsEntity entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlayGodsEntity entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
