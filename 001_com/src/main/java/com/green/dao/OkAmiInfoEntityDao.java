package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.replay.entity.OkAmiInfoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "master_info_table".
*/
public class OkAmiInfoEntityDao extends AbstractDao<OkAmiInfoEntity, Long> {

    /**
     * The createTable SQL repeats this name literally, so both must change together.
     */
    public static final String TABLENAME = "master_info_table";

    /**
     * Properties of entity OkAmiInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are (ordinal, type, property name, primary key flag, column name). Most column
         * names equal the property names, and only id is the primary key.
         */
        public final static Property id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property acceptNum = new Property(1, int.class, "accept_num", false, "accept_num");
        public final static Property userId = new Property(2, String.class, "user_id", false, "user_id");
        public final static Property userName = new Property(3, String.class, "user_name", false, "user_name");
        public final static Property gameIcon = new Property(4, String.class, "game_icon", false, "game_icon");
        public final static Property gameId = new Property(5, int.class, "game_id", false, "game_id");
        /**
         * godStatus has the property name "status" but the column "god_status", and is read and
         * written through getStatus/setStatus.
         */
        public final static Property godStatus = new Property(6, int.class, "status", false, "god_status");
        public final static Property score = new Property(7, String.class, "score", false, "score");
        /**
         * serviceName has the property name "title" but the column "service_name", and is accessed
         * through getTitle/setTitle.
         */
        public final static Property serviceName = new Property(8, String.class, "title", false, "service_name");
        public final static Property highestSegmentName = new Property(9, String.class, "highest_segment_name", false, "highest_segment_name");
        public final static Property highestSegment = new Property(10, int.class, "highest_segment", false, "highest_segment");
        /**
         * updateTime is the only long non-key field and is read with getLong; the other numeric
         * fields are ints.
         */
        public final static Property updateTime = new Property(11, long.class, "update_time", false, "update_time");
        public final static Property highestLevelDesc = new Property(12, String.class, "highest_level_desc", false, "highest_level_desc");
        /**
         * lastUpdate has the property name "ut" but the column "last_update", and is accessed
         * through getUt/setUt.
         */
        public final static Property lastUpdate = new Property(13, int.class, "ut", false, "last_update");
    }


    public OkAmiInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds "IF NOT EXISTS " when ifNotExists is true, so repeated calls on an existing table
        // do nothing rather than fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the ordinals. _id INTEGER PRIMARY KEY aliases the rowid, and
        // AUTOINCREMENT keeps deleted ids from being reused; the six primitive fields have NOT
        // NULL columns, while every text column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"master_info_table\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"accept_num\" INTEGER NOT NULL ," + // 1: acceptNum
                "\"user_id\" TEXT," + // 2: userId
                "\"user_name\" TEXT," + // 3: userName
                "\"game_icon\" TEXT," + // 4: gameIcon
                "\"game_id\" INTEGER NOT NULL ," + // 5: gameId
                "\"god_status\" INTEGER NOT NULL ," + // 6: godStatus
                "\"score\" TEXT," + // 7: score
                "\"service_name\" TEXT," + // 8: serviceName
                "\"highest_segment_name\" TEXT," + // 9: highestSegmentName
                "\"highest_segment\" INTEGER NOT NULL ," + // 10: highestSegment
                "\"update_time\" INTEGER NOT NULL ," + // 11: updateTime
                "\"highest_level_desc\" TEXT," + // 12: highestLevelDesc
                "\"last_update\" INTEGER NOT NULL );"); // 13: lastUpdate
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OkAmiInfoEntity entity) {
        // Clearing first keeps each skipped null string as SQL NULL rather than a value left over
        // from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields have no null state and are bound every time. The slot is the ordinal
        // plus one, so acceptNum (ordinal 1) goes to slot 2 and lastUpdate (ordinal 13) to slot
        // 14.
        stmt.bindLong(2, entity.getAccept_num());
 
        String userId = entity.getUser_id();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String userName = entity.getUser_name();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
 
        String gameIcon = entity.getGame_icon();
        if (gameIcon != null) {
            stmt.bindString(5, gameIcon);
        }
        stmt.bindLong(6, entity.getGame_id());
        // The value from getStatus fills the god_status column in slot 7.
        stmt.bindLong(7, entity.getStatus());
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(8, score);
        }
 
        // getTitle supplies the service_name column in slot 9.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
 
        String highestSegmentName = entity.getHighest_segment_name();
        if (highestSegmentName != null) {
            stmt.bindString(10, highestSegmentName);
        }
        stmt.bindLong(11, entity.getHighest_segment());
        stmt.bindLong(12, entity.getUpdate_time());
 
        String highestLevelDesc = entity.getHighest_level_desc();
        if (highestLevelDesc != null) {
            stmt.bindString(13, highestLevelDesc);
        }
        // getUt supplies the last_update column in slot 14.
        stmt.bindLong(14, entity.getUt());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OkAmiInfoEntity entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement; both must bind the
        // same slots.
        stmt.clearBindings();
 
        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAccept_num());
 
        String userId = entity.getUser_id();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String userName = entity.getUser_name();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
 
        String gameIcon = entity.getGame_icon();
        if (gameIcon != null) {
            stmt.bindString(5, gameIcon);
        }
        stmt.bindLong(6, entity.getGame_id());
        stmt.bindLong(7, entity.getStatus());
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(8, score);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
 
        String highestSegmentName = entity.getHighest_segment_name();
        if (highestSegmentName != null) {
            stmt.bindString(10, highestSegmentName);
        }
        stmt.bindLong(11, entity.getHighest_segment());
        stmt.bindLong(12, entity.getUpdate_time());
 
        String highestLevelDesc = entity.getHighest_level_desc();
        if (highestLevelDesc != null) {
            stmt.bindString(13, highestLevelDesc);
        }
        stmt.bindLong(14, entity.getUt());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at the entity's starting column; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OkAmiInfoEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order. Only the key and the text columns are tested with
        // isNull, and the NOT NULL numeric columns are read directly; at offset 2, _id is column 2
        // and last_update is column 15.
        OkAmiInfoEntity entity = new OkAmiInfoEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // acceptNum
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // gameIcon
            cursor.getInt(offset + 5), // gameId
            cursor.getInt(offset + 6), // godStatus
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // score
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // serviceName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // highestSegmentName
            cursor.getInt(offset + 10), // highestSegment
            cursor.getLong(offset + 11), // updateTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // highestLevelDesc
            cursor.getInt(offset + 13) // lastUpdate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OkAmiInfoEntity entity, int offset) {
        // Updates an existing entity in place from the same columns, so any change to the
        // constructor mapping must be repeated here.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccept_num(cursor.getInt(offset + 1));
        entity.setUser_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUser_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGame_icon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGame_id(cursor.getInt(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setScore(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHighest_segment_name(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHighest_segment(cursor.getInt(offset + 10));
        entity.setUpdate_time(cursor.getLong(offset + 11));
        entity.setHighest_level_desc(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUt(cursor.getInt(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OkAmiInfoEntity entity, long rowId) {
        // The rowId from the insert equals _id, so it is stored on the entity and returned as its
        // key.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OkAmiInfoEntity entity) {
        // Returns null for a null entity and for one that has not been inserted yet.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(OkAmiInfoEntity entity) {
        // Dereferences entity without a check, so it needs a non-null argument; true means an _id
        // is already set.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base DAO that these entities may be updated in place.
        return true;
    }

}
