/*
 * Maps GameChatroomEntity objects to rows of the game_area_chatroom table through greenDAO.
 * createTable defines thirteen columns in the same order as the Properties ordinals. The two
 * bindValues overloads, readKey and both readEntity methods all depend on that order: a value is
 * bound at 1-based statement index ordinal + 1 and read at cursor column offset + ordinal. After
 * an insert, updateKeyAfterInsert writes the generated row id back into the entity, so later
 * updates and deletes can find the row by _id. findByTags builds one parameterised query on its
 * first call and reuses it on every later call.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.gamearea.entity.GameChatroomEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Keyed by the Long _id column, which is the type that getKey and readKey return.
 */
public class GameChatroomEntityDao extends AbstractDao<GameChatroomEntity, Long> {

    /**
     * Must stay identical to the table name written in createTable.
     */
    public static final String TABLENAME = "game_area_chatroom";

    /**
     * Properties of entity GameChatroomEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, marked by the fourth argument true; each ordinal must
         * match the column's position in createTable and the offsets used in readEntity.
         */
        public final static Property id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property curUserId = new Property(1, String.class, "cur_user_id", false, "CUR_USER_ID");
        public final static Property curGameId = new Property(2, String.class, "cur_game_id", false, "CUR_GAME_ID");
        public final static Property curTagId = new Property(3, String.class, "cur_tag_id", false, "CUR_TAG_ID");
        public final static Property childTagId = new Property(4, String.class, "child_tag_id", false, "CHILD_TAG_ID");
        /**
         * mixedItemType and template are int and ltsId is long, so they can never be null and map
         * to NOT NULL columns, while the Long mixedId may be null.
         */
        public final static Property mixedItemType = new Property(5, int.class, "mixed_item_type", false, "MIXED_ITEM_TYPE");
        public final static Property mixedId = new Property(6, Long.class, "mixed_id", false, "MIXED_ID");
        public final static Property ltsTag = new Property(7, String.class, "lts_tag", false, "LTS_TAG");
        public final static Property ltsName = new Property(8, String.class, "lts_name", false, "LTS_NAME");
        public final static Property ltsIcon = new Property(9, String.class, "lts_icon", false, "LTS_ICON");
        public final static Property template = new Property(10, int.class, "template", false, "TEMPLATE");
        public final static Property ltsId = new Property(11, long.class, "lts_id", false, "LTS_ID");
        public final static Property updateTime = new Property(12, String.class, "update_time", false, "UPDATE_TIME");
    }

    /**
     * Built on the first findByTags call and shared by every later call; it is created while
     * holding this DAO's lock.
     */
    private Query<GameChatroomEntity> findByTagsQuery;

    public GameChatroomEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id makes SQLite hand out ids larger than any used before, so ids of
        // deleted rows are not given out again.
        db.execSQL("CREATE TABLE " + constraint + "\"game_area_chatroom\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"CUR_USER_ID\" TEXT," + // 1: cur_user_id
                "\"CUR_GAME_ID\" TEXT NOT NULL ," + // 2: cur_game_id
                "\"CUR_TAG_ID\" TEXT NOT NULL ," + // 3: cur_tag_id
                "\"CHILD_TAG_ID\" TEXT NOT NULL ," + // 4: child_tag_id
                "\"MIXED_ITEM_TYPE\" INTEGER NOT NULL ," + // 5: mixed_item_type
                "\"MIXED_ID\" INTEGER," + // 6: mixed_id
                "\"LTS_TAG\" TEXT," + // 7: lts_tag
                "\"LTS_NAME\" TEXT," + // 8: lts_name
                "\"LTS_ICON\" TEXT," + // 9: lts_icon
                "\"TEMPLATE\" INTEGER NOT NULL ," + // 10: template
                "\"LTS_ID\" INTEGER NOT NULL ," + // 11: lts_id
                "\"UPDATE_TIME\" TEXT);"); // 12: update_time
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GameChatroomEntity entity) {
        // Clearing first matters because the statement is reused: a null field is skipped below,
        // and without the clear, the previous entity's value would stay in that slot instead of
        // NULL.
        stmt.clearBindings();

        // A null id leaves index 1 as NULL, so SQLite assigns the next id on insert.
        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String cur_user_id = entity.getCur_user_id();
        if (cur_user_id != null) {
            stmt.bindString(2, cur_user_id);
        }
        // These three strings are bound without a null check to match their NOT NULL columns; the
        // underlying Android bindString rejects null with IllegalArgumentException, so the entity
        // must carry non-null game, tag and child tag ids.
        stmt.bindString(3, entity.getCur_game_id());
        stmt.bindString(4, entity.getCur_tag_id());
        stmt.bindString(5, entity.getChild_tag_id());
        stmt.bindLong(6, entity.getMixed_item_type());

        Long mixed_id = entity.getMixed_id();
        if (mixed_id != null) {
            stmt.bindLong(7, mixed_id);
        }

        String lts_tag = entity.getLts_tag();
        if (lts_tag != null) {
            stmt.bindString(8, lts_tag);
        }

        String lts_name = entity.getLts_name();
        if (lts_name != null) {
            stmt.bindString(9, lts_name);
        }

        String lts_icon = entity.getLts_icon();
        if (lts_icon != null) {
            stmt.bindString(10, lts_icon);
        }
        stmt.bindLong(11, entity.getTemplate());
        stmt.bindLong(12, entity.getLts_id());

        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(13, update_time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GameChatroomEntity entity) {
        // Same bindings as the DatabaseStatement overload, for the plain Android statement; any
        // column change has to be made in both.
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String cur_user_id = entity.getCur_user_id();
        if (cur_user_id != null) {
            stmt.bindString(2, cur_user_id);
        }
        stmt.bindString(3, entity.getCur_game_id());
        stmt.bindString(4, entity.getCur_tag_id());
        stmt.bindString(5, entity.getChild_tag_id());
        stmt.bindLong(6, entity.getMixed_item_type());

        Long mixed_id = entity.getMixed_id();
        if (mixed_id != null) {
            stmt.bindLong(7, mixed_id);
        }

        String lts_tag = entity.getLts_tag();
        if (lts_tag != null) {
            stmt.bindString(8, lts_tag);
        }

        String lts_name = entity.getLts_name();
        if (lts_name != null) {
            stmt.bindString(9, lts_name);
        }

        String lts_icon = entity.getLts_icon();
        if (lts_icon != null) {
            stmt.bindString(10, lts_icon);
        }
        stmt.bindLong(11, entity.getTemplate());
        stmt.bindLong(12, entity.getLts_id());

        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(13, update_time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key sits at offset
        // + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GameChatroomEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must match the column order;
        // for example, with offset 0, column 5 feeds mixed_item_type and column 11 feeds lts_id.
        GameChatroomEntity entity = new GameChatroomEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cur_user_id
            cursor.getString(offset + 2), // cur_game_id
            cursor.getString(offset + 3), // cur_tag_id
            cursor.getString(offset + 4), // child_tag_id
            cursor.getInt(offset + 5), // mixed_item_type
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // mixed_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lts_tag
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lts_name
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // lts_icon
            cursor.getInt(offset + 10), // template
            cursor.getLong(offset + 11), // lts_id
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // update_time
        );
        return entity;
    }
     
    /**
     * Refills an existing entity instead of creating one; its column mapping must stay identical
     * to the constructor-based readEntity above.
     */
    @Override
    public void readEntity(Cursor cursor, GameChatroomEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCur_user_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCur_game_id(cursor.getString(offset + 2));
        entity.setCur_tag_id(cursor.getString(offset + 3));
        entity.setChild_tag_id(cursor.getString(offset + 4));
        entity.setMixed_item_type(cursor.getInt(offset + 5));
        entity.setMixed_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setLts_tag(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLts_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLts_icon(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTemplate(cursor.getInt(offset + 10));
        entity.setLts_id(cursor.getLong(offset + 11));
        entity.setUpdate_time(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GameChatroomEntity entity, long rowId) {
        // rowId is the id SQLite returned for the insert, and because _id is the INTEGER PRIMARY
        // KEY it equals the new _id, so storing it makes hasKey true afterwards.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GameChatroomEntity entity) {
        // Returns null both for a null entity and for an entity that has not been inserted yet.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GameChatroomEntity entity) {
        // Unlike getKey, this dereferences entity, so a null entity is not accepted.
        return entity.get_id() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this entity.
        return true;
    }
    
    /** Lists the chatrooms matching the given game, tag, child tag and mixed item type. */
    public List<GameChatroomEntity> findByTags(String curGameId, String curTagId, String childTagId, int mixedItemType) {
        // The lock covers only building the shared query, so two threads that make the first call
        // at the same time still build it once.
        synchronized (this) {
            if (findByTagsQuery == null) {
                QueryBuilder<GameChatroomEntity> queryBuilder = queryBuilder();
                // eq(null) puts a placeholder in the WHERE clause; the four conditions are joined
                // with AND, and their placeholders are numbered 0 to 3 in this order, which the
                // setParameter calls below rely on.
                queryBuilder.where(Properties.curGameId.eq(null));
                queryBuilder.where(Properties.curTagId.eq(null));
                queryBuilder.where(Properties.childTagId.eq(null));
                queryBuilder.where(Properties.mixedItemType.eq(null));
                findByTagsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own copy of the query, so parameters set here do
        // not affect a call running on another thread. Example: findByTags("g1", "t2", "c3", 5)
        // lists the rows whose CUR_GAME_ID is g1, CUR_TAG_ID t2, CHILD_TAG_ID c3 and
        // MIXED_ITEM_TYPE 5.
        Query<GameChatroomEntity> query = findByTagsQuery.forCurrentThread();
        query.setParameter(0, curGameId);
        query.setParameter(1, curTagId);
        query.setParameter(2, childTagId);
        query.setParameter(3, mixedItemType);
        // Returns every matching row, or an empty list when no row matches.
        return query.list();
    }

}
