/*
 * greenDAO data access for RecommendedUserEntity, stored in table game_area_rec_table with eight
 * columns. Writes bind entity fields to statement parameters 1 to 8, and reads map cursor columns
 * offset+0 to offset+7 back. Both use one fixed column order, which the Properties ordinals and
 * the CREATE TABLE order share. After an insert, the new row id is written into the entity's _id.
 * queryByUserAndGame builds one cached query the first time it is called and then reuses it,
 * filling in the user and game ids for each call.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.gamearea.entity.RecommendedUserEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class RecommendedUserEntityDao extends AbstractDao {

    public static final String TABLENAME = "game_area_rec_table";
    private Query<RecommendedUserEntity> recommendedQuery;

    @Override
    protected void bindValues(android.database.sqlite.SQLiteStatement stmt, java.lang.Object entityObj) {
        RecommendedUserEntity entity = (com.evmebex.android.gamearea.entity.RecommendedUserEntity) entityObj;
        this.bindEntity(stmt, entity);
    }

    @Override
    protected java.lang.Object updateKeyAfterInsert(java.lang.Object entityObj, long id) {
        // Gives the row id from the insert to assignKey, which stores it in the entity and returns
        // it as the key.
        return assignKey((com.evmebex.android.gamearea.entity.RecommendedUserEntity) entityObj, id);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows that already exist, not just insert new ones.
        return true;
    }

    /**
     * Properties of entity RecommendedUserEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, property name, primary-key flag and column
         * name; the ordinals must match the column positions used in binding and reading.
         */
        public final static Property Id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property CurUserId = new Property(1, String.class, "cur_user_id", false, "CUR_USER_ID");
        public final static Property CurGameId = new Property(2, String.class, "cur_game_id", false, "CUR_GAME_ID");
        public final static Property UserPic = new Property(3, String.class, "user_pic", false, "USER_PIC");
        public final static Property UserTag = new Property(4, String.class, "user_tag", false, "USER_TAG");
        public final static Property TagColor = new Property(5, String.class, "tag_color", false, "TAG_COLOR");
        public final static Property UserId = new Property(6, String.class, "user_id", false, "USER_ID");
        public final static Property UpdateTime = new Property(7, String.class, "update_time", false, "UPDATE_TIME");
    }

    public RecommendedUserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // "game_area_rec_table", so running it again on an existing table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"CUR_USER_ID\" TEXT NOT NULL ," + // 1: cur_user_id
                "\"CUR_GAME_ID\" TEXT NOT NULL ," + // 2: cur_game_id
                "\"USER_PIC\" TEXT," + // 3: user_pic
                "\"USER_TAG\" TEXT," + // 4: user_tag
                "\"TAG_COLOR\" TEXT," + // 5: tag_color
                "\"USER_ID\" TEXT," + // 6: user_id
                "\"UPDATE_TIME\" TEXT);"); // 7: update_time
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(DatabaseStatement stmt, Object entityObj) {
        this.bindEntity(stmt, (RecommendedUserEntity) entityObj);
    }

    /** @inheritdoc */
    @Override
    public Object getKey(Object entityObj) {
        return getEntityKey((RecommendedUserEntity) entityObj);
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Object obj) {
        return hasEntityKey((RecommendedUserEntity) obj);
    }

    /** @inheritdoc */
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        return readEntityAt(cursor, offset);
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Object entityObj, int offset) {
        fillEntity(cursor, (RecommendedUserEntity) entityObj, offset);
    }

    /** @inheritdoc */
    @Override
    public Object readKey(Cursor cursor, int offset) {
        return readKeyAt(cursor, offset);
    }

    protected final void bindEntity(android.database.sqlite.SQLiteStatement stmt, RecommendedUserEntity entity) {
        // Clearing first matters because optional fields are bound only when non-null; without it,
        // a null field would keep the value bound for the previous entity instead of becoming
        // NULL.
        stmt.clearBindings();

        Long _id = entity.get_id();
        // A null _id leaves parameter 1 unbound, so it is NULL and the AUTOINCREMENT primary key
        // makes SQLite pick the row id.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // cur_user_id and cur_game_id are bound without a null check; callers must set both, and
        // the table declares them NOT NULL.
        stmt.bindString(2, entity.getCur_user_id());
        stmt.bindString(3, entity.getCur_game_id());
 
        String user_pic = entity.getUser_pic();
        if (user_pic != null) {
            stmt.bindString(4, user_pic);
        }
 
        String user_tag = entity.getUser_tag();
        if (user_tag != null) {
            stmt.bindString(5, user_tag);
        }
 
        String tag_color = entity.getTag_color();
        if (tag_color != null) {
            stmt.bindString(6, tag_color);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(7, user_id);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(8, update_time);
        }
    }

    /**
     * Same mapping as the SQLiteStatement overload but for greenDAO's Database statement; if a
     * column changes, both overloads must change together.
     */
    protected final void bindEntity(DatabaseStatement stmt, RecommendedUserEntity entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindString(2, entity.getCur_user_id());
        stmt.bindString(3, entity.getCur_game_id());
 
        String user_pic = entity.getUser_pic();
        if (user_pic != null) {
            stmt.bindString(4, user_pic);
        }
 
        String user_tag = entity.getUser_tag();
        if (user_tag != null) {
            stmt.bindString(5, user_tag);
        }
 
        String tag_color = entity.getTag_color();
        if (tag_color != null) {
            stmt.bindString(6, tag_color);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(7, user_id);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(8, update_time);
        }
    }

    public Long readKeyAt(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which lets the same code read
        // a row that holds other columns before them; the key is always the first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public RecommendedUserEntity readEntityAt(Cursor cursor, int offset) {
        // Arguments must follow column order; the two NOT NULL columns are read without an isNull
        // check, and the others become null when the column is NULL.
        RecommendedUserEntity entity = new RecommendedUserEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getString(offset + 1), // cur_user_id
            cursor.getString(offset + 2), // cur_game_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // user_pic
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // user_tag
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tag_color
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // user_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // update_time
        );
        return entity;
    }
     
    public void fillEntity(Cursor cursor, RecommendedUserEntity entity, int offset) {
        // Overwrites all eight fields of an existing instance using the same column mapping as
        // readEntityAt.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCur_user_id(cursor.getString(offset + 1));
        entity.setCur_game_id(cursor.getString(offset + 2));
        entity.setUser_pic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUser_tag(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTag_color(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUser_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdate_time(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    protected final Long assignKey(RecommendedUserEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }    
    
    public Long getEntityKey(RecommendedUserEntity entity) {
        // A null entity gives a null key, while hasEntityKey needs a non-null entity.
        return entity != null ? entity.get_id() : null;
    }

    public boolean hasEntityKey(RecommendedUserEntity entity) {
        return entity.get_id() != null;
    }

    /**
     * Queries the entries with the given game id and current user id, ordered by _id.
     */
    public List<RecommendedUserEntity> queryByUserAndGame(String gameId, String curUserId) {
        // Building under the lock means only one thread creates the shared query; the two eq(null)
        // conditions only reserve parameter slots 0 and 1, which get real values on each call.
        synchronized (this) {
            if (recommendedQuery == null) {
                QueryBuilder<RecommendedUserEntity> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.CurGameId.eq(null));
                queryBuilder.where(Properties.CurUserId.eq(null));
                // T is the alias greenDAO's query builder gives the entity's table; with
                // AUTOINCREMENT ids, ascending _id gives the rows in insertion order.
                queryBuilder.orderRaw("T.'_id' ASC");
                recommendedQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy of the query, so parameters set here do
        // not clash with calls on other threads.
        Query<RecommendedUserEntity> query = recommendedQuery.forCurrentThread();
        // Slot 0 is the game id and slot 1 the user id, following the order of the where calls
        // above; swapping them would match each value against the wrong column.
        query.setParameter(0, gameId);
        query.setParameter(1, curUserId);
        return query.list();
    }
}
